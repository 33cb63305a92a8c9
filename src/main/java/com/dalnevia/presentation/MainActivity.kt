/*
 * Sets up the app's single activity and routes push-notification launches. On creation it may lock
 * portrait orientation from a boolean resource, injects its use cases through the generated Dagger
 * component, then reads the launch intent's extras as a push payload. The extras are flattened
 * into a string map and mapped to a push model, whose type picks an action: open an http(s) URL in
 * a browser, or open the store listing. Last, it reads the login state once and passes it to the
 * Compose theme and app root.
 */
package com.dalnevia.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import com.dalnevia.R
import com.dalnevia.domain.model.PushNotificationType
import com.dalnevia.domain.usecase.AskPushPermission
import com.dalnevia.domain.usecase.GetIsPushEnabled
import com.dalnevia.domain.usecase.GetIsUserLoggedIn
import com.dalnevia.domain.usecase.GetPushToken
import com.dalnevia.domain.usecase.SetPushToken
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.di.DaggerAppComponent
import com.dalnevia.presentation.push.PushNotificationMapper
import com.dalnevia.presentation.theme.BooksTheme
import javax.inject.Inject

class MainActivity : BaseActivity() {


    private fun initAppComponent() {
        DaggerAppComponent.builder()
            .application(application)
            .build()
            .inject(this)
    }



    @Inject
    lateinit var askPushPermission: AskPushPermission

    @Inject
    lateinit var getIsUserLoggedIn: GetIsUserLoggedIn

    @Inject
    lateinit var getPushToken: GetPushToken

    @Inject
    lateinit var isPushEnabled: GetIsPushEnabled

    @Inject
    lateinit var setPushToken: SetPushToken

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        initAppComponent()


        //base implementation for notification
        intent?.extras?.let { extras ->
            val data = mutableMapOf<String, String>()
            // Each value is turned into text with a string template, so a null extra becomes the
            // text "null" and other types use their toString.
            extras.keySet().forEach { key ->
                Log.d(TAG, "Key: $key Value: ${intent?.extras?.get(key)}")
                data[key] = "${intent?.extras?.get(key)}"
            }
            // A null result from the mapper means no recognised push payload, so nothing is
            // launched and startup continues normally.
            PushNotificationMapper.toModel(data)?.let { pushNotification ->
                when (pushNotification.type) {
                    PushNotificationType.OPEN_EXTERNAL_URL -> openExternalUrl(pushNotification.redirectUrl)
                    PushNotificationType.OPEN_APP_STORE -> {
                        // Tries the market: scheme first; if no installed app handles it,
                        // ActivityNotFoundException falls back to the web listing URL.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + "com.dalnevia")
                                )
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.dalnevia")
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        // Read once per onCreate and the same value is given to both the theme and the app root.
        val isUserLoggedIn = getIsUserLoggedIn()
        setContent {
            BooksTheme(isUserLoggedIn) {
                BooksApp(isUserLoggedIn)
            }
        }

    }

    private fun openExternalUrl(url: String?) {
        val uri = url?.let { Uri.parse(it) } ?: return
        val scheme = uri.scheme?.lowercase()
        if (scheme != "http" && scheme != "https") {
            Log.w(TAG, "Ignoring redirect url with unsupported scheme: $scheme")
            return
        }
        // CATEGORY_BROWSABLE restricts the targets to activities that accept links opened from a
        // browser.
        startActivity(
            Intent(Intent.ACTION_VIEW, uri)
                .addCategory(Intent.CATEGORY_BROWSABLE)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    companion object {

        private const val TAG = "MainActivity"
        private const val NOTIFICATION_REQUEST_CODE = 1234


    }
}
