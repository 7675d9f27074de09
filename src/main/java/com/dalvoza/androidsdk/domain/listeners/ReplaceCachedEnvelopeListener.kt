package com.dalvoza.androidsdk.domain.listeners

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

/**
 * Told when a cached envelope has been replaced by the server's copy.
 */
interface ReplaceCachedEnvelopeListener {

    fun onComplete(envelopeId: String)

    fun onError(error: DSEnvelopeException)
}
