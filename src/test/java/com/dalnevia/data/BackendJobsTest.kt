/*
 * Runs the data layer's use cases, built through DataGraph as the app's modules build them,
 * against BackendServer on port 8089. Each test gets the AndroidKeyStore provider and a fresh
 * backend in start. stop shuts down the backend and any extra HttpServer that a test opened.
 * Results are unwrapped with ok and error, which cast the Result, so the wrong case throws
 * ClassCastException. The tests follow a user's jobs from the account through library and
 * downloads to how failures are mapped.
 */
package com.dalnevia.data

import android.app.Application
import android.webkit.URLUtil
import androidx.test.core.app.ApplicationProvider
import com.auth0.android.jwt.JWT
import com.dalnevia.data.datasource.api.exceptions.ApiException
import com.dalnevia.data.datasource.service.download.LPFDownloadService
import com.dalnevia.domain.model.DeaDownload
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.util.Result
import com.dalnevia.stubs.backend.BackendServer
import com.dalnevia.stubs.keystore.AndroidKeyStoreProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The data jobs against the backend stand-in on base_url's port, through the use cases built from
 * the module provider methods as the components build them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val base = "http://127.0.0.1:8089/"
    /**
     * Nullable, so a test that stops the backend early can set it to null and stop() skips it.
     */
    private var backend: BackendServer? = null
    /**
     * Set only by tests that serve their own HTTP; it is stopped with no delay.
     */
    private var server: HttpServer? = null

    @Before
    fun start() {
        // Robolectric lacks the AndroidKeyStore provider, so it is installed before any graph is
        // built.
        AndroidKeyStoreProvider.install()
        backend = BackendServer.start(8089)
    }

    @After
    fun stop() {
        backend?.stop()
        server?.stop(0)
    }

    private fun <T> ok(result: Result<T>): T = (result as Result.Success).data

    private fun error(result: Result<*>): Throwable = (result as Result.Error).error

    /**
     * Gives a new graph whose user store holds the session for the given account, alice by
     * default; a failed login throws inside ok.
     */
    private suspend fun signedIn(email: String = "alice@example.com", password: String = "lantern-alice") =
        DataGraph(app).also { ok(it.data.provideLoginUseCase(it.users)(email, password)) }

    /**
     * A synchronous OkHttp call; the caller must close the response, which each call site does
     * with use.
     */
    private fun get(url: String, vararg headers: Pair<String, String>) = OkHttpClient().newCall(
        Request.Builder().url(url).apply { headers.forEach { header(it.first, it.second) } }.build()
    ).execute()

    @Test
    fun signUpStoresTheNewAccountsSession() = runBlocking {
        val g = DataGraph(app)
        val accessToken = ok(g.data.provideSignUpUseCase(g.users)("dana@example.com", "tidewater-9"))

        // The token that sign-up returns is the one stored, so later use cases send it.
        assertEquals(accessToken, g.data.provideGetAccessTokenUseCase(g.users)())
        assertEquals("dana@example.com", ok(g.data.provideGetUserInfoUseCase(g.users)()).account)
    }

    @Test
    fun loginExchangesTheTokenAndAWrongPasswordStoresNothing() = runBlocking {
        val g = DataGraph(app)
        val login = g.data.provideLoginUseCase(g.users)
        val loggedIn = g.data.provideGetIsUserLoggedInUseCase(g.users)

        // A wrong password gives an Error, and the logged-in check then stays false, so nothing
        // was stored.
        assertTrue(login("alice@example.com", "lantern-bob") is Result.Error)
        assertFalse(loggedIn())

        // The stored token's subject names the user the backend signed in.
        assertEquals("u-alice", JWT(ok(login("alice@example.com", "lantern-alice"))).subject)
        assertTrue(loggedIn())
        assertEquals("Alice Moreno", ok(g.data.provideGetUserInfoUseCase(g.users)()).name)
    }

    @Test
    fun walletLoginCompletesOnceTheWalletSigns() = runBlocking {
        val g = DataGraph(app)
        // "book" is passed to the wallet connect use case, which answers with a nonce and a
        // connectUrl.
        val connection = ok(g.data.provideWalletConnectUseCase(g.users)("book"))
        val poll = g.data.provideWalletPollUseCase(g.users)
        // Before the wallet acts, the poll reports "active".
        assertEquals("active", ok(poll(connection.nonce))["status"])

        get(connection.connectUrl).use { assertEquals(200, it.code) }

        // The GET to connectUrl plays the wallet's part; after it, up to 6 polls are made while
        // the status is still "active".
        var answer = ok(poll(connection.nonce))
        for (i in 1..5) if (answer["status"] == "active") answer = ok(poll(connection.nonce))
        assertEquals("done", answer["status"])
        // The finished poll's token becomes the stored session.
        assertEquals(answer["access_token"], g.users.getAccessToken())
        assertEquals("Alice Moreno", ok(g.data.provideGetUserInfoUseCase(g.users)()).name)
    }

    @Test
    fun libraryListsTheUsersItemsOfTheAskedTypes() = runBlocking {
        val g = signedIn()
        // Only BOOK and AUDIOBOOK are asked for, so the video item dea-video-dawn must not be
        // among the results.
        val deas = ok(g.dea.provideGetDeasUseCase(g.deas)(listOf(DeaType.BOOK, DeaType.AUDIOBOOK)))

        assertEquals(setOf("dea-book-lighthouse", "dea-abk-river"), deas.map { it.id }.toSet())
        assertEquals(setOf("m-lighthouse", "m-river"), deas.map { it.mediaId }.toSet())
    }

    @Test
    fun itemInfoComesFromTheServerAndAnUnknownItemIsAServerError() = runBlocking {
        val g = signedIn()
        val getDeaInfo = g.dea.provideGetDeaInfoUseCase(g.deas)
        val dea = ok(getDeaInfo("dea-video-dawn"))

        assertEquals(DeaType.VIDEO, dea.deaType)
        assertEquals("m-dawn", dea.mediaId)
        assertTrue(dea.media != null && dea.estimatedValue != null)
        // An unknown id is mapped to ServerException.
        assertTrue(error(getDeaInfo("dea-none")) is ApiException.ServerException)
    }

    @Test
    fun downloadedFilesLandWhereThePlayerReadsThem() = runBlocking {
        val g = signedIn()
        val getInfo = g.dea.provideGetDeaDownloadInfoUseCase(g.deas)
        val dea = ok(g.dea.provideGetDeaInfoUseCase(g.deas)("dea-abk-river"))
        // Download info is attached to the item before the package use case runs on that item.
        dea.downloadInfo = ok(getInfo(dea.id))
        val hrefs = listOf("01-the-source.mp3", "02-the-delta.mp3")
        assertEquals(hrefs, dea.downloadInfo!!.playOrder!!.map { it.itemHref })

        // The package is asked for before any file is here: the answer comes at once, and the download service starts.
        assertTrue(withTimeout(10_000) { g.dea.provideGetDeaLPFZipFileUseCase(g.deas)(dea) } is Result.Success)
        runDownloadService()

        // With the backend stopped, getInfo must answer from what was saved, which by then holds
        // local paths.
        backend!!.stop()
        backend = null
        val items = ok(getInfo(dea.id)).items!!
        assertEquals(hrefs, items.map { it.itemHref })
        for (item in items) {
            // Files land under externalFilesDir/<mediaId>/<itemHref>, and downloadUrl points at
            // that exact path.
            val file = File(File(app.getExternalFilesDir(null), "m-river"), item.itemHref)
            assertEquals(file.absolutePath, item.downloadUrl)
            // Each file has the same bytes as the backend's source file.
            assertArrayEquals(File("stubs/backend/data/media/m-river", item.itemHref).readBytes(), file.readBytes())
            assertTrue(item.amplitudes.isNotEmpty())
        }
    }

    @Test
    fun downloadWithoutPlayOrderIsTriedAgainAfterAFailure() = runBlocking {
        val g = signedIn()
        val dea = ok(g.dea.provideGetDeaInfoUseCase(g.deas)("dea-music-tides"))
        // Dropping playOrder sends the download down the path that has no play order.
        dea.downloadInfo = ok(g.dea.provideGetDeaDownloadInfoUseCase(g.deas)(dea.id)).copy(playOrder = null)
        val item = dea.downloadInfo!!.items!!.single()
        item.amplitudes = listOf(1)
        // The only item's first download fails; later ones reach the backend.
        val calls = AtomicInteger()
        // A server on 8090 answers the first request with 503 and forwards every later one to the
        // backend on 8089, with the leading slash dropped from the path.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 8090), 0).apply {
            createContext("/") { ex ->
                if (calls.incrementAndGet() == 1) ex.sendResponseHeaders(503, -1)
                else get(base + ex.requestURI.toString().drop(1)).use {
                    // The body is read whole, so the response can declare its exact length.
                    val body = it.body!!.bytes()
                    ex.sendResponseHeaders(200, body.size.toLong())
                    ex.responseBody.write(body)
                }
                ex.close()
            }
            start()
        }
        // The item's URL is pointed at the server on 8090, so its first download fails.
        item.downloadUrl = item.downloadUrl.replace(":8089/", ":8090/")

        withTimeout(10_000) { g.dea.provideGetDeaLPFZipFileUseCase(g.deas)(dea) }
        runDownloadService()

        // Exactly one retry: the failed call plus one successful call.
        assertEquals(2, calls.get())
        val file = File(File(app.getExternalFilesDir(null), "m-tides"), item.itemHref)
        assertArrayEquals(File("stubs/backend/data/media/m-tides", item.itemHref).readBytes(), file.readBytes())
    }

    @Test
    fun savedDownloadInfoWithoutItemsIsFetchedAgain() = runBlocking {
        val g = signedIn()
        // Info saved with neither items nor play order must not be served as it is: the use case
        // fetches it again and gets both tracks.
        assertTrue(newGraph().dataSource.setDeaDownloadInfo(g.users.getAccessToken(), "dea-abk-river", DeaDownload(null, null)))

        assertEquals(2, ok(g.dea.provideGetDeaDownloadInfoUseCase(g.deas)("dea-abk-river")).items!!.size)
    }

    /** Runs the download service the app started, until it stops itself. */
    private fun runDownloadService() {
        // The started-service intent the use case recorded, which is used to run the service.
        val intent = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(LPFDownloadService::class.java, intent).create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 60_000
        // Polls every 100 ms until the service stops itself, returning after 60 s either way; the
        // assertions that follow show whether the files arrived.
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) Thread.sleep(100)
    }

    @Test
    fun streamInfoPointsAtThePlaylistTheAssetTokenOpens() = runBlocking {
        val g = signedIn()
        val stream = ok(g.dea.provideGetDeaStreamInfoUseCase(g.deas)("dea-video-dawn"))

        // The stream URL is built from base_url and the item id.
        assertEquals("${base}api/v0/deas/dea-video-dawn/stream/index.m3u8", stream.url)
        get(stream.url, "X-Asset-Token" to stream.assetToken).use { assertTrue(it.body!!.string().startsWith("#EXTM3U")) }
    }

    @Test
    fun readerTokenOpensTheBook() = runBlocking {
        val g = signedIn()
        val readerToken = ok(g.data.provideGetReaderTokenUseCase(g.books)("dea-book-lighthouse"))

        // isExpired(0) allows no leeway, so the reader token must still be valid now.
        assertFalse(JWT(readerToken).isExpired(0))
        get(
            "${base}api/v0/books/dea-book-lighthouse/read/content.opf",
            "Authorization" to "Bearer ${g.users.getAccessToken()}",
            "X-Reading-Token" to readerToken
        ).use { assertEquals(200, it.code) }
    }

    @Test
    fun languageIsReadAndChangedOnTheServer() = runBlocking {
        val g = signedIn()

        assertEquals("en-us", g.data.provideGetLanguageUseCase(g.users)())
        ok(g.data.provideSetLanguageUseCase(g.users)("es"))
        // The language is read back straight from the API, to show the change was made on the
        // server.
        assertEquals("es", g.api.getUserPreferences("Bearer ${g.users.getAccessToken()}").data.language)
    }

    @Test
    fun deletedUserIsSignedOutAndItsOldSessionGets401() = runBlocking {
        val g = DataGraph(app)
        ok(g.data.provideSignUpUseCase(g.users)("erin@example.com", "tidewater-9"))
        val oldSession = g.users.getAccessToken()

        assertTrue(ok(g.data.provideDeleteUserUseCase(g.users)()))
        assertFalse(g.data.provideGetIsUserLoggedInUseCase(g.users)())
        assertTrue(g.data.provideLoginUseCase(g.users)("erin@example.com", "tidewater-9") is Result.Error)

        // The deleted account's token is put back locally, so the request goes out with it and the
        // backend's 401 becomes an AuthException.
        g.userLocal.login(oldSession)
        assertTrue(error(g.dea.provideGetDeasUseCase(g.deas)(listOf(DeaType.BOOK))) is ApiException.AuthException)
    }

    @Test
    fun pushTokenIsAddedAndTheStoredOneRemoved() = runBlocking {
        val g = signedIn()
        val add = g.data.provideAddPushToken(g.push)
        assertTrue(ok(add("push-1")))
        ok(add("push-2"))

        // push-1 becomes the stored token, so the remove use case removes only push-1.
        ok(g.data.provideSetPushTokenUseCase(g.push)("push-1"))
        assertTrue(ok(g.data.provideRemovePushToken(g.push)()))

        // push-1 is already gone, so the API answers false, while push-2 is still registered and
        // answers true.
        assertEquals("false", g.api.removePushToken("push-1").data!!["removed"])
        assertEquals("true", g.api.removePushToken("push-2").data!!["removed"])
    }

    @Test
    fun downServerExpiredSessionAndErrorEnvelopeGiveErrors() = runBlocking {
        // Nothing listens on 8089 now, so with an hour-long session the failure can only come from
        // the network.
        backend!!.stop()
        backend = null
        val g = DataGraph(app)
        val getDeas = g.dea.provideGetDeasUseCase(g.deas)
        val now = System.currentTimeMillis() / 1000
        g.userLocal.login(token("u-alice", now + 3600))
        assertTrue(error(getDeas(listOf(DeaType.BOOK))) is ApiException.NetworkException)

        val requests = AtomicInteger()
        // A server on 8089 answers every request with 200 and an error-type body.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 8089), 0).apply {
            createContext("/") { ex ->
                requests.incrementAndGet()
                val body = "{\"type\":\"error\"}".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        // An error envelope gives an error, but not an ApiException.
        assertTrue(error(getDeas(listOf(DeaType.BOOK))) !is ApiException)
        assertEquals(1, requests.get())

        // A session that expired a minute ago: the request count stays at 1, so the AuthException
        // comes before any request is sent.
        g.userLocal.login(token("u-alice", now - 60))
        assertTrue(error(getDeas(listOf(DeaType.BOOK))) is ApiException.AuthException)
        assertEquals(1, requests.get())
    }
}
