/*
 * Builds one AnnotatedString from an ordered list of LinkTextData runs and shows it with
 * ClickableText. Each link run carries a string annotation under its tag that covers exactly its
 * own characters. A tap's character offset is checked against each run's tag in list order. Each
 * run whose tag has an annotation at that offset gets its onClick.
 */
package com.dalnevia.presentation.core.utils

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit

/**
 * One run of a LinkText. A run with a tag and an annotation is a link: tapping it calls onClick
 * with the annotation's range (its item is the annotation).
 */
data class LinkTextData(
    val text: String,
    val tag: String? = null,
    val annotation: String? = null,
    val onClick: ((AnnotatedString.Range<String>) -> Unit)? = null,
)

/**
 * Draws the runs as one text; link runs are underlined.
 */
@Suppress("DEPRECATION")
@Composable
fun LinkText(
    data: List<LinkTextData>,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    fontWeight: FontWeight? = null,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    val annotatedString = buildAnnotatedString {
        data.forEach { linkTextData ->
            if (linkTextData.tag != null && linkTextData.annotation != null) {
                // The annotation is pushed before the underlined text and popped after it, so its
                // range covers only this run. For example, the runs "Read " and "terms" give the
                // second run the range 5..10.
                pushStringAnnotation(tag = linkTextData.tag, annotation = linkTextData.annotation)
                withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(linkTextData.text)
                }
                // This pop closes the string annotation; withStyle has already closed the
                // underline style itself.
                pop()
            } else {
                append(linkTextData.text)
            }
        }
    }
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = textAlign ?: TextAlign.Unspecified,
        ),
        onClick = { offset ->
            data.forEach { linkTextData ->
                val tag = linkTextData.tag ?: return@forEach
                // A zero-width query at the tap offset returns the annotations that cover it. Runs
                // that share a tag all fire, each with the first matching annotation, whichever
                // run added it. A run with no onClick is skipped by ?.invoke.
                annotatedString
                    .getStringAnnotations(tag = tag, start = offset, end = offset)
                    .firstOrNull()
                    ?.let { linkTextData.onClick?.invoke(it) }
            }
        },
    )
}
