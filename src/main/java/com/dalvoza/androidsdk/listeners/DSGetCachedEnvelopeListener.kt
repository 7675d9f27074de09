package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

/**
 * Told when a cached envelope has been read.
 */
interface DSGetCachedEnvelopeListener {

    fun onComplete(envelope: DSEnvelope)

    fun onError(exception: DSEnvelopeException)
}
