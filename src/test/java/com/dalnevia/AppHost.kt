package com.dalnevia

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import com.dalnevia.data.DataGraph
import com.dalnevia.domain.usecase.Login
import com.dalnevia.presentation.audio.service.MediaPlayerService
import com.dalnevia.stubs.backend.BackendServer
import com.dalnevia.stubs.keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The host side of a device for the app under Robolectric, for tests and the start: the parts a
 * phone gives the app and Robolectric lacks (the AndroidKeyStore provider, the media browser
 * service bound to its real binder), and the stand-in backend on base_url's port.
 */
class AppHost(private val backend: Boolean = true) : ExternalResource() {
    var server: BackendServer? = null
    val app: Application get() = ApplicationProvider.getApplicationContext()

    public override fun before() {
        AndroidKeyStoreProvider.install()
        val service = Robolectric.buildService(MediaPlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaPlayerService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        if (backend) server = BackendServer.start(8089)
    }

    public override fun after() {
        server?.stop()
    }

    /** Signs a stand-in user in through the app's own sign-in (Login → backend → stored session). */
    fun signIn(email: String, password: String) = runBlocking { Login(DataGraph(app).users)(email, password) }
}
