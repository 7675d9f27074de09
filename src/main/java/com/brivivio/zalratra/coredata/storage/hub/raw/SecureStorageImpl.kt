/*
 * Stores string values under keys built from a scope and a key, in one of two modes: encrypted
 * shared preferences, or a plain fallback preferences file where each value is encrypted through
 * SecurityHelper before writing and decrypted after reading. The mode is chosen once, lazily, the
 * first time the preferences are used. The isInFallbackMode flag then steers store, value and the
 * change flow alike. Reads are either one-off or a Flow that emits the current value and then each
 * later change to that key.
 */
package com.brivivio.zalratra.coredata.storage.hub.raw

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.EncryptedData
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.PctySharedPreferences
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.SecurityHelper
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.keyFor
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

internal class SecureStorageImpl(
    encryptedSharedPreferencesProvider: EncryptedSharedPreferencesProvider,
    private val context: Context,
    private val securityHelper: SecurityHelper
) : RawStorage {
    /**
     * Built on first use, and the mode then stays fixed for this instance, even if erase later
     * empties the fallback file.
     */
    internal val pctyPreferences by lazy { createSharedPreferences(encryptedSharedPreferencesProvider) }

    override suspend fun store(scope: String, key: String, value: String?) {
        val editor = pctyPreferences.preferences.edit()

        // A null, empty or blank value deletes the entry instead of storing it, so value later
        // returns null for that key.
        if (value.isNullOrBlank()) {
            editor.remove(keyFor(scope, key))
        } else {
            // In fallback mode the value is encrypted and serialized into a string before writing;
            // in the other mode it is written as given.
            val storeValue = if (pctyPreferences.isInFallbackMode) {
                EncryptedData.serialize(securityHelper.encrypt(value))
            } else value

            editor.putString(keyFor(scope, key), storeValue)
        }

        editor.apply()
    }

    override suspend fun value(scope: String, key: String): String? {
        val value = pctyPreferences.preferences.getString(keyFor(scope, key), null)

        // Blank stored values skip decryption and come back unchanged.
        return if (pctyPreferences.isInFallbackMode && !value.isNullOrBlank()) decrypt(value) else value
    }

    override fun flow(scope: String, key: String): Flow<String?> = getStringFlow(pctyPreferences, scope, key)

    override suspend fun erase() {
        pctyPreferences.preferences.edit { clear() }
    }

    override fun isFallbackSecureStorageActive(): Boolean = pctyPreferences.isInFallbackMode

    private fun getFallbackSharedPreferences() = context.getSharedPreferences(FALLBACK_FILE_NAME, MODE_PRIVATE)

    private fun createSharedPreferences(
        encryptedSharedPreferencesProvider: EncryptedSharedPreferencesProvider
    ): PctySharedPreferences {
        val fallbackSharedPreferences = getFallbackSharedPreferences()
        // Any entry left in the fallback file keeps this instance in fallback mode, so values
        // written earlier in fallback mode stay readable.
        val fallbackPreferencesAreClean = fallbackSharedPreferences.all.isEmpty()

        val encryptedSharedPreferences = encryptedSharedPreferencesProvider.createEncryptedSharedPrefDestructively()

        // Example: an empty fallback file and a non-null result from the provider give encrypted
        // mode, while one leftover fallback entry or a null from the provider gives fallback mode.
        return if (fallbackPreferencesAreClean && encryptedSharedPreferences != null) {
            Logger.info("SecureStorageImpl#createSharedPreferences: Using encrypted preferences", LogCategory.Storage)

            PctySharedPreferences(
                preferences = encryptedSharedPreferences
            )
        } else {
            Logger.warning("SecureStorageImpl#createSharedPreferences: Using fallback preferences", LogCategory.Storage)

            PctySharedPreferences(
                preferences = getFallbackSharedPreferences(),
                isInFallbackMode = true
            )
        }
    }

    /**
     * Conflated buffering keeps only the newest value when changes arrive faster than the
     * collector takes them.
     */
    private fun getStringFlow(pctyPreferences: PctySharedPreferences, scope: String, key: String): Flow<String?> =
        callbackFlow {
            val preferenceKey = keyFor(scope, key)

            // Emits the current value first, so a collector gets a value before any change
            // happens.
            offerOrClosed(getPreferencesString(preferenceKey))

            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                    if (preferenceKey == changedKey) {
                        val value = getPreferencesString(changedKey)

                        offerOrClosed(value)
                    }
                }

            pctyPreferences.preferences.registerOnSharedPreferenceChangeListener(listener)

            // The listener stays registered until the collector cancels, and then awaitClose
            // removes it.
            awaitClose {
                pctyPreferences.preferences.unregisterOnSharedPreferenceChangeListener(
                    listener
                )
            }
        }.buffer(Channel.CONFLATED)

    // Sends without suspending; a failure while sending yields false instead of throwing.
    private fun <E> SendChannel<E>.offerOrClosed(element: E): Any =
        runCatching { trySend(element) }.getOrDefault(false)

    private fun decrypt(dataString: String?): String? {
        if (dataString == null) return null

        return securityHelper.decrypt(EncryptedData.deserialize(dataString))
    }

    /**
     * Used by the flow: in fallback mode a missing key gives null, and any other stored string is
     * decrypted.
     */
    private fun getPreferencesString(key: String): String? {
        if (pctyPreferences.isInFallbackMode) {
            val value = pctyPreferences.preferences.getString(key, null)

            return decrypt(value)
        }

        return pctyPreferences.preferences.getString(key, null)
    }
}
