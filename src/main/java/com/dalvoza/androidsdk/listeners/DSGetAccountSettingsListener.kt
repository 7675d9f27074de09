package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSAuthenticationException

/**
 * Told when the account settings have been read from the server and stored.
 */
interface DSGetAccountSettingsListener {

    fun onSuccess()

    fun onError(exception: DSAuthenticationException)
}
