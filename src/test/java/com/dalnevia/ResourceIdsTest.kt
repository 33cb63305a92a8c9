package com.dalnevia

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourceIdsTest {

    /** Every id of the hand-written presentation/R.java names the same type and name in the built resource APK. */
    @Test
    fun handWrittenIdsMatchTheResourceApk() {
        val resources = ApplicationProvider.getApplicationContext<Context>().resources
        var type = ""
        var count = 0
        File("src/main/java/com/dalnevia/presentation/R.java").forEachLine { line ->
            Regex("""class (\w+) \{""").find(line)?.let { type = it.groupValues[1] }
            Regex("""int (\w+) = (\d+);""").find(line)?.let {
                val name = resources.getResourceName(it.groupValues[2].toInt())
                // a field name writes a style's dots as underscores
                assertEquals("com.dalnevia:$type/${it.groupValues[1]}", name.substringBefore('/') + "/" + name.substringAfter('/').replace('.', '_'))
                count++
            }
        }
        assertEquals(true, count > 250)
    }
}
