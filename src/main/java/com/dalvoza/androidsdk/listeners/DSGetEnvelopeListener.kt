package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

/**
 * Told with an envelope read from the server.
 */
interface DSGetEnvelopeListener {

    fun onSuccess(envelope: DSEnvelope)

    fun onError(exception: DSEnvelopeException)
}
