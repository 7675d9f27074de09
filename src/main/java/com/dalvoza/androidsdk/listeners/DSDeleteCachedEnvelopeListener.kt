package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

/**
 * Told when a cached envelope has been deleted.
 */
interface DSDeleteCachedEnvelopeListener {

    fun onSuccess(envelopeId: String)

    fun onError(exception: DSEnvelopeException)
}
