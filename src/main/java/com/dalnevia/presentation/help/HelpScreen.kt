/*
 * Shows a help page with a vertically scrolling list of FAQ cards built from string resources,
 * where at most one answer is open at a time. HelpPage keeps the selected FaqItem in remembered
 * state, and each card gets an expanded flag and a click callback from it. ExpandableFaqItem draws
 * a card with a bold question and shows the answer only when that flag is set. A tap flows back up
 * through the callback to HelpPage, which changes the selection, and the list recomposes.
 */
package com.dalnevia.presentation.help

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnevia.R

/*
    HelpScreen - The parent component for the Help page
*/
@Composable
fun HelpScreen() {
        // HelpScreen adds nothing around HelpPage, so the preview at the end renders the same page
        // the app shows.
        HelpPage()
}


/*
    Page Component of Help page with FAQ's
    Called in HelpScreen
*/
@Composable
fun HelpPage() {
    // The list is rebuilt on every composition from five fixed resource pairs; each question text
    // also serves as that item's list key, so the five questions must all differ.
    val questionsAnswers = listOf(
        FaqItem(
            question = stringResource(R.string.help_question_1),
            answer = stringResource(R.string.help_answer_1)
        ),
        FaqItem(
            question = stringResource(R.string.help_question_2),
            answer = stringResource(R.string.help_answer_2)
        ),
        FaqItem(
            question = stringResource(R.string.help_question_3),
            answer = stringResource(R.string.help_answer_3)
        ),
        FaqItem(
            question = stringResource(R.string.help_question_4),
            answer = stringResource(R.string.help_answer_4)
        ),
        FaqItem(
            question = stringResource(R.string.help_question_5),
            answer = stringResource(R.string.help_answer_5)
        )
    )
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val faqScrollState = rememberLazyListState()
        // The remembered value survives recomposition, and its initial value is read only on first
        // composition, so the page opens with the first FAQ expanded; null means every card is
        // collapsed.
        var currentQuestion by remember { mutableStateOf<FaqItem?>(questionsAnswers[0]) }
        Column (
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 10.dp)
                    .scrollable(
                        state = rememberScrollState(),
                        orientation = Orientation.Vertical
                    ),
                state = faqScrollState
            ){
                items(
                    items = questionsAnswers,
                    key = { faq -> faq.question },
                    itemContent = { question ->
                        val selectedQuestion = currentQuestion == question
                        // Tapping the open item collapses it, tapping another one opens that one
                        ExpandableFaqItem(
                            faq = question,
                            expanded = selectedQuestion
                        ) {
                            // Example: with item 1 open, tapping item 3 sets the selection to item
                            // 3 and item 1 closes; tapping item 3 again sets null and all cards
                            // close.
                            currentQuestion = if (question == currentQuestion) null else question
                        }
                    }
                )
            }
        }
    }
}

/*
    Element Component of an expandable FAQ item
    Called in HelpPage
*/
@Composable
fun ExpandableFaqItem(
    faq: FaqItem,
    expanded: Boolean,
    onClick: () -> Unit
) {
    Card (
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(8.dp),
        elevation = 8.dp
    ) {
        Column (
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = faq.question,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
            // The answer is composed only when expanded, so a collapsed card is just its bold
            // question and takes up less height.
            if (expanded) {
                Text(
                    text = faq.answer,
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                )
            }
        }
    }
}

/**
 * The preview wraps the screen in MaterialTheme so Card and Text take theme colors and typography,
 * as they would inside the app.
 */
@Preview
@Composable
private fun HelpScreenPreview() {
    MaterialTheme {
        HelpScreen()
    }
}
