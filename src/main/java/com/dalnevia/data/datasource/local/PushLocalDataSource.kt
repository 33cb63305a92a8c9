/*
 * Serves the local side of push support: it checks and requests the notification permission and
 * reads and writes the push token through KeyStoreManager under PUSH_TOKEN. The permission calls
 * are gated on API 33, where POST_NOTIFICATIONS became a runtime permission. The token calls
 * always return Result.Success, so a failure appears as an empty token or false.
 */
package com.dalnevia.data.datasource.local

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.dalnevia.data.datasource.PushDataSource
import com.dalnevia.domain.util.Result

class PushLocalDataSource(
    private val keyStoreManager: KeyStoreManager,
    private val context: Context
) : PushDataSource.Local {


    override fun checkPermission(): Boolean {
        // Below API 33 the permission does not exist, so the answer is true.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) true else
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
    }

    override fun requestPermission(
        activity: ComponentActivity,
        callback: ActivityResultCallback<Boolean>
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // AndroidX allows registration only before the activity reaches STARTED and throws
            // otherwise, so this must be called early, for example in onCreate.
            activity.registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                callback
            ).launch(Manifest.permission.POST_NOTIFICATIONS)
            // Without this return the callback would also get true below.
            return
        }
        // On older versions the callback runs at once, on the calling thread.
        callback.onActivityResult(true)
    }

    override fun getPushToken(): Result<String> {
        // An empty string means no token was stored or it could not be decrypted.
        val token = keyStoreManager.getData(PUSH_TOKEN, "")
        return Result.Success(token)
    }

    override fun setPushToken(pushToken: String): Result<Boolean> {
        val saved = keyStoreManager.saveData(PUSH_TOKEN, pushToken)
        return Result.Success(saved)
    }
}
