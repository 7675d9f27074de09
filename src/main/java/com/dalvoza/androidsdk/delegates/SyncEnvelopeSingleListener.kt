/*
 * Adapts a single envelope's sync callbacks into one step of a sync-all run. Each result is
 * forwarded to the batch listener. The Single emitter then completes with the constructor's
 * envelope ID and a success flag.
 */
package com.dalvoza.androidsdk.delegates

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.exceptions.DSSyncException
import com.dalvoza.androidsdk.listeners.DSSyncAllEnvelopesListener
import com.dalvoza.androidsdk.listeners.DSSyncEnvelopeListener
import io.reactivex.SingleEmitter
import kotlin.Pair

class SyncEnvelopeSingleListener(
    private val listener: DSSyncAllEnvelopesListener,
    private val emitter: SingleEmitter<Pair<String, Boolean>>,
    private val envelopeId: String
) : DSSyncEnvelopeListener {

    override fun onSuccess(localEnvelopeId: String, serverEnvelopeId: String?) {
        DSMLog.d(
            DSEnvelopeDelegate.TAG,
            "Envelope Sync Success local EnvelopeId: $localEnvelopeId to server EnvelopeId: $serverEnvelopeId"
        )
        listener.onEnvelopeSyncSuccess(localEnvelopeId, serverEnvelopeId)
        // The emitted ID comes from the constructor, not from the callback's localEnvelopeId, so
        // the result maps back to the envelope the caller started.
        emitter.onSuccess(Pair(this.envelopeId, true))
    }

    override fun onError(
        syncException: DSSyncException, localEnvelopeId: String?, syncRetryCount: Int?
    ) {
        DSMLog.d(
            DSEnvelopeDelegate.TAG,
            "Envelope Sync Error ErrorCode: ${syncException.errorCode} ErrorMsg: ${syncException.message} envelopeId: $localEnvelopeId syncRetryCount: $syncRetryCount"
        )
        listener.onEnvelopeSyncError(syncException, localEnvelopeId, syncRetryCount)
        // Failures also complete the Single through onSuccess with false, so one failed envelope
        // does not end a combined stream with an error.
        emitter.onSuccess(Pair(this.envelopeId, false))
    }
}
