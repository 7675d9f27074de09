package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSAuthenticationException

/**
 * Told when signing out ends.
 */
interface DSLogoutListener {

    fun onSuccess()

    fun onError(exception: DSAuthenticationException)
}
