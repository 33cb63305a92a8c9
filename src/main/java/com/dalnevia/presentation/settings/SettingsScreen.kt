/*
 * Renders the account settings screen from a SettingsUiState: a loading view, a retry view, the
 * settings page, or a callback once deletion succeeds. SettingsPage stacks read-only rows, a
 * language picker and a wallet list in a scrolling column, followed by logout and optional delete
 * buttons. Each button only sets a remembered boolean. While that flag is true the matching dialog
 * is composed and handed the flag state together with the action to run. A language choice leaves
 * as an index into the language_options array, while the shown label is kept locally.
 */
package com.dalnevia.presentation.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dalnevia.domain.model.Languages
import com.dalnevia.domain.model.User
import com.dalnevia.presentation.R
import com.dalnevia.presentation.components.DeleteDialog
import com.dalnevia.presentation.components.LoadingScreen
import com.dalnevia.presentation.components.LogoutDialog
import com.dalnevia.presentation.components.RetryScreen

/**
 * Chooses one view per UI state. In the DeleteSuccess branch onDeleteSuccess is called directly
 * during composition, so it runs whenever that branch composes rather than from a click.
 */
@Composable
fun SettingsScreen(
    uiState: SettingsUiState,
    languageSelected: String,
    appVersion: String,
    changeLanguageAction: (Int) -> Unit,
    logoutAction: () -> Unit,
    deleteAction: () -> Unit,
    onDeleteSuccess: () -> Unit,
    modifier: Modifier = Modifier,
    padding: PaddingValues,
    placeholderImage: Int
) {
    // Any SettingsUiState subtype not matched above falls through to the retry screen, which
    // receives null as its second argument.
    when (uiState) {
        is SettingsUiState.Loading -> LoadingScreen(modifier)
        is SettingsUiState.Success -> {
            // Only the Success state carries a user, so it is unwrapped here and passed on with
            // the rest of the inputs.
            SettingsPage(
                uiState.user,
                languageSelected,
                appVersion,
                changeLanguageAction,
                logoutAction,
                deleteAction,
                modifier,
                padding,
                placeholderImage
            )
        }
        is SettingsUiState.DeleteSuccess -> { onDeleteSuccess() }
        else -> { RetryScreen(stringResource(R.string.failed_loading), null, modifier) }
    }
}

@Composable
fun SettingsPage(
    user: User?,
    languageSelected: String,
    appVersion: String,
    changeLanguageAction: (Int) -> Unit,
    logoutAction: () -> Unit,
    deleteAction: () -> Unit,
    modifier: Modifier,
    padding: PaddingValues,
    placeholderImage: Int
) {
    // Dialog visibility lives in remember, so it survives recomposition but resets when this page
    // leaves the composition.
    val openLogoutDialog = remember { mutableStateOf(false) }
    val openDeleteDialog = remember { mutableStateOf(false) }

    val uriHandler = LocalUriHandler.current

    // The bottom padding adds the caller's bottom inset to the base 20dp, so an inset of 56dp
    // gives 76dp and keeps the last button clear of any bottom bar. Padding is applied before
    // verticalScroll, so it surrounds the scrolling area instead of scrolling with it.
    Column (
        modifier = modifier
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = padding.calculateBottomPadding() + 20.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // After the non-null assertion here, user is smart-cast to User for the rest of this
        // block.
        Title(stringResource(R.string.settings_account), user!!.account, modifier.fillMaxWidth())
        // Spacers are built from the caller's modifier, so anything that modifier already carries
        // is applied to each spacer as well.
        Spacer(modifier.height(5.dp))
        Title(stringResource(R.string.settings_name), user.name, modifier.fillMaxWidth())
        Spacer(modifier.height(5.dp))
        Language(stringResource(R.string.settings_language), languageSelected, changeLanguageAction, modifier.fillMaxWidth())
        Spacer(modifier.height(5.dp))
        Wallets(stringResource(R.string.settings_wallets), user.wallets, modifier.fillMaxWidth())
        Spacer(modifier.height(5.dp))
        Title(stringResource(R.string.settings_app_version), appVersion, modifier.fillMaxWidth())

        Spacer(modifier.height(20.dp))
        // This button only opens the confirmation dialog. logoutAction itself is handed to
        // LogoutDialog below.
        Button(
            onClick = { openLogoutDialog.value = true },
            modifier = Modifier.fillMaxWidth().height(60.dp),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
            shape = RoundedCornerShape(50),
            colors = buttonColors(),
            content = {
                Text(
                    text = stringResource(R.string.action_logout),
                    textAlign = TextAlign.Center
                )
            }
        )

        // The delete option appears only for users flagged as deletable. The Box acts as a 20dp
        // gap above it.
        if (user.canBeDeleted) {
            Box(modifier.height(20.dp))
            Button(
                onClick = { openDeleteDialog.value = true },
                modifier = Modifier.fillMaxWidth().height(60.dp),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                shape = RoundedCornerShape(50),
                colors = buttonTransparentColors(),
                content = {
                    Text(
                        text = stringResource(id = R.string.action_delete),
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
    }

    // Dialogs are composed after the Column rather than inside it, so they are not part of the
    // scrolling content.
    if (openLogoutDialog.value) {
        LogoutDialog(
            placeholderImage,
            openLogoutDialog,
            logoutAction
        )
    }

    if (openDeleteDialog.value) {
        DeleteDialog(
            placeholderImage,
            openDeleteDialog,
            deleteAction
        )
    }
}

/**
 * Builds the filled button colours. The disabled variants reuse the enabled colours at
 * ContentAlpha.disabled opacity. Arguments are passed positionally in ButtonDefaults.buttonColors
 * order: background, content, disabled background, disabled content.
 */
@Composable
fun buttonColors(
    backgroundColor: Color = colorResource(id = R.color.profile_button_background),
    contentColor: Color = Color.Black,
    disabledBackgroundColor: Color = colorResource(id = R.color.profile_button_background)
        .copy(alpha = ContentAlpha.disabled),
    disabledContentColor: Color = Color.Black
        .copy(alpha = ContentAlpha.disabled)
) = ButtonDefaults.buttonColors(
    backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor
)

/**
 * Builds colours for a secondary, text-only button: transparent background with text in the app's
 * text colour, dimmed to ContentAlpha.disabled when disabled.
 */
@Composable
fun buttonTransparentColors(
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = colorResource(id = R.color.text_color),
    disabledBackgroundColor: Color = Color.Transparent,
    disabledContentColor: Color = colorResource(id = R.color.text_color)
        .copy(alpha = ContentAlpha.disabled)
) = ButtonDefaults.buttonColors(
    backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor
)

/**
 * Each child has weight 1f, so the label and the value split the row width in half. The outer 8dp
 * vertical padding comes before the clip and background, leaving a gap between cards, while the
 * inner 16dp sits inside the rounded card.
 */
@Composable
private fun Title(title: String, value: String, modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color = colorResource(id = R.color.button_background))
            .padding(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start
        )
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End
        )
    }
}

@Composable
private fun Language(
    title: String,
    value: String,
    changeLanguageAction: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val expanded = remember { mutableStateOf(false) }
    val languages = stringArrayResource(R.array.language_options)
    // Each when branch holds its own remember slot. The label therefore keeps a local pick while
    // value stays in the same branch, and starts over when value moves to a different branch. For
    // example, a value equal to Languages.SPANISH.value shows languages[2], and any unmatched
    // value shows languages[1]. The array needs at least three entries.
    val label = when (value) {
        Languages.SYSTEM_DEFAULT.value -> remember { mutableStateOf(languages[0]) }
        Languages.ENGLISH.value -> remember { mutableStateOf(languages[1]) }
        Languages.SPANISH.value -> remember { mutableStateOf(languages[2]) }
        else -> remember { mutableStateOf(languages[1]) } // de-facto language
    }
    // A transparent Spacer declared after the Column is drawn on top of it and catches taps
    // anywhere on the row to toggle the menu.
    Box {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(color = colorResource(id = R.color.button_background))
                    .padding(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start
                )
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = label.value,
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End
                    )
                    Icon(Icons.Outlined.KeyboardArrowDown, null)
                }
            }
            // The menu is anchored inside this Column. Tapping outside it sets expanded back to
            // false.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                modifier = Modifier.fillMaxWidth()
            ) {
                // The index passed to changeLanguageAction is the item's position in
                // language_options, the same order the label mapping above uses: 0, 1, 2. The
                // label changes at once, and toggling expanded closes the menu, since it was open
                // when the item was clicked.
                languages.forEachIndexed { index, s ->
                    DropdownMenuItem(
                        onClick = {
                            changeLanguageAction(index)
                            label.value = s
                            expanded.value = !expanded.value
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = s)
                    }
                }
            }
        }
        // matchParentSize sizes the overlay to the Box after the Column has been measured, so the
        // overlay never enlarges the Box.
        Spacer(
          Modifier
              .matchParentSize()
              .background(Color.Transparent)
              .clickable {
                  expanded.value = !expanded.value
              }
        )
    }
}

/**
 * When values is null, nothing is drawn in the right-hand column. An empty list gives the same
 * result.
 */
@Composable
private fun Wallets(title: String, values: List<String>?, modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color = colorResource(id = R.color.button_background))
            .padding(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start
        )
        Column(modifier = Modifier.weight(1f)) {
            values?.forEach { wallet ->
                // long wallet ids are shortened to their first 6 and last 3 characters
                val shortenedWallet = remember(wallet) {
                    when {
                        // Only ids longer than 15 characters are shortened. For example, the
                        // 20-character ABCDEFGHIJKLMNOPQRST becomes ABCDEF......RST, which is 15
                        // characters. Any id of 15 or fewer characters is shown unchanged.
                        wallet.length > 15 -> {
                            wallet.substring(0, 6).plus("......")
                                .plus(wallet.substring(wallet.length - 3))
                        }
                        else -> {
                            wallet
                        }
                    }
                }

                // Each wallet is limited to one non-wrapping line. If even the shortened id is
                // wider than the half-width column, it is cut with an ellipsis.
                Text(
                    text = buildAnnotatedString {
                          withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                              append(shortenedWallet)
                          }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SettingsScreenPreview() {
    // The preview composes an empty MaterialTheme, so it shows only a blank background.
    MaterialTheme {
    }
}
