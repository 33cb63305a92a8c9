package com.dalnevia.reader

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.dalnevia.AppHost
import com.dalnevia.data.DataGraph
import com.dalnevia.domain.model.Platform
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.R
import com.dalnevia.presentation.telnetro.BookmarksFragment
import com.dalnevia.presentation.telnetro.TableOfContentsFragment
import com.dalnevia.presentation.telnetro.TelnetroReaderActivity
import com.dalnevia.presentation.telnetro.TelnetroReaderSettingsFragment
import com.dalnevia.presentation.telnetro.dataaccess.HttpRandomAccessDataSource
import com.telnetro.core.io.base.MediaType
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reader opened the way the library opens it, streaming dea-book-lighthouse from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    @get:Rule
    val host = AppHost()
    private lateinit var graph: DataGraph
    private lateinit var reader: ActivityScenario<TelnetroReaderActivity>
    private lateinit var activity: TelnetroReaderActivity

    @Before
    fun signIn() {
        host.signIn("alice@example.com", "lantern-alice")
        graph = DataGraph(host.app)
    }

    private fun <T : Any> until(what: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            runCatching(what).getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    private fun open() {
        val intent = Intent(host.app, TelnetroReaderActivity::class.java).putExtra("deaId", "dea-book-lighthouse")
            .putExtra("mediaId", "m-lighthouse").putExtra("placeholderImage", com.dalnevia.R.drawable.no_cover)
            .putExtra("accessToken", graph.users.getAccessToken())
        reader = ActivityScenario.launch(intent)
        reader.onActivity { activity = it }
        // Open once its controls show and the reading position has replaced the contents line's own title.
        until { activity.takeIf { it.findViewById<View>(R.id.toc_button).visibility == View.VISIBLE &&
            it.findViewById<TextView>(R.id.toc_text).text.toString() != it.getString(R.string.telnetro_reader_toc_title) } }
    }

    private fun chapter(title: String) = until { title.takeIf { activity.findViewById<TextView>(R.id.toc_text).text == it } }

    private fun saved() = until { (runBlocking { graph.deas.getUserDeaState("m-lighthouse") } as Result.Success).data }

    private fun menu(id: Int) = shadowOf(activity).clickMenuItem(id)

    private inline fun <reified T : Fragment> sheet(): T = until {
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
            .childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.isResumed }
    }

    private fun Fragment.rows(): List<View> =
        requireView().findViewById<RecyclerView>(R.id.recycler_view).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun options() = activity.findViewById<TelnetroReadingSystemView>(R.id.telnetroReadingSystemView)
        .getReadingSystemEngine().readerView.options!!.publicationStyleOptions

    private fun tap(id: Int) = activity.findViewById<View>(id).performClick()

    private fun position() = saved().position!!.substringAfter("\"position\":\"").substringBefore('"')

    private fun contents() = sheet<TableOfContentsFragment>().let { toc -> until { toc.rows().takeIf { it.size == 3 } } }

    @Test
    fun opensAtTheFirstChapterWithItsContents() {
        open()
        chapter("Winter Lamp")
        assertEquals("ch1.xhtml", position())
        tap(R.id.toc_button)
        assertEquals(listOf("Winter Lamp", "The Fog Bell", "Spring Ships"), contents().map { (it as TextView).text.toString() })
    }

    @Test
    fun nextMovesAndThePositionIsSavedAndRestored() {
        open()
        chapter("Winter Lamp")
        tap(R.id.telnetroReadingSystemView)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_section_navbar).visibility)
        tap(R.id.next_button)
        chapter("The Fog Bell")
        assertEquals("{\"position\":\"ch2.xhtml\",\"progress\":1,\"size\":3}", until { saved().position!!.takeIf { "ch2" in it } })
        reader.close()
        open()
        chapter("The Fog Bell")
    }

    @Test
    fun aBookmarkAddedIsListedAndGoingToItMovesThere() {
        open()
        tap(R.id.next_button)
        chapter("The Fog Bell")
        // Made while the page turn's own save may still be writing: neither write drops the other.
        menu(R.id.action_bookmark)
        val mark = until { saved().bookmark.singleOrNull() }
        assertEquals("ch2.xhtml" to "The Fog Bell", mark.position to mark.title)
        assertEquals("ch2.xhtml", position())
        tap(R.id.previous_button)
        chapter("Winter Lamp")
        menu(R.id.action_bookmarks)
        val row = sheet<BookmarksFragment>().let { list -> until { list.rows().singleOrNull() } }
        assertTrue(row.findViewById<TextView>(android.R.id.text1).text.startsWith("The Fog Bell In March the fog"))
        row.performClick()
        chapter("The Fog Bell")
    }

    @Test
    fun aContentsEntryMovesThere() {
        open()
        tap(R.id.toc_button)
        contents()[2].performClick()
        chapter("Spring Ships")
        until { position().takeIf { it == "ch3.xhtml" } }
    }

    @Test
    fun aSmallerTextSizeIsAppliedAndSaved() {
        open()
        menu(R.id.action_reader_settings)
        val smaller = sheet<TelnetroReaderSettingsFragment>().requireView().findViewById<View>(R.id.textSizeSmallerButton)
        repeat(3) { smaller.performClick() }
        assertFalse(smaller.isEnabled)
        until { options().takeIf { it.fontSizeScaleFactor == 0.7 } }
        assertEquals(MediaType.FONT_OTF, options().fonts.customFontFaces.single().mediaType)
        until { (runBlocking { graph.users.getUserPreferences() } as Result.Success).data.consumerSettings!![Platform.MOBILE]!!.takeIf { it.fontSizeScale == 0.7 } }
    }

    @Test
    fun aBookFileThatIsNotThereCannotBeSized() {
        val read = host.app.getString(com.dalnevia.data.R.string.base_url) + "api/v0/books/dea-book-lighthouse/read/"
        val readerToken = (runBlocking { graph.books.getReaderToken("dea-book-lighthouse") } as Result.Success).data
        assertTrue(HttpRandomAccessDataSource(read + "ch1.xhtml", graph.users.getAccessToken(), readerToken).size > 0)
        assertThrows(IOException::class.java) { HttpRandomAccessDataSource(read + "ch9.xhtml", graph.users.getAccessToken(), readerToken) }
    }
}
