/*
 * Handles the server's answer to an envelope sync request as an RxJava SingleObserver. onSubscribe
 * registers the subscription with the delegate's composite disposable, and every terminal path
 * removes it again once its work is handed off. On success the local envelope ID is put back on
 * the envelope. Then either the cached copy is deleted before reporting, or the result goes to
 * replaceEnvelope when the server returned an ID, or to updateEnvelopeAfterSync when it did not.
 * On error the envelope is updated as unsynced, passing along the throwable only when it is
 * already a DSException.
 */
package com.dalvoza.androidsdk.delegates

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.rest.model.EnvelopeSyncResponse
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSException
import com.dalvoza.androidsdk.listeners.DSDeleteCachedEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSSyncEnvelopeListener
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class EnvelopeSyncObserver internal constructor(
    private val envelope: DSEnvelope,
    private val localEnvelopeId: String,
    private val deleteCachedEnvelope: Boolean,
    private val delegate: DSEnvelopeDelegate,
    private val listener: DSSyncEnvelopeListener,
    private val hasAnchorTags: Boolean
) :
    SingleObserver<EnvelopeSyncResponse> {
    /**
     * Kept so the subscription can be dropped from the delegate's composite disposable after the
     * outcome is handled, not left tracked there.
     */
    private var syncEnvelopeDisposable: Disposable? = null
    override fun onSuccess(envelopeSyncResponse: EnvelopeSyncResponse) {
        // Restore the local envelope ID on the envelope
        envelope.envelopeId = localEnvelopeId
        if (deleteCachedEnvelope) {
            // Delete Cached Envelope
            delegate.deleteCachedEnvelope(
                envelope,
                object : DSDeleteCachedEnvelopeListener {
                    // The cached copy is gone, so success is reported directly: telemetry gets the
                    // local and server IDs with the flag "true", and the listener is told of both
                    // IDs.
                    override fun onSuccess(envelopeId: String) {
                        delegate.cacheSyncTelemetryEvent(
                            envelopeId, envelopeSyncResponse.envelopeId,
                            true, null, java.lang.Boolean.TRUE.toString(), null, hasAnchorTags
                        )
                        listener.onSuccess(envelopeId, envelopeSyncResponse.envelopeId)
                        syncEnvelopeDisposable?.let { delegate.removeDisposableFromCompositeDisposable(it) }
                    }

                    // The server sync itself succeeded, so the envelope is still replaced or
                    // updated as synced; the prefix "false" and the delete error text are passed
                    // along as the extra status string.
                    override fun onError(exception: DSEnvelopeException) {
                        DSMLog.e(
                            DSEnvelopeDelegate.TAG,
                            "Unable to Delete Cached Envelope with envelopeId: $localEnvelopeId"
                        )
                        val envelopeId = envelopeSyncResponse.envelopeId
                        if (envelopeId != null) {
                            delegate.replaceEnvelope(
                                envelope,
                                envelopeId,
                                "false " + exception.message,
                                listener
                            )
                        } else {
                            delegate.updateEnvelopeAfterSync(
                                envelope, listener, true,
                                "false " + exception.message, null, hasAnchorTags
                            )
                        }
                        syncEnvelopeDisposable?.let { delegate.removeDisposableFromCompositeDisposable(it) }
                    }
                })
            // Returning here keeps the non-delete path below from also running; the disposable is
            // then removed inside the delete callbacks instead.
            return
        }
        // A server ID of null means there is nothing to replace the local record with, so the
        // envelope is only updated in place as synced.
        val envelopeId = envelopeSyncResponse.envelopeId
        if (envelopeId != null) {
            delegate.replaceEnvelope(envelope, envelopeId, null, listener)
        } else {
            delegate.updateEnvelopeAfterSync(
                envelope, listener, true,
                null, null, hasAnchorTags
            )
        }
        syncEnvelopeDisposable?.let { delegate.removeDisposableFromCompositeDisposable(it) }
    }

    override fun onSubscribe(d: Disposable) {
        syncEnvelopeDisposable = d
        delegate.addDisposableToCompositeDisposable(syncEnvelopeDisposable!!)
    }

    override fun onError(throwable: Throwable) {
        // Restore the local envelope ID on the envelope
        envelope.envelopeId = localEnvelopeId
        delegate.updateEnvelopeAfterSync(
            envelope, listener, false, null,
            if (throwable is DSException) throwable else null, hasAnchorTags
        )
        syncEnvelopeDisposable?.let { delegate.removeDisposableFromCompositeDisposable(it) }
    }
}
