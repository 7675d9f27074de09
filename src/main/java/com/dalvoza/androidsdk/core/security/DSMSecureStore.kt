package com.dalvoza.androidsdk.core.security

import android.content.SharedPreferences
import android.text.TextUtils
import com.dalvoza.androidsdk.core.util.DSMLog

/**
 * Only setData and getData must be implemented. The other methods use getSharedPreferences, which
 * returns null unless overridden. In that case clearing does nothing and doesDataExist returns
 * false.
 */
interface DSMSecureStore {
    companion object {
        private var TAG = "DSMSecureStore"
    }

    /**
     * Method to store the data associated with the key
     *
     * @param key
     * @param data
     */
    fun setData(key: String, data: ByteArray): Boolean

    /**
     * Method to fetch the data associated with this key
     *
     * @param key
     */
    fun getData(key: String): ByteArray?

    /**
     * Method to wipe off the data associated with this key from the store
     *
     * @param key
     */
    fun clearData(key: String) {
        // An empty key is logged and leaves the store untouched.
        if (TextUtils.isEmpty(key)) {
            DSMLog.e(TAG, "Key is empty")
            return
        }
        val sharedPreferences = getSharedPreferences()
        sharedPreferences?.let {
            // apply() updates memory at once and writes to disk later.
            sharedPreferences.edit()?.let { editor ->
                editor.remove(key)?.apply()
            }
        } ?: DSMLog.e("Unable to clear data based on the key")
    }

    /**
     * Method to wipe off all data except the app instance id
     */
    fun clearData() {
        getSharedPreferences()?.let { sharedPreferences ->
            sharedPreferences.all?.let { all ->
                for (entry in all.entries) {
                    // Keeps the AppInstanceID entry. Every other key is removed through
                    // clearData(key), one apply() each.
                    if (!entry.key.equals("AppInstanceID")) {
                        clearData(entry.key)
                    }
                }
            }
        }
    }

    /**
     * Method to check whether the data associated with this key exists
     *
     * @param key
     */
    fun doesDataExist(key: String): Boolean {
        return getSharedPreferences()?.contains(key) ?: false
    }

    /**
     * Method to get the sharedPreferences
     * For internal use only
     * Please don't use this method
     *
     */
    fun getSharedPreferences(): SharedPreferences? {
        // Override this method and return the shared preferences to be
        // used for the implementation of this interface
        return null
    }
}
