// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): the engine behind a
// TelnetroReadingSystemView. loadEpub reads the publication off the main thread through the given ResourceProvider
// and answers on the main thread. Written from the app's calls; plain, no vendor code.
package com.telnetro.readingsystem.base

import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubPackageReader
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadingSessionOptions(val userToken: String)

/**
 * [contentDirectory] prefixes every path of the publication in the provider; [contentDocumentRanges], when not
 * empty, keeps only the spine items whose index lies in one of the ranges.
 */
class EpubResourceProviderLoadConfig(
    val contentDirectory: String,
    val contentDocumentRanges: List<IntRange>,
    val resourceProvider: ResourceProvider,
    val readingSessionOptions: ReadingSessionOptions,
    val publicationOptions: EpubReaderPublicationOptions,
)

class ReadingSystemEngine internal constructor(view: TelnetroReadingSystemView) {
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val readerView = ReaderView(view, scope)

    private val publications = CopyOnWriteArrayList<ReaderPublication>()

    /** A copy: publications may be unloaded while it is walked. */
    val readerPublications: List<ReaderPublication>
        get() = publications.toList()

    fun loadEpub(
        epubResourceProviderLoadConfig: EpubResourceProviderLoadConfig,
        onSuccess: (ReaderPublication) -> Unit,
        onFailure: (TelnetroException) -> Unit,
    ) {
        val config = epubResourceProviderLoadConfig
        scope.launch {
            val epub = try {
                withContext(Dispatchers.IO) { EpubPackageReader.read(config.resourceProvider, config.contentDirectory) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onFailure(e as? TelnetroException ?: TelnetroException("Could not load the EPUB: ${e.message}", e))
                return@launch
            }
            val ranges = config.contentDocumentRanges
            val publication = ReaderPublication(
                config.resourceProvider,
                epub,
                config.publicationOptions,
                config.readingSessionOptions,
                CoroutineScope(SupervisorJob(scope.coroutineContext[Job]) + Dispatchers.Main),
            ) { index -> ranges.isEmpty() || ranges.any { index in it } }
            publications.add(publication)
            onSuccess(publication)
        }
    }

    /** Drops the publication; its pending answers are not delivered and the reader view lets go of its documents. */
    fun unloadPublication(publication: ReaderPublication) {
        publications.remove(publication)
        publication.scope.cancel()
        readerView.forget(publication)
    }
}
