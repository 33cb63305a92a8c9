/*
 * Renders a login flow in Jetpack Compose: LoginScreen picks what to show from a LoginUiState,
 * either the credential form or an animated loading image. The form reads username and password
 * from LoginViewModel and writes each edit back through its update methods, while isValidEmail and
 * isValidPassword gate both the login button and the keyboard Send action. The caller-supplied
 * loginAction is only invoked from the form, and loginSuccess runs when the state turns to
 * Success. LoadingBox is a separate wrapper that lays a dimmed spinner and text over any content.
 */
package com.dalnevia.presentation.login

import android.os.Build
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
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
import androidx.core.content.res.ResourcesCompat
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.dalnevia.presentation.R

@Composable
fun LoginScreen(
    uiState: LoginUiState,
    viewModel: LoginViewModel,
    logoDrawable: Int,
    stringTitle: Int,
    loginAction: () -> Unit,
    loginSuccess: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Init shows the form without an error message, and any state other than Init, Loading and
    // Success shows the same form with isError set to true, so the invalid-credentials text
    // appears.
    when (uiState) {
        is LoginUiState.Init -> LoginPage(
            viewModel,
            logoDrawable,
            stringTitle,
            loginAction,
            false
        )

        is LoginUiState.Loading -> LoadingScreen(modifier = modifier)
        is LoginUiState.Success -> {
            // Runs once each time the state becomes Success, not again on each recomposition.
            LaunchedEffect(Unit) { loginSuccess() }
            // Success draws the same loader as Loading; the only difference is the loginSuccess
            // call above.
            LoadingScreen(modifier = modifier)
        }

        else -> LoginPage(viewModel, logoDrawable, stringTitle, loginAction, true)
    }
}

@Composable
fun LoginPage(
    viewModel: LoginViewModel,
    logoDrawable: Int,
    stringTitle: Int,
    loginAction: () -> Unit,
    isError: Boolean
) {
    // Pure pass-through; all form state and layout live in LoginView.
    LoginView(viewModel, logoDrawable, stringTitle, loginAction, isError)
}

@Composable
fun LoginView(
    viewModel: LoginViewModel,
    logoDrawable: Int,
    stringTitle: Int,
    loginAction: () -> Unit,
    isError: Boolean,
) {
    // Set from isError when this composable first enters composition; any edit in either field
    // sets it to false, which hides the error text and clears the red field styling.
    val error = remember {
        mutableStateOf(isError)
    }
    val focused = rememberSaveable { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Held with remember rather than rememberSaveable, so the password is masked again after the
    // activity is recreated.
    val passwordVisibility = remember {
        mutableStateOf(false)
    }
    // imePadding shrinks the available height while the soft keyboard is open, and the scroll
    // state lets the form still be reached on short screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .padding(horizontal = 20.dp, vertical = 40.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // The button is placed after this Box in the outer Column and outside the inner scrolling
        // Column, so it is laid out below the form content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f, true)
        ) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                Image(
                    painter = painterResource(id = logoDrawable),
                    contentDescription = stringResource(id = R.string.books),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                )

                Spacer(modifier = Modifier.height(40.dp))

                Title(
                    stringResource(id = stringTitle), modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp)
                )

                // Every keystroke is forwarded to the view model first; the displayed value comes
                // back from viewModel.username, so the field shows whatever the view model stores.
                OutlinedTextField(
                    value = viewModel.username,
                    onValueChange = {
                        viewModel.updateUsername(it)
                        focused.value = (it.isNotEmpty())
                        error.value = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),
                    textStyle = TextStyle(
                        fontSize = 18.sp,
                        color = Color.Black
                    ),
                    placeholder = {
                        Text(stringResource(id = R.string.username))

                    },
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Send
                    ),
                    keyboardActions = KeyboardActions {
                        // The Send key logs in only when the isValidEmail/isValidPassword check
                        // that enables the button passes. Hiding the keyboard and clearing focus
                        // come after the login call.
                        if (isValidEmail(viewModel.username) && isValidPassword(viewModel.password)) loginAction()
                        // The keyboard is hidden and focus is cleared even when validation fails
                        // and loginAction is skipped.
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        focused.value = false
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        focusedIndicatorColor = colorResource(id = R.color.blue_book),
                        unfocusedIndicatorColor = Color.Gray,
                        disabledIndicatorColor = Color.LightGray,
                        placeholderColor = Color.LightGray
                    ),
                    isError = error.value,

                    )
                // Same wiring as the username field, so typing in either field clears the shared
                // error flag.
                OutlinedTextField(
                    value = viewModel.password,
                    onValueChange = {
                        viewModel.updatePassword(it)
                        focused.value = (it.isNotEmpty())
                        error.value = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),
                    textStyle = TextStyle(
                        fontSize = 18.sp,
                        color = Color.Black
                    ),
                    placeholder = {
                        Text(stringResource(id = R.string.password))
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Send
                    ),
                    keyboardActions = KeyboardActions {
                        // Send from the password field applies the same validity check as the
                        // username field before calling loginAction.
                        if (isValidEmail(viewModel.username) && isValidPassword(viewModel.password)) loginAction()
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        focused.value = false
                    },
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        focusedBorderColor = colorResource(id = R.color.blue_book),
                        unfocusedBorderColor = Color.Gray,
                        disabledBorderColor = Color.LightGray,
                        placeholderColor = Color.LightGray,
                    ),
                    isError = error.value,
                    trailingIcon = {
                        val image = if (passwordVisibility.value) Icons.Filled.VisibilityOff
                        else
                            Icons.Filled.Visibility

                        val description =
                            if (passwordVisibility.value) "Hide password" else "Show password"

                        // Add a toggle button to toggle the visibility of password
                        IconButton(onClick = {
                            passwordVisibility.value = !passwordVisibility.value
                        }) {
                            // The hard-coded description string is passed positionally as the
                            // icon's contentDescription and flips with the visibility state.
                            Icon(imageVector = image, description, tint = Color.LightGray)
                        }
                    },
                    visualTransformation = if (passwordVisibility.value) VisualTransformation.None
                    else PasswordVisualTransformation(),
                )

                // Shown only while error is true, meaning the page was opened with isError and
                // nothing has been typed since.
                if (error.value) {
                    Text(
                        text = stringResource(R.string.invalid_credentials),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,

                        )
                    Spacer(modifier = Modifier.height(20.dp))

                }
            }

        }
        val enableLogin = isValidEmail(viewModel.username)
                && isValidPassword(viewModel.password)
        // onClick does not repeat the validity check; it depends on enabled being false to block
        // invalid input.
        Button(
            onClick = {
                loginAction()
                keyboardController?.hide()
                focusManager.clearFocus()
                focused.value = false
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(20),
            enabled = enableLogin,
            content = { Text(text = stringResource(R.string.loginTitle)) }
        )
    }
}

@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    // Builds its own ImageLoader with one decoder factory chosen by API level, instead of using a
    // shared loader.
    val context = LocalContext.current
    // Animated drawables need ImageDecoder on API 28+, GifDecoder below
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    // Passing null as the theme resolves the drawable without theme attributes; the resulting
    // Drawable is handed to Coil as the request data.
    val drawable = ResourcesCompat.getDrawable(
        context.resources,
        R.drawable.book_loading_white,
        null
    )
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context).data(drawable).build(),
        imageLoader
    )
    // The outer Box takes the caller's modifier and fills the screen, and the inner 120dp white
    // rounded card keeps the animation centred at a fixed size.
    Box(modifier = modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .background(Color.White, RoundedCornerShape(16.dp))
                .size(120.dp)
                .padding(20.dp)
        ) {
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
        }
    }
}

fun isValidEmail(email: String): Boolean {
    return email.matches(Regex("[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"))
}

/**
 * The check counts characters only, so "        " (eight spaces) passes and content is never
 * inspected.
 */
fun isValidPassword(password: String): Boolean {
    // lets enforce that there is the expected amount of characters (8)
    return password.length >= 8
}

@Composable
private fun Title(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h6
    )
}

@Composable
fun LoadingBox(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    loadingText: String,
    content: @Composable () -> Unit
) {
    // content is always composed first, so while loading the overlay is drawn on top of it rather
    // than replacing it.
    Box(modifier = modifier.fillMaxSize()) {
        content()
        if (isLoading) {
            // alpha(0.5f) applies to the whole Surface, so the spinner and loadingText are drawn
            // half-transparent along with the background.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.5f)
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                    Text(text = loadingText)
                }

            }

        }
    }
}


@Preview
@Composable
private fun LoginScreenPreview() {
}

fun requestPermission() {}

@Preview
@Composable
private fun TextCombinationPreview() {
    // Wraps Title in MaterialTheme so its h6 typography comes from a theme in the preview.
    MaterialTheme {
        Title(
            text = stringResource(id = R.string.app_name),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
        )

    }
}
