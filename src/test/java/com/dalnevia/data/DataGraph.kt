package com.dalnevia.data

import android.app.Application
import android.util.Base64
import com.dalnevia.data.datasource.service.download.LPFDownloadService
import com.dalnevia.data.di.CacheModule
import com.dalnevia.data.di.DataModule
import com.dalnevia.data.di.DeaModule
import com.dalnevia.data.di.NetworkModule
import org.robolectric.Robolectric

/**
 * Test helper: the data graph wired from the module provider methods the way the generated
 * components wire it (one instance of each singleton per graph).
 */
class DataGraph(app: Application) {
    val data = DataModule()
    val dea = DeaModule()
    private val context = data.provideContext(app)
    private val dispatchers = data.provideDispatchersProvider()
    val api = NetworkModule().provideApi(context)
    private val keyStore = data.provideKeystoreManager(app)
    private val preferences = data.providePreferenceManager(app)
    val userLocal = data.provideUserLocalDataSource(keyStore, preferences)
    val users = data.provideUserRepository(data.provideUserApiDataSource(api, dispatchers), userLocal)
    val push = data.providePushRepository(
        data.providePushApiDataSource(api, dispatchers), data.providePushLocalDataSource(keyStore, context), userLocal
    )
    val books = data.provideBookRepository(data.provideBookRemoteDataSource(api, dispatchers), userLocal)
    val deas = dea.provideDeaRepository(
        context,
        dea.provideDeaApiDataSource(api, dispatchers),
        dea.provideDeaLocalDataSource(keyStore, preferences, data.provideStorageManager(app), context, dispatchers),
        dea.provideDeaCacheDataSource(CacheModule().provideCache(), data.provideDiskExecutor()),
        userLocal,
        data.provideDeviceLocalDataSource(context),
        dispatchers
    )
}

/** The graph DaggerDataComponent builds for LPFDownloadService (a new service gets a new component). */
fun newGraph(): LPFDownloadService = Robolectric.buildService(LPFDownloadService::class.java).create().get()

/** An unsigned JWT-shaped token for [sub], expiring at [exp] (seconds) when given. */
fun token(sub: String, exp: Long? = null): String {
    fun part(json: String) =
        Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    return "${part("{\"alg\":\"none\"}")}.${part("{\"sub\":\"$sub\"${exp?.let { ",\"exp\":$it" } ?: ""}}")}.c2ln"
}
