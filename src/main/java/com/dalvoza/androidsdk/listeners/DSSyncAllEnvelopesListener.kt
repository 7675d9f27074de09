/*
 * Per-envelope callbacks carry both the local and the server id. onError takes the base
 * DSException, so it may carry any of the SDK's exception subtypes.
 */
package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.exceptions.DSException
import com.dalvoza.androidsdk.exceptions.DSSyncException

/**
 * Follows syncing all offline envelopes, one envelope at a time.
 */
interface DSSyncAllEnvelopesListener {

    fun onStart()

    fun onEnvelopeSyncSuccess(localEnvelopeId: String, serverEnvelopeId: String?)

    fun onEnvelopeSyncError(exception: DSSyncException, localEnvelopeId: String?, syncRetryCount: Int?)

    /**
     * The list is nullable, so handle null as well as an empty list.
     */
    fun onComplete(failedEnvelopeIdList: List<String>?)

    fun onError(exception: DSException)
}
