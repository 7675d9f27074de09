/*
 * Handles the server's answer to a recipient update sent during envelope sync, as an RxJava
 * SingleObserver. It follows the same disposable bookkeeping as the envelope sync observer: add on
 * subscribe, remove after each outcome. On success it either deletes the cached envelope and
 * reports straight to the listener, or marks the envelope as synced through
 * updateEnvelopeAfterSync. Unlike the envelope path, the envelope's current ID serves as the
 * server ID and no replacement is made. Any error marks the envelope as unsynced with the error
 * converted by toDSException.
 */
package com.dalvoza.androidsdk.delegates

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.rest.model.EnvelopeRecipientUpdateResponse
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.listeners.DSDeleteCachedEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSSyncEnvelopeListener
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class RecipientsSyncObserver internal constructor(
    private val deleteCachedEnvelope: Boolean,
    private val delegate: DSEnvelopeDelegate,
    private val envelope: DSEnvelope,
    private val listener: DSSyncEnvelopeListener,
    private val hasAnchorTags: Boolean
) :
    SingleObserver<EnvelopeRecipientUpdateResponse> {
    /**
     * Set in onSubscribe and used to unregister the subscription from the delegate once a callback
     * finishes.
     */
    private var syncRecipientsDisposable: Disposable? = null
    override fun onSuccess(envelopeRecipientUpdateResponse: EnvelopeRecipientUpdateResponse) {
        // With deleteCachedEnvelope false, the else branch updates the envelope instead of
        // deleting it.
        if (deleteCachedEnvelope)
            delegate.deleteCachedEnvelope(
                envelope,
                object : DSDeleteCachedEnvelopeListener {
                    // The envelope's own ID is reported as the server ID, since a recipient update
                    // does not create a new server envelope.
                    override fun onSuccess(envelopeId: String) {
                        delegate.cacheSyncTelemetryEvent(
                            envelopeId, envelope.envelopeId,
                            true, null, true.toString(), null, hasAnchorTags
                        )
                        listener.onSuccess(envelopeId, envelope.envelopeId)
                        syncRecipientsDisposable?.let {
                            delegate.removeDisposableFromCompositeDisposable(
                                it
                            )
                        }
                    }

                    // Deleting the cache failed after the recipients were synced, so the envelope
                    // is still marked synced and the "false" prefix with the error text is passed
                    // as the extra status.
                    override fun onError(exception: DSEnvelopeException) {
                        DSMLog.e(
                            DSEnvelopeDelegate.TAG,
                            "Unable to Delete Cached Envelope with envelopeId: " + envelope.envelopeId
                        )
                        delegate.updateEnvelopeAfterSync(
                            envelope,
                            listener, true,
                            "false " + exception.message,
                            null, hasAnchorTags
                        )
                        syncRecipientsDisposable?.let {
                            delegate.removeDisposableFromCompositeDisposable(
                                it
                            )
                        }
                    }
                })
        else {
            delegate.updateEnvelopeAfterSync(
                envelope,
                listener, true,
                null, null, hasAnchorTags
            )
            syncRecipientsDisposable?.let { delegate.removeDisposableFromCompositeDisposable(it) }
        }
    }

    override fun onSubscribe(d: Disposable) {
        syncRecipientsDisposable = d
        delegate.addDisposableToCompositeDisposable(syncRecipientsDisposable!!)
    }

    override fun onError(e: Throwable) {
        // Marks the sync as failed; the throwable is converted by toDSException rather than
        // filtered by type as in the envelope observer.
        delegate.updateEnvelopeAfterSync(
            envelope,
            listener, false, null, e.toDSException(),
            hasAnchorTags
        )
        syncRecipientsDisposable?.let { delegate.removeDisposableFromCompositeDisposable(it) }
    }
}
