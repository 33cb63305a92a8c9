/*
 * Holds the details screen state and plays a dea's audio. Dependencies are field-injected from a
 * Dagger component built in init. uiState is read through a getter over a Compose state. The one
 * MediaPlayer is released when a new track starts and in onCleared.
 */
package com.dalnevia.presentation.details

import android.app.Application
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.usecase.GetAccessToken
import com.dalnevia.domain.usecase.SetDeaLastOpened
import com.dalnevia.presentation.di.DaggerPresentationComponent
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.net.URL
import javax.inject.Inject

class DetailsViewModel @Inject constructor(application: Application) : ViewModel() {
    private val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * 512 zeroed amplitudes, held as Compose state so readers can observe them.
     */
    val amplitudes = mutableStateOf(FloatArray(512) { 0f })

    private val uiStateHolder: MutableState<DetailsUiState> =
        mutableStateOf(DetailsUiState.Init)

    @Inject
    lateinit var setDeaLastOpened: SetDeaLastOpened

    @Inject
    lateinit var getAccessToken: GetAccessToken

    /**
     * Calls the use case on every read; nothing is cached.
     */
    val accessToken get() = getAccessToken.invoke()

    // The player last started by playAudio, released when another starts or the view model is cleared.
    private var mediaPlayer: MediaPlayer? = null

    init {
        DaggerPresentationComponent.builder().application(application).build().inject(this)
    }

    private fun setUiState(newState: DetailsUiState) {
        uiStateHolder.value = newState
    }

    val uiState: DetailsUiState get() {
        return uiStateHolder.value
    }

    @Throws(IOException::class)
    fun playAudio(audio: Dea) {
        // The player is stored before prepare runs, so if prepare or start throws it is still
        // released on the next call or in onCleared; prepare blocks until the source is ready.
        mediaPlayer?.release()
        MediaPlayer().also { mediaPlayer = it }.apply {
            setDataSource(URL(audio.files?.first()?.src).toString())
            prepare()
            start()
        }
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
        mediaPlayer?.release()
    }


}
