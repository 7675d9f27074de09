package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSSigningException

/**
 * Follows the offline signing of a cached envelope.
 */
interface DSOfflineSigningListener {

    fun onSuccess(envelopeId: String)

    fun onCancel(envelopeId: String)

    fun onError(exception: DSSigningException)
}
