/*
 * Registers a push token through use cases injected from a Dagger AppComponent that each instance
 * builds for itself in init. setPushToken runs on the IO dispatcher but blocks the calling thread
 * with runBlocking until the remote registration and the local store finish. isPushPayloadValid
 * applies the same PushNotificationMapper rules as the notification path.
 */
package com.dalnevia.presentation.push

import android.app.Application

import com.dalnevia.domain.usecase.AddPushToken
import com.dalnevia.domain.usecase.GetAccessToken
import com.dalnevia.domain.usecase.SetPushToken
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.base.BaseViewModel
import com.dalnevia.presentation.di.DaggerAppComponent

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class PushViewModel @Inject constructor(
    application: Application
) : BaseViewModel() {

    @Inject
    lateinit var addPushToken: AddPushToken

    @Inject
    lateinit var getAccessToken: GetAccessToken

    @Inject
    lateinit var setPushToken: SetPushToken

    /**
     * Runs after the constructor and fills the lateinit fields; reading any of them before inject
     * would throw UninitializedPropertyAccessException.
     */
    init {
        val appComponent = DaggerAppComponent.builder()
            .application(application)
            .build()
        appComponent.inject(this)
    }

    fun setPushToken(pushToken: String): Result<Boolean> = runBlocking(Dispatchers.IO) {
        // Only a Success carrying true stores the real token; a false result or an Error stores an
        // empty string instead, and setPushToken's result becomes this method's result.
        when (val result = addPushToken(pushToken)) {
            is Result.Success -> {
                return@runBlocking if (result.data) {
                    setPushToken.invoke(pushToken)
                } else {
                    setPushToken.invoke("")
                }
            }
            is Result.Error -> {
                return@runBlocking setPushToken.invoke("")
            }
        }
    }

    fun isPushPayloadValid(payload: Map<String, String>): Boolean =
        PushNotificationMapper.toModel(payload) != null
}
