package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

/**
 * Told when a composed envelope has been sent, or why not.
 */
interface DSComposeAndSendEnvelopeListener {

    fun onComplete(envelope: DSEnvelope)

    fun onError(exception: DSEnvelopeException)
}
