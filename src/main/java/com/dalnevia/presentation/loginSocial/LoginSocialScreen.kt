/*
 * Draws the social login screen: a gradient page with one button per social provider, an email and
 * password form with a login button, a back arrow and a loading overlay. LoginSocialScreen turns
 * the ui state into an error flag and hands everything down through LoginSocialPage to
 * LoginSocialView, which does all of the drawing. The field text lives in the view model: each
 * edit goes through updateUsername or updatePassword, and each recomposition reads username and
 * password back. User intent leaves the screen only through three callbacks: loginSocialAction
 * with a provider key, loginAction with the typed email and password, and backAction.
 */
package com.dalnevia.presentation.loginSocial

import android.app.Application
import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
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
 * Entry point for the screen. stringAppName is a string resource id that is placed into the title
 * between the two fixed title parts.
 */
@Composable
fun LoginSocialScreen(
    uiState: LoginSocialUiState,
    viewModel: LoginSocialViewModel,
    loginAction: (String,String) -> Unit,
    loginSocialAction: (String) -> Unit,
    backAction: () -> Unit,
    @StringRes stringAppName: Int,
    modifier: Modifier = Modifier,
){
    // Only Success counts as "no error". Any other state, such as the Fail used by the previews,
    // starts the page with the invalid credentials message shown. Both branches draw the same page
    // and differ only in that flag.
    when(uiState) {
        is LoginSocialUiState.Success -> {
            LoginSocialPage(uiState, viewModel, loginAction, loginSocialAction, backAction, stringAppName, false)
        }
        else -> {
            LoginSocialPage(uiState, viewModel, loginAction, loginSocialAction, backAction, stringAppName, true)
        }
    }
}

/**
 * Passes every argument through unchanged to LoginSocialView.
 */
@Composable
fun LoginSocialPage(
    uiState: LoginSocialUiState,
    viewModel: LoginSocialViewModel,
    loginAction: (String,String) -> Unit,
    loginSocialAction: (String) -> Unit,
    backAction: () -> Unit,
    @StringRes stringAppName: Int,
    isError: Boolean,
){
    LoginSocialView(uiState, viewModel, loginAction, loginSocialAction, backAction, stringAppName, isError)
}

/**
 * Builds the whole screen from three sources: the ui state, the view model's field values and the
 * local UI state remembered below. Every action that submits the form or picks a provider also
 * hides the soft keyboard and clears focus.
 */
@Composable
fun LoginSocialView(
    uiState: LoginSocialUiState,
    viewModel: LoginSocialViewModel,
    loginAction: (String,String) -> Unit,
    loginSocialAction: (String) -> Unit,
    backAction: () -> Unit,
    @StringRes stringAppName: Int,
    isError: Boolean,
){
    // Whether the password is drawn as plain text. It starts masked and is flipped by the eye
    // icon.
    val showPassword = remember { mutableStateOf(false) }
    // remember has no key here, so isError is read only on the first composition and later uiState
    // changes do not reset the flag. After that, only an edit to either field changes it, and that
    // edit always sets it to false.
    val showError = remember { mutableStateOf(isError) }
    var focused by rememberSaveable { mutableStateOf(false) }
    // The controller can be null when no keyboard controller is available, which is why every hide
    // call uses a safe call.
    val softwareController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    // This scope is tied to the composition and runs the suspending scroll animation started from
    // the focus callbacks.
    val coroutineScope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }

    // Modifier order matters here. background comes before padding, so the gradient fills the
    // whole box and the 30 by 40 dp padding only insets the content. Using Offset.Infinite as the
    // end makes the gradient run from the top left corner to the bottom right corner of the drawn
    // area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    listOf(
                        Color(0xFF0074B6),
                        Color(0xFF11E4EA)
                    ),
                    start = Offset(0f, 0f),
                    end = Offset.Infinite,
                )
            )
            .padding(horizontal = 30.dp, vertical = 40.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // verticalScroll lets the form scroll when the keyboard or a short screen leaves too
        // little height. scrollState is shared with the focus handlers of both text fields.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxSize()
                .padding(top = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Joins three strings with single spaces: the first title part, the app name resource
            // and the second title part.
            val title = stringResource(id = R.string.login_social_title1) + " " + stringResource(id = stringAppName) + " " + stringResource(id = R.string.login_social_title2)
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Each provider button passes a fixed provider key to loginSocialAction: google-oauth2
            // here, then facebook and twitter. RoundedCornerShape(50) is a percentage, so on this
            // 60 dp high button the corner radius is 30 dp and the ends are fully round.
            Button(
                onClick = {
                    loginSocialAction("google-oauth2")
                    softwareController?.hide()
                    focusManager.clearFocus()
                    focused = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                shape = RoundedCornerShape(50),
                colors = buttonColors()
            ){
                // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                Icon(
                    painter = painterResource(id = R.drawable.ic_social_google),
                    contentDescription = "Login social google",
                    tint = Color.Unspecified,
                    modifier = Modifier.padding(end = 15.dp)
                )
                Text(
                    text = stringResource(id = R.string.login_social_google_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF323876),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            // Same layout and behaviour as the button above, but with the facebook key.
            Button(
                onClick = {
                    loginSocialAction("facebook")
                    softwareController?.hide()
                    focusManager.clearFocus()
                    focused = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                shape = RoundedCornerShape(50),
                colors = buttonColors()
            ){
                Icon(
                    painter = painterResource(id = R.drawable.ic_social_facebook),
                    contentDescription = "Login social facebook",
                    tint = Color.Unspecified,
                    modifier = Modifier.padding(end = 15.dp)
                )
                Text(
                    text = stringResource(id = R.string.login_social_facebook_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF323876),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            // Same layout again, with the twitter key.
            Button(
                onClick = {
                    loginSocialAction("twitter")
                    softwareController?.hide()
                    focusManager.clearFocus()
                    focused = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                shape = RoundedCornerShape(50),
                colors = buttonColors()
            ){
                Icon(
                    painter = painterResource(id = R.drawable.ic_social_twitter),
                    contentDescription = "Login social twitter",
                    tint = Color.Unspecified,
                    modifier = Modifier.padding(end = 15.dp)
                )
                Text(
                    text = stringResource(id = R.string.login_social_twitter_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF323876),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(60.dp))

            // Heading for the email form, placed after a 60 dp gap that sets it apart from the
            // provider buttons.
            Text(
                text = stringResource(id = R.string.login_social_email_title),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The username field reads its value from the view model and writes edits back to it,
            // and any edit hides the error message. Pressing Send on the keyboard calls
            // loginAction only when both values pass validation, but it hides the keyboard and
            // clears focus whether or not loginAction ran.
            TextField(
                value = viewModel.username,
                onValueChange = {
                    viewModel.updateUsername(it)
                    focused = it.isNotEmpty()
                    showError.value = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // When this field gains focus, the column scrolls to its end so the fields
                        // and the login button below them come into view. animateScrollTo
                        // suspends, so it runs in a coroutine.
                        if (it.isFocused) {
                            coroutineScope.launch {
                                scrollState.animateScrollTo(scrollState.maxValue)
                            }
                        }
                    },
                textStyle = TextStyle(color = Color.Black, fontSize = 18.sp),
                placeholder = { Text(text = stringResource(id = R.string.login_social_placeholder_username)) },
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Send
                ),
                keyboardActions = KeyboardActions(
                    onSend = {
                        if (isValidEmail(viewModel.username) && isValidPassword(viewModel.password))
                            loginAction(viewModel.username, viewModel.password)
                        softwareController?.hide()
                        focusManager.clearFocus()
                        focused = false
                    }
                ),
                singleLine = true,
                shape = RoundedCornerShape(40.dp),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
            )
            Spacer(modifier = Modifier.height(15.dp))

            // The password is read once per recomposition. The Send action below reads
            // viewModel.password again at the moment it fires.
            val password = viewModel.password
            // The password field is masked by PasswordVisualTransformation unless showPassword is
            // set. It uses KeyboardType.Password, and its Send action behaves the same way as the
            // username field's.
            TextField(
                value = password,
                onValueChange = {
                    viewModel.updatePassword(it)
                    focused = it.isNotEmpty()
                    showError.value = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // Same scroll to the end on focus as the username field.
                        if (it.isFocused) {
                            coroutineScope.launch {
                                scrollState.animateScrollTo(scrollState.maxValue)
                            }
                        }
                    },
                textStyle = TextStyle(color = Color.Black, fontSize = 18.sp),
                placeholder = { Text(text = stringResource(id = R.string.login_social_placeholder_password)) },
                trailingIcon = {
                    val image = if (showPassword.value)
                        Icons.Filled.VisibilityOff
                    else
                        Icons.Filled.Visibility

                    // Please provide localized description for accessibility services
                    val description = if (showPassword.value) "Hide password" else "Show password"

                    IconButton(
                        onClick = { showPassword.value = !showPassword.value },
                        modifier = Modifier.padding(end = 10.dp)
                    ) {
                        // The icon shows what a tap will do: VisibilityOff while the password is
                        // visible and Visibility while it is masked.
                        Icon(imageVector = image, description, tint = Color.LightGray)
                    }
                },
                visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Send
                ),
                keyboardActions = KeyboardActions(
                    onSend = {
                        if (isValidEmail(viewModel.username) && isValidPassword(viewModel.password))
                            loginAction(viewModel.username, viewModel.password)
                        softwareController?.hide()
                        focusManager.clearFocus()
                        focused = false
                    }
                ),
                singleLine = true,
                shape = RoundedCornerShape(40.dp),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
            )

            Spacer(modifier = Modifier.height(15.dp))

            // The message is shown from the first composition when isError was true, and the first
            // edit to either field hides it. The spacer inside this branch adds space only while
            // the message is visible.
            if (showError.value){
                Text(
                    text = stringResource(id = R.string.invalid_credentials),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    color = MaterialTheme.colors.error,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(20.dp))
            }

            // Recomputed on every recomposition from the current view model values. The keyboard
            // Send actions on both fields make the same check before calling loginAction.
            val enableLogin = isValidEmail(viewModel.username) && isValidPassword(viewModel.password)
            // The click handler calls loginAction without checking the values again. It relies on
            // enabled to block clicks while either value fails validation.
            Button(
                onClick = {
                    loginAction(viewModel.username, viewModel.password)
                    softwareController?.hide()
                    focusManager.clearFocus()
                    focused = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                enabled = enableLogin,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                shape = RoundedCornerShape(50),
                colors = buttonColors()
            ){
                Text(
                    text = stringResource(id = R.string.login_social_login_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF323876),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
    // The back button is emitted after the Box as a sibling, not inside it, so the box padding
    // does not apply to it. Where it lands, and whether it draws over the gradient, depends on the
    // layout that hosts this composable.
    IconButton(
        onClick = {
            backAction()
        },
        modifier = Modifier.padding(5.dp)
    ){
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = "Back",
            tint = Color.White,
            modifier = Modifier
                .size(35.dp)
        )
    }

    // Compares uiState with equals against a new Success(true), so the overlay appears only for
    // that value. Success with any other argument, Fail and every other state leave it hidden. It
    // is emitted last, after the form and the back button.
    if (uiState == LoginSocialUiState.Success(true)) {
        LoadingOverlay()
    }
}


/**
 * Bold, centred text in the theme's h5 style, using the modifier supplied by the caller.
 */
@Composable
private fun Title(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h5
    )
}

/**
 * The callbacks return strings that are ignored, and the view model is built from the preview's
 * application.
 * Fail shows the page with the error message visible.
 */
@Preview
@Composable
private fun TextCombinationPreview() {
    // MaterialTheme supplies MaterialTheme.colors.error and the typography that the screen reads.
    MaterialTheme {
        LoginSocialScreen(
            uiState = LoginSocialUiState.Fail,
            viewModel = LoginSocialViewModel(LocalContext.current.applicationContext as Application),
            loginAction = { user, pass ->
                user + "+" + pass
            },
            loginSocialAction = { name ->
                name
            },
            backAction = { "Back" },
            stringAppName = R.string.app_name
        )
    }
}

/**
 * Renders the same content as the preview above, this time with a background and the normal UI
 * mode type.
 */
@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_TYPE_NORMAL,
)
@Composable
private fun LoginScreenPreview() {
    MaterialTheme {
        LoginSocialScreen(
            uiState = LoginSocialUiState.Fail,
            viewModel = LoginSocialViewModel(LocalContext.current.applicationContext as Application),
            loginAction = { user, pass ->
                user + "+" + pass
            },
            loginSocialAction = { name ->
                name
            },
            backAction = { "Back" },
            stringAppName = R.string.app_name
        )
    }
}
