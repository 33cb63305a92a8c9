/*
 * Drives a wallet login flow: LoginWalletScreen switches on LoginWalletUiState, shows a gradient
 * loading screen, asks the view model for a fresh wallet connection, or, once connect data
 * arrives, starts polling with its nonce and shows LoginWalletPage. The page shows the connect URL
 * as tappable links, the code split into one read-only box per character, and a countdown ring
 * with an mm:ss label. The expiry text is turned into seconds from now by
 * convertTimeStringToSecondsFromNow before the page starts counting down once per second. A
 * successful poll runs loginSuccess once, and an expired poll or any unmatched state requests a
 * new connection.
 */
package com.dalnevia.presentation.loginWallet

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.annotation.DrawableRes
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalnevia.domain.model.WalletConnectData
import com.dalnevia.presentation.R
import com.dalnevia.presentation.components.LoadingScreen
import com.dalnevia.presentation.core.utils.LinkText
import com.dalnevia.presentation.core.utils.LinkTextData

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.delay

/**
 * Maps each UI state to content; the view model calls in the WalletConnectSuccess,
 * WalletPollExpired and fallback branches are made directly in the composable body, so they run
 * whenever that branch composes.
 */
@Composable
fun LoginWalletScreen(
    uiState: LoginWalletUiState,
    viewModel: LoginWalletViewModel,
    @DrawableRes logoDrawable: Int,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    backAction: () -> Unit,
    loginSuccess: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The end offset Offset.Infinite resolves to the box's size, so the gradient runs from the
    // top-left corner to the bottom-right; LoginWalletPage uses the same color pair.
    val startGradient = Color(0xFF0074B6)
    val endGradient = Color(0xFF11E4EA)
    when(uiState){
        // Init draws an empty box and makes no view model call.
        LoginWalletUiState.Init -> Box(modifier = Modifier) { }
        LoginWalletUiState.Loading -> Box(modifier = modifier.fillMaxSize().background(Brush.linearGradient(listOf(startGradient, endGradient), start = Offset(0f, 0f), end = Offset.Infinite))) {
            LoadingScreen(modifier)
        }
        is LoginWalletUiState.WalletConnectSuccess ->{
            viewModel.walletPoll(uiState.walletConnect.nonce, launcher)
            // The expiry string becomes whole seconds from now, and a past expiry yields 0, so the
            // page opens at 00:00 with an empty ring.
            LoginWalletPage(logoDrawable, uiState.walletConnect, convertTimeStringToSecondsFromNow(uiState.walletConnect.expires).toInt(), backAction, modifier)
            }
        is LoginWalletUiState.WalletPollSuccess -> LaunchedEffect(Unit) { loginSuccess() }
        LoginWalletUiState.WalletPollExpired -> viewModel.walletConnect()
        else -> viewModel.walletConnect()
    }
}

@Composable
fun LoginWalletPage(
    @DrawableRes logoDrawable: Int,
    walletConnectData: WalletConnectData,
    secondsFromNow: Int,
    backAction: () -> Unit,
    modifier: Modifier
){
    val startGradient = Color(0xFF0074B6)
    val endGradient = Color(0xFF11E4EA)
    // remember has no key, so the countdown keeps its first value even if a later recomposition
    // passes a different secondsFromNow.
    val timer = remember { mutableIntStateOf(secondsFromNow) }
    // The effect is keyed on the timer value, so each decrement restarts it and the loop in
    // practice advances one step per restart; it stops once the value reaches 0.
    LaunchedEffect(timer.intValue) {
        while (timer.intValue > 0) {
            delay(1000L)
            timer.intValue -= 1
        }
    }
    // Remaining fraction of the original window, e.g. 45 of 90 seconds gives 0.5; a window of 0
    // gives 0 and avoids dividing by zero.
    val progress = if (secondsFromNow > 0) timer.intValue.toFloat() / secondsFromNow else 0f
    Box(modifier = modifier.fillMaxSize().background(Brush.linearGradient(listOf(startGradient, endGradient), start = Offset(0f, 0f), end = Offset.Infinite))){
        Column() {
            // This box and the lower column both have weight 1, so they split the height evenly.
            Box(modifier = modifier
                .fillMaxWidth()
                .weight(1f)) {    //top background image
                Image(
                    painter = painterResource(R.drawable.login_wallet_background),
                    contentDescription = stringResource(R.string.login),
                    modifier = modifier.fillMaxSize(),
                    contentScale = ContentScale.FillWidth
                )
                Column(modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(top = 60.dp)
                ) {
                    Image(
                        painter = painterResource(logoDrawable),
                        contentDescription = stringResource(R.string.books),
                        modifier = modifier
                            .fillMaxWidth()
                            .height(60.dp),
                    )
                }
            }
            Column(modifier = modifier
                .fillMaxSize()
                .padding(20.dp)
                .weight(1f)) {
                Title(stringResource(R.string.login_wallet_title),modifier = modifier.fillMaxWidth())
                Box(modifier = modifier
                    .height(20.dp))
                val uriHandler = LocalUriHandler.current
                Column(modifier = modifier.fillMaxWidth().padding(end = 20.dp)) {
                    // The URL sits between the two description strings, and tapping it passes the
                    // annotation item to the platform URI handler to open it.
                    LinkText(
                        data = listOf(
                            LinkTextData(text = stringResource(R.string.login_wallet_description_1) + " "),
                            LinkTextData(text = walletConnectData.connectUrl, tag = walletConnectData.connectUrl, annotation = walletConnectData.connectUrl, onClick = { uriHandler.openUri(it.item) }),
                            LinkTextData(text = " " + stringResource(R.string.login_wallet_description_2))
                        ),
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Normal,
                        color = Color.White,
                        fontSize = 16.sp
                    )
                }
                Box(modifier = modifier
                    .height(20.dp))
                // Shows the connect code one character per box.
                Code(walletConnectData.code, modifier = modifier)
                Box(modifier = modifier
                    .height(20.dp))
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // Determinate ring that shrinks from full to empty as the timer counts down.
                    CircularProgressIndicator(
                        progress = progress,
                        modifier = Modifier.size(40.dp),
                        color = Color.White,
                        strokeWidth = 20.dp
                    )
                }
                Box(modifier = modifier
                    .height(10.dp))
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // The label follows the live timer, e.g. 125 seconds left shows "02:05".
                    Text(
                        text = stringResource(R.string.login_wallet_code_expires) + " " + convertSecondsToMMSS(timer.intValue),
                        color = Color.White
                    )
                }
                // Filling the remaining space with bottom-center alignment pins this second URL
                // link to the foot of the page.
                Box(modifier = modifier
                    .fillMaxSize()
                    .padding(bottom = 10.dp), contentAlignment = Alignment.BottomCenter) {
                    LinkText(
                        data = listOf(
                            LinkTextData(
                                text = walletConnectData.connectUrl,
                                tag = walletConnectData.connectUrl,
                                annotation = walletConnectData.connectUrl,
                                onClick = { uriHandler.openUri(it.item) })
                        ),
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Normal,
                        color = Color.White,
                        fontSize = 16.sp
                    )
                }
            }
        }
        // Declared after the column inside the Box, so it draws on top, at the top-left corner.
        IconButton(onClick = { backAction() }, modifier = Modifier.padding(5.dp)) {
            Icon(
                Icons.Filled.ArrowBack,
                stringResource(R.string.back),
                tint = Color.White
            )
        }
    }
}

/**
 * Each character gets a disabled, read-only field of weight 4 with a 0.5 spacer between them, so
 * six characters take 6×4 + 5×0.5 = 26.5 units and each box gets 4/26.5 of the row; an empty code
 * renders an empty row.
 */
@Composable
private fun Code(code: String, modifier: Modifier = Modifier) {
    val characters = code.toCharArray()
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        for (i in characters.indices) {
            OutlinedTextField(
                value = characters[i].toString(),
                onValueChange = {},
                modifier = Modifier.weight(4.0f),
                enabled = false,
                readOnly = true,
                textStyle = TextStyle(color = Color.Black, fontSize = 20.sp, textAlign = TextAlign.Center),
                shape = RoundedCornerShape(10.dp),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White,
                    disabledIndicatorColor = colorResource(id = R.color.white),)
            )
            // Adds a spacer only between boxes, never after the last one.
            if (i < characters.size - 1) {
                Box(modifier = modifier.weight(0.5f)) // Add spacing between boxes, except for the last one
            }
        }
    }
}

/**
 * White, semibold, start-aligned h5 text, used for the page heading.
 */
@Composable
internal fun Title(title: String, modifier: Modifier = Modifier) {

    Text(text = title,
        color = Color.White,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.h5,
        modifier = modifier
    )
}

/**
 * Centered h6 text that, unlike Title, sets no color of its own.
 */
@Composable
private fun Subtitle(subtitle: String, modifier: Modifier = Modifier) {

    Text(text = subtitle,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h6,
        modifier = modifier
    )
}

/**
 * Returns whole seconds between now and the given UTC timestamp; text that does not match the
 * pattern makes SimpleDateFormat.parse throw a ParseException.
 */
fun convertTimeStringToSecondsFromNow(timeString: String): Long {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    // Parsing stops after the seconds, so the fraction and the trailing 'Z' are left unread, and
    // the zone must be set here for the text to be read as UTC.
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    // Only the leading date and time fields are read, so a value like "2030-01-01T12:05:00.123Z"
    // parses as 12:05:00 UTC.
    val date = dateFormat.parse(timeString)
    val currentTimeMillis = System.currentTimeMillis()
    // A null date counts as epoch 0, which the clamp below turns into 0 seconds.
    val dateTimeMillis = date?.time ?: 0L
    // An expiry already in the past returns 0.
    val differenceMillis = maxOf(dateTimeMillis - currentTimeMillis, 0L)
    // Integer division truncates, so 89,999 ms left gives 89 seconds.
    return differenceMillis / 1000
}

/**
 * Formats a seconds count as zero-padded minutes and seconds; whole hours are dropped, e.g. 3725
 * gives "02:05".
 */
fun convertSecondsToMMSS(seconds: Int): String {
    val minutes = (seconds % 3600) / 60
    val remainingSeconds = seconds % 60
    // String.format uses the default locale to render the digits.
    return String.format("%02d:%02d", minutes, remainingSeconds)
}

/**
 * Preview stacking Subtitle above Title inside a themed surface.
 */
@Preview(showBackground = true)
@Composable
private fun TextCombinationPreview() {
    MaterialTheme {
        // A surface container using the 'background' color from the theme
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background
        ) {
            Column {
                Subtitle("Subtitle")
                Title("Title")
            }
        }
    }
}

@Preview(showBackground = true, widthDp = 700)
@Composable
private fun LoginScreenPreview() {
}
