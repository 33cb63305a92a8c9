/*
 * Downloads a Dea's media items into the app's external files directory one at a time, posting a
 * single progress notification that turns into a "done" notification. onStartCommand reads the Dea
 * from DataHolder, puts its items in play order and queues those with valid URLs that are not
 * already waiting. processDownloadQueue handles one item per call, and every completion path it
 * starts (file already present, amplitude fetch, HTTP callback, save) calls it again. The queue
 * therefore drains as a chain of calls spread over the main thread, OkHttp callback threads and IO
 * coroutines until it is empty and the service stops itself. downloadQueue is the state shared by
 * all of these threads.
 */
package com.dalnevia.data.datasource.service.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.webkit.URLUtil

import androidx.core.app.NotificationCompat

import com.dalnevia.data.datasource.DeaDataSource
import com.dalnevia.data.datasource.UserDataSource
import com.dalnevia.data.di.DaggerDataComponent
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownloadItem
import com.dalnevia.domain.model.DeaDownloadOrder
import com.dalnevia.domain.usecase.GetDeaDownloadItemAmplitudes
import com.dalnevia.domain.util.Result

import java.io.File
import java.io.IOException
import java.util.LinkedList

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class LPFDownloadService: Service() {

    private lateinit var client: OkHttpClient

    /**
     * Holds pairs of a Dea and one of its items. Adds, polls and duplicate lookups lock on this
     * list; the emptiness check and the sizes shown in the progress notification read it without
     * the lock.
     */
    private val downloadQueue: LinkedList<Pair<Dea, DeaDownloadItem>> = LinkedList(mutableListOf())

    /**
     * Both notifications use one channel and one id, so the "done" notification replaces the
     * progress notification instead of appearing beside it.
     */
    private val CHANNEL_ID = "ForegroundServiceChannel"
    private val NOTIFICATION_ID = 1

    private lateinit var handlerThread: HandlerThread
    private var downloadHandler: Handler? = null

    @Inject
    lateinit var userDataSource: UserDataSource.Local

    @Inject
    lateinit var dataSource: DeaDataSource.Local

    @Inject
    lateinit var getDeaDownloadItemAmplitudes: GetDeaDownloadItemAmplitudes

    /**
     * Android calls onCreate before any onStartCommand, so the injected data sources are ready
     * before processDownloadQueue first uses them.
     */
    override fun onCreate() {
        super.onCreate()

        this.client = OkHttpClient()
        createNotificationChannel()

        handlerThread = HandlerThread("DownloadThread")
        handlerThread.start()

        val looper = handlerThread.looper
        downloadHandler = Handler(looper)

        DaggerDataComponent.builder()
            .application(this.application)
            .build()
            .inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The intent is not read. The Dea comes from DataHolder.dea, so the caller must set it
        // before starting the service.
        val dea = DataHolder.dea

        if (dea != null) {
            if (dea.downloadInfo != null && !dea.downloadInfo!!.items.isNullOrEmpty()) {
                // The Dea's item list is replaced in place with the ordered list, and that same
                // Dea object is what gets queued below.
                dea.downloadInfo!!.items = this.orderDownloadItems(dea.downloadInfo!!.playOrder, dea.downloadInfo!!.items)
                dea.downloadInfo!!.items!!.forEach {downloadItem ->
                    if (URLUtil.isValidUrl(downloadItem.downloadUrl)) {
                        // An item is skipped only if a pair with the same mediaId and itemHref is
                        // still waiting. An item already polled for download is no longer in the
                        // queue, so it can be queued a second time.
                        val deaDownloadItem = synchronized(this.downloadQueue) { this.downloadQueue.firstOrNull { (deaTemp, downloadTemp) -> deaTemp.mediaId == dea.mediaId && downloadTemp.itemHref == downloadItem.itemHref } }
                        if (deaDownloadItem == null) {
                            this.enqueueDownloadObject(dea, downloadItem)
                        }
                    }
                }
            }
        }

        // This runs on every start, even when nothing was queued. On an empty queue it posts the
        // done notification and stops the service. A start that arrives while a chain is running
        // begins a second chain, and both chains poll the same queue.
        this.processDownloadQueue()

        // The queue is a field of this instance, so if the system recreates the service it can
        // only refill the queue from DataHolder.dea.
        return START_STICKY
    }

    override fun onDestroy() {
        // This stops only the handler thread. OkHttp calls and coroutines that are already running
        // are not cancelled by it.
        handlerThread.quitSafely()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O. On older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager =
                getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * Returns the items in play order, followed by items the play order leaves out, in their
     * original order. For example, items [a, b, c] with play order [c, x, a] give [c, a, b], and
     * x, which has no item, is dropped. Without a play order the items are returned as they are.
     */
    private fun orderDownloadItems(playOrder: List<DeaDownloadOrder>?, items: List<DeaDownloadItem>?): List<DeaDownloadItem>? {
        if (playOrder != null && items != null) {
            // If two items share an itemHref, the map keeps the last one, so only that item can be
            // placed by the play order.
            val itemsMap = items.associateBy({ it.itemHref }, { it })

            val orderedItems = playOrder.mapNotNull { orderItem ->
                itemsMap[orderItem.itemHref]
            }

            // Items missing from the play order are appended after the ordered ones
            return orderedItems + (items - orderedItems.toSet())
        }

        return items
    }

    /**
     * The result of each item, whether success, requeue or skip, always ends in another call here
     * from the thread that finished the work. So this method is re-entered rather than looped, and
     * it must not block the caller for long.
     */
    fun processDownloadQueue() {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val intent = packageManager?.getLaunchIntentForPackage(packageName)
        // Tapping either notification opens the app's launch activity. If the package has no
        // launch intent, the notifications get no content intent.
        val pendingIntent = intent?.let { PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) }

        // Stop the service if the queue is empty
        if (this.downloadQueue.isEmpty()) {
            // Not ongoing, so the user can dismiss it. Because it reuses NOTIFICATION_ID, it
            // overwrites the last progress notification.
            val doneNotification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Files downloaded successfully")
                .setSmallIcon(com.dalnevia.data.R.drawable.ic_download_done)
                .setContentIntent(pendingIntent)
                .setOngoing(false)

            notificationManager.notify(NOTIFICATION_ID, doneNotification.build())

            this.stopSelf()
            return
        }

        val pair = synchronized(this.downloadQueue) {
            // Items are added at the head and taken from the tail, so the queue runs first in,
            // first out. An item put back after a failure lands at the head and is tried again
            // only after everything already waiting. Another round may have taken the last item
            // since the check above; that round carries on.
            this.downloadQueue.pollLast()
        } ?: return

        val dea = pair.first
        val downloadObject = pair.second

        // This is the item's position in the play order, shown 1-based. An item missing from the
        // play order gives -1 and shows "0", and a Dea without a play order gives 0 and shows "1".
        val currentIteratorIdx = dea.downloadInfo?.playOrder?.indexOfFirst { it.itemHref == downloadObject.itemHref } ?: 0

        val progressNotification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Downloading ${this.downloadQueue.size + 1} files. Current Dea item: ${currentIteratorIdx + 1}")
            .setContentText(dea.name)
            .setSmallIcon(com.dalnevia.data.R.drawable.ic_download)
            .setContentIntent(pendingIntent)
            .setProgress(this.downloadQueue.size + 1, this.downloadQueue.size + 1, true)
            .setOngoing(true)
            .setAutoCancel(false)

        notificationManager.notify(NOTIFICATION_ID, progressNotification.build())

        // Nothing touches the disk unless the URL is valid and the target file stays inside
        // <externalFilesDir>/<mediaId>. Otherwise the item falls through to the last branch and is
        // dropped without a download. mediaId!! throws if the Dea has no mediaId.
        if (URLUtil.isValidUrl(downloadObject.downloadUrl) && isWithinDownloadDirectory(dea.mediaId!!, downloadObject.itemHref)) {
            // mkdirs simply returns false when the directory already exists; its result is not
            // checked.
            val deaDownloadDirectory = File(this.getExternalFilesDir(null), dea.mediaId!!).apply { mkdirs() }
            val deaDownloadItemFile = File(deaDownloadDirectory, downloadObject.itemHref)

            // An existing file counts as already downloaded. No request is sent; its path is
            // recorded and the chain moves on.
            if (deaDownloadItemFile.exists()) {
                val filePath = deaDownloadItemFile.absolutePath

                // This coroutine is not awaited, so the next round may start before the local path
                // is stored.
                GlobalScope.launch(Dispatchers.IO) {
                    dataSource.setDeaDownloadItemLocalPath(userDataSource.getAccessToken(), dea.id, downloadObject.itemHref, filePath)
                }

                // Amplitudes are fetched only for audio/mpeg items that have none yet, here from
                // the local file. The next round waits for the fetch, whatever its result.
                if (downloadObject.amplitudes.isEmpty() && downloadObject.contentType == "audio/mpeg") {
                    GlobalScope.launch(Dispatchers.IO) {
                        val result = getDeaDownloadItemAmplitudes(dea.id, downloadObject.itemHref, filePath)

                        if (result is Result.Success) {
                            processDownloadQueue()
                        }

                        if (result is Result.Error) {
                            processDownloadQueue()
                        }
                    }
                } else {
                    this.processDownloadQueue()
                }
            } else {
                val request = Request.Builder().url(downloadObject.downloadUrl).build()

                if (downloadObject.amplitudes.isEmpty() && downloadObject.contentType == "audio/mpeg") {
                    GlobalScope.launch(Dispatchers.IO) {
                        // For a file not yet on disk, amplitudes are fetched from the remote URL
                        // first. The download starts only after the fetch returns Success or
                        // Error, through two identical callback blocks.
                        val result = getDeaDownloadItemAmplitudes(dea.id, downloadObject.itemHref, downloadObject.downloadUrl)

                        if (result is Result.Success) {
                            client.newCall(request).enqueue(object : Callback {
                                override fun onFailure(call: Call, e: IOException) {
                                    // The failed item is requeued before the next round, so
                                    // that round still finds it when it was the last one.
                                    enqueueDownloadObject(dea, downloadObject)

                                    processDownloadQueue()
                                }

                                override fun onResponse(call: Call, response: Response) {
                                    if (response.isSuccessful) {
                                        val body = response.body
                                        // bytes() reads the whole body into memory on the OkHttp
                                        // callback thread before the save is handed to an IO
                                        // coroutine.
                                        val bytes = body?.bytes()

                                        // Use Dispatchers.IO for blocking I/O operations
                                        GlobalScope.launch(Dispatchers.IO) {
                                            // The save takes mediaId and itemHref and reports
                                            // success as a Boolean. A false result and an Error
                                            // both requeue the item.
                                            val responseResult = dataSource.saveDeaDownloadFile(dea.mediaId!!, downloadObject.itemHref, bytes ?: throw Exception("body was null"))

                                            if (responseResult is Result.Success) {
                                                if (!responseResult.data) {
                                                    enqueueDownloadObject(dea, downloadObject)
                                                    processDownloadQueue()
                                                } else {
                                                    // The recorded path is the file built from
                                                    // getExternalFilesDir and mediaId above, not a path
                                                    // returned by the save.
                                                    val filePath = deaDownloadItemFile.absolutePath

                                                    // The path is stored before the next round starts,
                                                    // unlike the already-present case, where it is
                                                    // stored in parallel with the next round.
                                                    dataSource.setDeaDownloadItemLocalPath(userDataSource.getAccessToken(), dea.id, downloadObject.itemHref, filePath)

                                                    processDownloadQueue()
                                                }
                                            }

                                            if (responseResult is Result.Error) {
                                                enqueueDownloadObject(dea, downloadObject)
                                                processDownloadQueue()
                                            }
                                        }
                                    } else {
                                        // An unsuccessful response is closed before the item is
                                        // requeued. There is no retry count, so an item that keeps
                                        // failing is retried after every other waiting item, round
                                        // after round.
                                        response.close()
                                        enqueueDownloadObject(dea, downloadObject)

                                        processDownloadQueue()
                                    }
                                }
                            })
                        }

                        if (result is Result.Error) {
                            // A failed amplitude fetch does not stop the download; this path
                            // behaves exactly like the Success path above.
                            client.newCall(request).enqueue(object : Callback {
                                override fun onFailure(call: Call, e: IOException) {
                                    enqueueDownloadObject(dea, downloadObject)

                                    processDownloadQueue()
                                }

                                override fun onResponse(call: Call, response: Response) {
                                    if (response.isSuccessful) {
                                        val body = response.body
                                        val bytes = body?.bytes()

                                        // Use Dispatchers.IO for blocking I/O operations
                                        GlobalScope.launch(Dispatchers.IO) {
                                            val responseResult = dataSource.saveDeaDownloadFile(dea.mediaId!!, downloadObject.itemHref, bytes ?: throw Exception("body was null"))

                                            if (responseResult is Result.Success) {
                                                if (!responseResult.data) {
                                                    enqueueDownloadObject(dea, downloadObject)
                                                    processDownloadQueue()
                                                } else {
                                                    val filePath = deaDownloadItemFile.absolutePath

                                                    dataSource.setDeaDownloadItemLocalPath(userDataSource.getAccessToken(), dea.id, downloadObject.itemHref, filePath)

                                                    processDownloadQueue()
                                                }
                                            }

                                            if (responseResult is Result.Error) {
                                                enqueueDownloadObject(dea, downloadObject)
                                                processDownloadQueue()
                                            }
                                        }
                                    } else {
                                        response.close()
                                        enqueueDownloadObject(dea, downloadObject)

                                        processDownloadQueue()
                                    }
                                }
                            })
                        }
                    }
                } else {
                    // Items that are not audio/mpeg, or that already have amplitudes, are
                    // downloaded straight away with the same requeue rules.
                    client.newCall(request).enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            enqueueDownloadObject(dea, downloadObject)

                            processDownloadQueue()
                        }

                        override fun onResponse(call: Call, response: Response) {
                            if (response.isSuccessful) {
                                val body = response.body
                                val bytes = body?.bytes()

                                // Use Dispatchers.IO for blocking I/O operations
                                GlobalScope.launch(Dispatchers.IO) {
                                    val responseResult = dataSource.saveDeaDownloadFile(dea.mediaId!!, downloadObject.itemHref, bytes ?: throw Exception("body was null"))

                                    if (responseResult is Result.Success) {
                                        if (!responseResult.data) {
                                            enqueueDownloadObject(dea, downloadObject)
                                            processDownloadQueue()
                                        } else {
                                            val filePath = deaDownloadItemFile.absolutePath

                                            dataSource.setDeaDownloadItemLocalPath(userDataSource.getAccessToken(), dea.id, downloadObject.itemHref, filePath)

                                            processDownloadQueue()
                                        }
                                    }

                                    if (responseResult is Result.Error) {
                                        enqueueDownloadObject(dea, downloadObject)
                                        processDownloadQueue()
                                    }
                                }
                            } else {
                                response.close()
                                enqueueDownloadObject(dea, downloadObject)

                                processDownloadQueue()
                            }
                        }
                    })
                }
            }
        } else {
            // Here the URL is invalid or the path leaves the download directory. The item is not
            // downloaded or requeued, though amplitudes may still be fetched from its URL.
            if (downloadObject.amplitudes.isEmpty() && downloadObject.contentType == "audio/mpeg") {
                GlobalScope.launch(Dispatchers.IO) {
                    val result = getDeaDownloadItemAmplitudes(dea.id, downloadObject.itemHref, downloadObject.downloadUrl)

                    if (result is Result.Success) {
                        processDownloadQueue()
                    }

                    if (result is Result.Error) {
                        processDownloadQueue()
                    }
                }
            } else {
                this.processDownloadQueue()
            }
        }
    }

    /**
     * canonicalFile resolves ".." segments, and Kotlin's File.startsWith compares whole path
     * components. For example, with mediaId "m" and itemHref "../x", the item resolves to
     * <base>/x, which is not under <base>/m, so the result is false. "<base>/m2" also fails
     * against "<base>/m". An IOException from canonicalisation also gives false.
     */
    private fun isWithinDownloadDirectory(mediaId: String, itemHref: String): Boolean {
        return try {
            val baseDirectory = this.getExternalFilesDir(null)
            val basePath = (baseDirectory ?: File("")).canonicalFile
            val mediaDirectory = File(baseDirectory, mediaId).canonicalFile
            val itemFile = File(File(baseDirectory, mediaId), itemHref).canonicalFile
            mediaDirectory.startsWith(basePath) && itemFile.startsWith(mediaDirectory)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * New items go to the head and processDownloadQueue polls the tail. No duplicate check happens
     * here; only onStartCommand checks for duplicates before calling this.
     */
    fun enqueueDownloadObject(dea: Dea, downloadObject: DeaDownloadItem) {
        synchronized(this.downloadQueue) {
            this.downloadQueue.addFirst(Pair(dea, downloadObject))
        }
    }
}
