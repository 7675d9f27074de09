package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

/**
 * Follows caching an envelope for offline signing.
 */
interface DSCacheEnvelopeListener {

    fun onStart()

    fun onComplete(envelope: DSEnvelope)

    fun onError(exception: DSEnvelopeException)
}
