/*
 * Builds the encrypted SharedPreferences file, backed by an AES-256-GCM master key in the Android
 * keystore. If creation throws, it deletes the key entry and the preferences file and tries once
 * more. A second failure is logged and the caller gets null.
 */
package com.brivivio.zalratra.coredata.storage.hub.raw

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

import java.security.KeyStore

class EncryptedSharedPreferencesProvider(private val context: Context) {

    /**
     * Locks on this instance, so one caller cannot delete the key or the file while another is
     * creating them.
     */
    @Synchronized
    fun createEncryptedSharedPrefDestructively(): SharedPreferences? {
        return runCatching { createEncryptedSharedPref() }
            // On failure, wipe the master key and the stored prefs, then try once more.
            .recoverCatching { throwable ->
                Logger.warning(
                    message = "EncryptedSharedPreferencesProvider#createEncryptedSharedPrefDestructively: Failed to create secured shared pref: ${throwable.message}",
                    category = LogCategory.Storage
                )
                // The key and the file are both removed so the retry starts with a new key and an
                // empty file; values stored before are lost.
                deleteMasterKeyEntry()
                deleteExistingPref()
                createEncryptedSharedPref()
            }
            .onFailure {
                // Only the retry's failure reaches here, because recoverCatching replaced the
                // first one.
                Logger.warning(
                    message = "EncryptedSharedPreferencesProvider#createEncryptedSharedPrefDestructively: Failed to retry create secured shared pref: ${it.message}",
                    category = LogCategory.Storage
                )
            }
            .getOrNull()
    }

    private fun createEncryptedSharedPref(): SharedPreferences {
        // Uses KEY_ALIAS, the same alias that deleteMasterKeyEntry removes, so the retry builds a
        // fresh key.
        val key = MasterKey.Builder(context, KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Preference names are encrypted deterministically with AES256-SIV so that lookups by name
        // still work; values use AES256-GCM.
        return EncryptedSharedPreferences.create(
            context,
            PREF_NAME,
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private fun deleteExistingPref() {
        Logger.warning("[EncryptedSharedPreferencesProvider]::[deleteExistingPref]", LogCategory.Storage)
        context.deleteSharedPreferences(PREF_NAME)
    }

    private fun deleteMasterKeyEntry() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The AndroidKeyStore must be loaded before its entries can be deleted; it takes no load
        // parameter, hence null.
        keyStore.load(null)
        keyStore.deleteEntry(KEY_ALIAS)
    }

    companion object {
        private const val KEY_ALIAS = "_androidx_security_master_key_"
        private const val PREF_NAME = "secure-storage.settings"
    }
}
