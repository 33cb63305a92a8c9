/*
 * Builds the Compose sign-up screen: three social buttons that pass a connection name to
 * loginSocialAction, and an email and password form that is submitted through signUpAction. The
 * form text is kept in SignUpViewModel. SignUpScreen only turns uiState into an isError flag
 * (false for SignUpUiState.Success, true otherwise) and passes it through SignUpPage to
 * SignUpView, which uses it as the starting value for its error message. SignUpView reads
 * viewModel.username and viewModel.password on each composition and writes edits back through
 * updateUsername and updatePassword. Submission goes ahead only when isValidEmail and
 * isValidPassword both pass, and each submit or social tap also hides the soft keyboard and clears
 * focus.
 */
package com.dalnevia.presentation.signup

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnevia.presentation.R
import com.dalnevia.presentation.components.LoadingOverlay
import com.dalnevia.presentation.intro.buttonColors
import com.dalnevia.presentation.login.isValidEmail
import com.dalnevia.presentation.login.isValidPassword
import kotlinx.coroutines.launch

/**
 * Entry point taking the screen state, the view model that holds the form text, and the navigation
 * and auth callbacks. stringAppName is a string resource id placed inside the heading. Both
 * branches render the same page and differ only in the error flag.
 */
@ExperimentalComposeUiApi
@Composable
fun SignUpScreen(
    uiState: SignUpUiState,
    viewModel: SignUpViewModel,
    signUpAction: (String, String) -> Unit,
    loginSocialAction: (String) -> Unit,
    backAction: () -> Unit,
    @StringRes stringAppName: Int,
    modifier: Modifier = Modifier
) {
    // A Success with any payload maps to isError = false, and every other uiState maps to true.
    // SignUpView uses this value only as the first visibility of the invalid-credentials message.
    if (uiState is SignUpUiState.Success) {
        SignUpPage(
            uiState,
            viewModel,
            signUpAction,
            loginSocialAction,
            backAction,
            stringAppName,
            false
        )
    } else {
        SignUpPage(
            uiState,
            viewModel,
            signUpAction,
            loginSocialAction,
            backAction,
            stringAppName,
            true
        )
    }
}

/**
 * Forwards every argument unchanged to SignUpView.
 */
@ExperimentalComposeUiApi
@Composable
fun SignUpPage(
    uiState: SignUpUiState,
    viewModel: SignUpViewModel,
    signUpAction: (String, String) -> Unit,
    loginSocialAction: (String) -> Unit,
    backAction: () -> Unit,
    @StringRes stringAppName: Int,
    isError: Boolean
) {
    SignUpView(
        uiState,
        viewModel,
        signUpAction,
        loginSocialAction,
        backAction,
        stringAppName,
        isError
    )
}

/**
 * Draws the page and owns the short-lived UI state (visibility toggle, error flag, scroll, focus).
 * The form text is not held here: it is read from viewModel on each composition and written back
 * through its update methods.
 */
@ExperimentalComposeUiApi
@Preview
@Composable
fun SignUpView(
    uiState: SignUpUiState,
    viewModel: SignUpViewModel,
    signUpAction: (String, String) -> Unit,
    loginSocialAction: (String) -> Unit,
    backAction: () -> Unit,
    stringAppName: Int,
    isError: Boolean
) {
    // Local UI state: password visibility, error display and input focus
    var passwordVisible = remember { mutableStateOf(false) }
    // remember has no key here, so isError is read only on the first composition. After that the
    // flag changes only when typing clears it, not when a new isError value is passed in.
    var showError = remember { mutableStateOf(isError) }
    // rememberSaveable keeps this value across configuration changes such as rotation, unlike the
    // plain remember calls around it.
    val focused = rememberSaveable { mutableStateOf(false) }
    // The controller can be null when no software keyboard controller is available, which is why
    // every hide() call below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Color stops for the background gradient. It runs from Offset(0, 0) to Offset.Infinite, which
    // Compose resolves to the bottom-right corner of the drawn area, so it spans the screen
    // diagonally.
    val listColors = listOf(Color(0xFF0074B6), Color(0xFF11E4EA))
    val scrollState = rememberScrollState()
    // Scope tied to this composition. The focus callbacks are not suspend functions, so they
    // launch the suspending scroll animation through this scope.
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }

    // Box is the top level UI element that will hold the column and allow it to scroll
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    listColors,
                    start = Offset(0.0f, 0.0f),
                    end = Offset.Infinite
                )
            )
            .padding(horizontal = 30.dp, vertical = 40.dp)
            .verticalScroll(scrollState),
        contentAlignment = Alignment.TopStart
    ) {
        // padding comes before verticalScroll in the Box modifier, so the 40dp vertical padding
        // stays fixed while the content scrolls. This 30dp top padding is added inside the
        // scrolling content, so the heading starts 70dp below the Box's top edge.
        Column(modifier = Modifier.padding(top = 30.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The heading joins three string resources with single spaces, with the app name in
            // the middle. Word order is fixed by this code, not by the translated strings.
            Text(
                text = stringResource(R.string.signup_social_title1) + " " +
                        stringResource(stringAppName) + " " +
                        stringResource(R.string.signup_social_title2),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(20.dp))
            // Each social button passes a fixed connection name to loginSocialAction, here
            // "google-oauth2". It then hides the keyboard, clears focus and resets focused, so no
            // text field stays active.
            Button(
                onClick = {
                    loginSocialAction("google-oauth2")
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    focused.value = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                shape = RoundedCornerShape(50),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                colors = buttonColors()
            ) {
                // The gradient is drawn by this Row, which fills the whole button, rather than by
                // the button colors. RoundedCornerShape(50) means 50 percent of the shorter side,
                // so on the 60dp-tall button each corner has a 30dp radius and the Row matches the
                // button's pill shape.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.linearGradient(listOf(Color(0xFF689F38), Color(0xFF8BC34A))),
                            shape = RoundedCornerShape(50)
                        ),
                    verticalAlignment = CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // A null contentDescription marks the logo as decorative, so accessibility
                    // services read only the label text beside it.
                    Image(painterResource(R.drawable.ic_google), contentDescription = null, modifier = Modifier
                        .height(20.dp)
                        .width(20.dp), alignment = Alignment.Center)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.signup_social_google_title).uppercase(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(modifier = Modifier.height(15.dp))
            // Same layout as the Google button, but it passes "facebook" as the connection name
            // and uses its own gradient.
            Button(
                onClick = {
                    loginSocialAction("facebook")
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    focused.value = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                shape = RoundedCornerShape(50),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                colors = buttonColors()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.linearGradient(listOf(Color(0xFF1D71B8), Color(0xFF2779BD))),
                            shape = RoundedCornerShape(50)
                        ),
                    verticalAlignment = CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(painterResource(R.drawable.ic_facebook), contentDescription = null, modifier = Modifier
                        .height(20.dp)
                        .width(20.dp), alignment = Alignment.Center)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.signup_social_facebook_title).uppercase(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(modifier = Modifier.height(15.dp))
            // Same layout again, passing "twitter" as the connection name.
            Button(
                onClick = {
                    loginSocialAction("twitter")
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    focused.value = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                shape = RoundedCornerShape(50),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                colors = buttonColors()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.linearGradient(listOf(Color(0xFF5A84FF), Color(0xff6d8ef3))),
                            shape = RoundedCornerShape(50)
                        ),
                    verticalAlignment = CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(painterResource(R.drawable.ic_twitter), contentDescription = null, modifier = Modifier
                        .height(20.dp)
                        .width(20.dp), alignment = Alignment.Center)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.signup_social_twitter_title).uppercase(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // A 60dp gap, three times the usual spacing, separates the social options from the
            // email form.
            Spacer(modifier = Modifier.height(60.dp))
            Text(
                text = stringResource(R.string.signup_social_email_title),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(20.dp))
            // Each edit stores the value through updateUsername, sets focused to whether the text
            // is non-empty and hides the error message. The invalid-credentials text therefore
            // disappears as soon as either field is edited. The Send key repeats the same validity
            // check that enables the submit button, so an invalid form sends nothing, but the
            // keyboard is hidden either way.
            TextField(
                value = viewModel.username,
                onValueChange = {
                    viewModel.updateUsername(it)
                    focused.value = it.isNotEmpty()
                    showError.value = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // When this field gains focus, the column animates to its maximum scroll
                        // offset. This brings the fields and the submit button at the bottom of
                        // the column into view. maxValue is read at the moment the coroutine
                        // starts.
                        if (it.isFocused) {
                            scope.launch {
                                scrollState.animateScrollTo(scrollState.maxValue)
                            }
                        }
                    },
                textStyle = TextStyle(color = Color.Black, fontSize = 18.sp),
                placeholder = { Text(text = "Email") },
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    if (isValidEmail(viewModel.username) && isValidPassword(viewModel.password))
                        signUpAction(viewModel.username, viewModel.password)
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    focused.value = false
                }),
                singleLine = true,
                shape=RoundedCornerShape(40.dp),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White,
                    focusedIndicatorColor = Color.Transparent, //hide the indicator
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
            )

            Spacer(modifier = Modifier.height(15.dp))
            // Works like the email field, except that updatePassword stores the text.
            // visualTransformation masks the characters unless passwordVisible is true, and
            // KeyboardType.Password requests password input from the keyboard. Its Send action
            // uses the same guard as the email field.
            TextField(
                value = viewModel.password,
                onValueChange = {
                    viewModel.updatePassword(it)
                    focused.value = it.isNotEmpty()
                    showError.value = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        if (it.isFocused) {
                            scope.launch {
                                scrollState.animateScrollTo(scrollState.maxValue)
                            }
                        }
                    },
                textStyle = TextStyle(color = Color.Black, fontSize = 18.sp),
                placeholder = { Text(text = "Password") },
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password,imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    if (isValidEmail(viewModel.username) && isValidPassword(viewModel.password))
                        signUpAction(viewModel.username, viewModel.password)
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    focused.value = false
                }),
                singleLine = true,
                trailingIcon = {
                    val image = if (passwordVisible.value)
                        Icons.Filled.VisibilityOff
                    else Icons.Filled.Visibility

                    // Please provide localized description for accessibility services
                    val description = if (passwordVisible.value) "Hide password" else "Show password"

                    IconButton(
                        onClick = {
                            passwordVisible.value = !passwordVisible.value
                        },
                        Modifier
                            .padding(end = 10.dp)
                    ) {
                        // The icon shows what a tap will do: VisibilityOff while the password is
                        // shown and Visibility while it is masked. The tap flips passwordVisible,
                        // which recomposes the field with the other visualTransformation.
                        Icon(image, description, tint = Color.LightGray)
                    }
                },
                shape=RoundedCornerShape(40.dp),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White,
                    focusedIndicatorColor = Color.Transparent, //hide the indicator
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )

            Spacer(Modifier.height(15.dp))
            // The message is shown while showError is true. The 20dp spacer after it exists only
            // together with the message, so when the message appears the submit button moves down
            // by the message's height (including its 10dp padding) plus 20dp.
            if (showError.value) {
                Text(
                    text = stringResource(R.string.invalid_credentials),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    color = MaterialTheme.colors.error,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(20.dp))
            }

            // Computed during composition from the current view-model values. For example, a
            // password that passes isValidPassword paired with an email that isValidEmail rejects
            // gives false, which keeps the button disabled. This is why the onClick below calls
            // signUpAction without checking again.
            val enabled = isValidEmail(viewModel.username) &&
                    isValidPassword(viewModel.password)

            Button(
                onClick = {
                    signUpAction(viewModel.username, viewModel.password)
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    focused.value = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                enabled = enabled,
                shape = RoundedCornerShape(50),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                colors = buttonColors()
            ) {
                // The label color is set explicitly to white here. The social button labels, by
                // contrast, take the content color that the Button supplies from buttonColors().
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.linearGradient(listOf(Color(0xfff7b76b), Color(0xfff59f5f))),
                            shape = RoundedCornerShape(50)
                        ),
                    verticalAlignment = CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(R.string.signup_button_title).uppercase(),
                        fontSize = 18.sp,
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }

    // The back button is emitted after the Box as a sibling rather than inside it. Its position
    // therefore depends on the layout the caller places SignUpView in, apart from its own 5dp
    // padding.
    IconButton(
        onClick = { backAction() },
        Modifier.padding(5.dp)
    ) {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }

    // LoadingOverlay is composed last, after the form and the back button, and only when uiState
    // equals SignUpUiState.Success(true). Any other state, including Success built with a
    // different argument, shows no overlay.
    if (uiState == SignUpUiState.Success(true))
        LoadingOverlay()
}

/**
 * Bold, centered text in the theme's h5 typography, with the caller's modifier applied as given.
 */
@Composable
fun Title(text: String, modifier: Modifier = Modifier) {
    Text(text = text,
        modifier = modifier,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h5)
}

/**
 * Both previews wrap an empty MaterialTheme content block, so they render the theme with no screen
 * content.
 */
@Preview
@Composable
private fun TextCombinationPreview() {
    MaterialTheme { }
}

@Preview("Login screen")
@Composable
private fun LoginScreenPreview() {
    MaterialTheme { }
}
