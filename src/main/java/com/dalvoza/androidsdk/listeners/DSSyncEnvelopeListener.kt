package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSSyncException

/**
 * Told when an offline envelope has been synced: its local id and the id the server gave it.
 */
interface DSSyncEnvelopeListener {

    fun onSuccess(localEnvelopeId: String, serverEnvelopeId: String?)

    fun onError(exception: DSSyncException, localEnvelopeId: String?, syncRetryCount: Int?)
}
