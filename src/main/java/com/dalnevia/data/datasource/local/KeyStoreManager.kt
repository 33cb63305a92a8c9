/*
 * Encrypts string values with an AES key kept in the Android Keystore and stores the result in a
 * private SharedPreferences file, keyed by the caller's key; getData reverses this. The keystore
 * entry is created in init only when the alias is absent, so every later instance reuses the same
 * key. Each stored value carries its own IV next to the ciphertext, so decrypting needs only that
 * string and the keystore key.
 */
package com.dalnevia.data.datasource.local

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.inject.Inject

class KeyStoreManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * The AndroidKeyStore provider must be loaded before any query, and it takes no stream or
     * password, hence load(null).
     */
    private val ks: KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply {
        load(null)
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SECURE_STORAGE, Context.MODE_PRIVATE)


    /**
     * Runs after the property initializers above, so ks is already loaded when containsAlias is
     * called.
     */
    init {
        if (!ks.containsAlias(ALIAS)) {
            generateSecretKey()
        }
    }

    private fun generateSecretKey() {
        with(KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)) {
            // The key is limited to CBC with PKCS7 padding, which matches TRANSFORMATION; a cipher
            // set up with another mode or padding would fail at init.
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).apply {
                setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                setRandomizedEncryptionRequired(false)
                setUserAuthenticationRequired(false)
            }.build()

            init(keyGenParameterSpec)
            generateKey()
        }
    }

    // Stores the value as "<encrypted data>,<iv>", both Base64-encoded.
    @Suppress("SpellCheckingInspection")
    fun saveData(key: String, dataToEncrypt: String): Boolean {
        return try {
            // If the alias were missing, getKey gives null, the cast throws, and the catch turns
            // that into false.
            with(ks.getKey(ALIAS, null) as SecretKey) secretKey@{
                with(Cipher.getInstance(TRANSFORMATION)) {
                    // No IV is passed, so the provider supplies one, and this.iv reads it back on
                    // the next line.
                    init(Cipher.ENCRYPT_MODE, this@secretKey)
                    // The Base64 alphabet has no comma, so neither part can contain SEPARATOR and
                    // getData can split the value safely.
                    val iv = Base64.encodeToString(this.iv, Base64.DEFAULT)
                    val encryptedData =
                        this.doFinal(dataToEncrypt.toByteArray(StandardCharsets.UTF_8))
                    val encryptedDataString = Base64.encodeToString(encryptedData, Base64.DEFAULT)
                    // commit writes synchronously and returns whether the write succeeded, and
                    // that Boolean becomes the result.
                    sharedPreferences.edit()
                        .putString(key, "$encryptedDataString$SEPARATOR$iv")
                        .commit()
                }
            }
        } catch (e: Exception) {
            // On any failure the previously stored value for key is left as it was.
            false
        }
    }


    @Suppress("SpellCheckingInspection")
    fun getData(key: String, defaultValue: String): String {
        try {
            val dataString = sharedPreferences.getString(key, null)
            if (dataString != null) {
                // A value that does not split into exactly two parts is skipped and defaultValue
                // is returned.
                val dataParts = dataString.split(SEPARATOR).toTypedArray()

                if (dataParts.size == 2) {
                    val encryptedDataString = dataParts[0]
                    val ivString = dataParts[1]

                    val encryptedData = Base64.decode(encryptedDataString, Base64.DEFAULT)
                    val iv = Base64.decode(ivString, Base64.DEFAULT)
                    with(ks.getKey(ALIAS, null) as SecretKey) secretKey@{
                        with(Cipher.getInstance(TRANSFORMATION)) {
                            // Decryption must use the IV saved with this value, or the first block
                            // decrypts to garbage.
                            init(
                                Cipher.DECRYPT_MODE,
                                this@secretKey,
                                IvParameterSpec(iv)
                            )
                            // Because with is inline, this return leaves getData directly.
                            return String(
                                this.doFinal(encryptedData),
                                StandardCharsets.UTF_8
                            )
                        }
                    }
                }
            }
        } catch (_: BadPaddingException) {
        } catch (e: Exception) {
            // A BadPaddingException, such as from a changed key or altered data, is dropped
            // silently; other errors are printed; both end at defaultValue.
            e.printStackTrace()
        }
        // Reached when nothing is stored, the format is wrong or decryption fails.
        return defaultValue
    }

    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        /**
         * One keystore entry serves every value this class stores.
         */
        private const val ALIAS = "myAlias"
        private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
        private const val SECURE_STORAGE = "SecureStorage"
        private const val SEPARATOR = ","
    }
}
