/*
 * Keeps one random UUID in private shared preferences and serves it from memory after the first
 * lookup. The value therefore stays the same across calls and process restarts until the
 * preferences are cleared.
 */
package com.brivivio.zalratra.coredata

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

class AndroidUuidProviderImpl(context: Context) : AndroidUuidProvider {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
    
    private val uuidLock = Any()
    @Volatile
    private var cachedUuid: String? = null

    override fun provideAndroidUuid(): String {
        // Double-checked locking: once a value is cached, the volatile read skips the lock. The
        // second check inside the lock stops two concurrent first callers from each generating and
        // storing a UUID.
        return cachedUuid ?: synchronized(uuidLock) {
            cachedUuid ?: sharedPreferences.getString(UUID_KEY, null)?.also {
                cachedUuid = it
            } ?: generateNewUuidAndStore()
        }
    }

    private fun generateNewUuidAndStore(): String {
        val newUuid = UUID.randomUUID().toString()
        sharedPreferences.edit {
            putString(UUID_KEY, newUuid)
        }
        cachedUuid = newUuid
        return newUuid
    }

    companion object {
        private const val PREFS_FILE_NAME = "androiduuid.settings"
        private const val UUID_KEY = "uuidKey"
    }
}
