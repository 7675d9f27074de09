package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException

/**
 * Told with the ids of the cached envelopes waiting to be synced.
 */
interface DSGetEnvelopeIdsListener {

    fun onComplete(envelopeIdList: List<String>)

    fun onError(exception: DSEnvelopeException)
}
