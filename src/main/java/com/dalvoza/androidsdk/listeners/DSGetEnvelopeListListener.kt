package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

/**
 * Told with the cached envelopes that match a filter.
 */
interface DSGetEnvelopeListListener {

    fun onSuccess(envelopeList: List<DSEnvelope>)

    fun onError(exception: DSEnvelopeException)
}
