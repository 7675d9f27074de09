/*
 * Persists the result of an envelope sync and then records one sync telemetry event and makes one
 * listener call, chosen by whether the sync succeeded. Whether the status write succeeds changes
 * only the update-status telemetry flag and the server id passed on success, never whether
 * onSuccess or onError is called.
 */
package com.dalvoza.androidsdk.delegates

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.listeners.UpdateDSEnvelopeListener
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSSyncException
import com.dalvoza.androidsdk.listeners.DSSyncEnvelopeListener

/**
 * The constructor captures everything needed after the asynchronous status write: the sync
 * outcome, the delegate used for telemetry, the ids, the delete outcome, the anchor-tag flag, the
 * sync listener and the failure to report.
 */
class UpdateEnvelopeAfterSyncListener(
    private val isSyncSuccess: Boolean,
    private val delegate: DSEnvelopeDelegate,
    private val localEnvelopeId: String,
    private val deleteSuccess: String?,
    private val hasAnchorTags: Boolean?,
    private val listener: DSSyncEnvelopeListener,
    private val syncFailedException: DSSyncException,
    private val envelope: DSEnvelope,
) : UpdateDSEnvelopeListener {
    /**
     * The status write succeeded, so telemetry records update_envelope_status_after_sync as true.
     * On success, the id emitted by the write is passed on as the server id.
     */
    override fun onComplete(envelopeId: String) {
        if (isSyncSuccess) {
            delegate.cacheSyncTelemetryEvent(
                envelopeId = localEnvelopeId,
                serverEnvelopeId = envelopeId,
                syncSuccess = true,
                error = null,
                deleteEnvelopeAfterSync = deleteSuccess,
                updateEnvelopeStatus = true,
                hasAnchorTags = hasAnchorTags,
            )
            listener.onSuccess(localEnvelopeId, envelopeId)
        } else {
            delegate.cacheSyncTelemetryEvent(
                envelopeId = localEnvelopeId,
                serverEnvelopeId = null,
                syncSuccess = false,
                error = "${syncFailedException.errorCode} : ${syncFailedException.message}",
                deleteEnvelopeAfterSync = deleteSuccess,
                updateEnvelopeStatus = true,
                hasAnchorTags = hasAnchorTags,
            )
            listener.onError(syncFailedException, localEnvelopeId, envelope.syncRetryCount)
        }
    }

    /**
     * The status write failed. A successful sync is still reported as success, but with a null
     * server id; a failed sync reports the stored exception with the envelope's current retry
     * count.
     */
    override fun onError(exception: DSEnvelopeException) {
        DSMLog.e(DSEnvelopeDelegate.TAG, "Error while updating the DB with envelope sync status")
        /** error while updating the DB but Sync is successful */
        if (isSyncSuccess) {
            delegate.cacheSyncTelemetryEvent(
                envelopeId = localEnvelopeId,
                serverEnvelopeId = null,
                syncSuccess = true,
                error = null,
                deleteEnvelopeAfterSync = deleteSuccess,
                updateEnvelopeStatus = false,
                hasAnchorTags = hasAnchorTags,
            )
            listener.onSuccess(localEnvelopeId, null)
        } else {
            delegate.cacheSyncTelemetryEvent(
                envelopeId = localEnvelopeId,
                serverEnvelopeId = null,
                syncSuccess = false,
                error = "${syncFailedException.errorCode} : ${syncFailedException.message}",
                deleteEnvelopeAfterSync = deleteSuccess,
                updateEnvelopeStatus = false,
                hasAnchorTags = hasAnchorTags,
            )
            listener.onError(syncFailedException, localEnvelopeId, envelope.syncRetryCount)
        }
    }
}
