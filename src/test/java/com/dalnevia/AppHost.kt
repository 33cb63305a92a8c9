package com.dalnevia

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import com.auth0.android.provider.AuthenticationActivity
import com.dalnevia.data.DataGraph
import com.dalnevia.domain.usecase.Login
import com.dalnevia.presentation.audio.service.MediaPlayerService
import com.dalnevia.stubs.auth0.Auth0Server
import com.dalnevia.stubs.backend.BackendServer
import com.dalnevia.stubs.keystore.AndroidKeyStoreProvider
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The host side of a device for the app under Robolectric, for tests and the start: the parts a
 * phone gives the app and Robolectric lacks (the AndroidKeyStore provider, the media session
 * service, the media browser service bound to its real binder), and the stand-in backend on base_url's port.
 */
class AppHost(private val backend: Boolean = true) : ExternalResource() {
    var server: BackendServer? = null
    private lateinit var mediaController: ServiceController<MediaPlayerService>
    val mediaService: MediaPlayerService get() = mediaController.get()
    val app: Application get() = ApplicationProvider.getApplicationContext()

    public override fun before() {
        AndroidKeyStoreProvider.install()
        MediaSessionHost.install(app)
        mediaController = Robolectric.buildService(MediaPlayerService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaPlayerService::class.java),
            mediaService.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        if (backend) server = BackendServer.start(8089)
    }

    public override fun after() {
        // The service stops with the app, so its player plays on into no later test.
        mediaController.destroy()
        server?.stop()
    }

    /** Runs the services the app started since the last call (Robolectric only records startService), but the media service, which runs already. */
    fun runStartedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val type = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
            if (type != MediaPlayerService::class.java) Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }
    }

    /** Signs a stand-in user in through the app's own sign-in (Login → backend → stored session). */
    fun signIn(email: String, password: String) = runBlocking { Login(DataGraph(app).users)(email, password) }

    /** Runs [block] with the sign-in stand-in on 8443 and a browser on the device, for the Auth0 SDK's web pages. */
    fun <T> withSignInService(block: () -> T): T {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
                addDataScheme("https")
            })
        }
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION) // it has no custom tabs
        val signInService = Auth0Server.start(8443)
        try {
            return block()
        } finally {
            signInService.stop()
        }
    }

    /**
     * The browser's part: the Auth0 SDK's activity, started by the app as [web], opens its page here; the person acts on
     * it ([act]), and the page's redirect back reaches the app as on a device: only through the activity that the package
     * manager resolves for it, and on as that activity hands it on.
     */
    fun browse(web: Intent, act: (String) -> String = { it }) {
        val signIn = Robolectric.buildActivity(AuthenticationActivity::class.java, web).setup()
        val page = (1..200).firstNotNullOfOrNull { Thread.sleep(50); shadowOf(app).nextStartedActivity }
            ?: throw AssertionError("the sign-in page never opened")
        val connection = URL(act(page.dataString!!)).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.queryIntentActivities(redirect, 0).singleOrNull()?.activityInfo
            ?: throw AssertionError("no activity resolves ${redirect.data}")
        redirect.setClassName(target.packageName, target.name)
        Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity::class.java), redirect).setup()
        val handedOn = shadowOf(app).nextStartedActivity
        assertEquals(signIn.get().componentName, handedOn.component)
        signIn.pause().newIntent(handedOn).resume() // a device pauses an activity around its new intent
    }
}
