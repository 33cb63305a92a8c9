package com.dalnevia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import com.dalnevia.presentation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): the app started under Robolectric as a device starts it, its first
 * screen saved as target/start.png.
 *   mvn -B test -Dtest=Start [-Dstart.user=alice@example.com -Dstart.password=lantern-alice]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val host = AppHost()

    @Test
    fun start() {
        System.getProperty("start.user")?.let { host.signIn(it, System.getProperty("start.password").orEmpty()) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // lets the first screen compose, its data arrive from the backend and its frames run: each
            // round draws a frame, as a device does, so layouts that change state (titles shrinking to fit) settle
            lateinit var bitmap: Bitmap
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                }
                Thread.sleep(100)
            }
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
