package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSAuthenticationException

/**
 * Told when the consumer disclosure has been read from the server and stored.
 */
interface DSGetConsumerDisclosureListener {

    fun onSuccess()

    fun onError(exception: DSAuthenticationException)
}
