/*
 * Reacts to the result of writing an envelope's sync status to the local database. On completion
 * it compares the sign date format chosen in the app with the one last stored for the server. If
 * they differ, it first pushes the new format to the account and lets DateFormatUpdateObserver
 * carry on with the sync. Otherwise it starts the sync at once through the delegate. On failure it
 * records a sync error in telemetry, closes the performance measurement and reports to the
 * caller's listener.
 */
package com.dalvoza.androidsdk.delegates

import com.dalvoza.androidsdk.DocuSign
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.listeners.UpdateDSEnvelopeListener
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSSyncException
import com.dalvoza.androidsdk.listeners.DSSyncEnvelopeListener
import com.dalvoza.esign.model.AccountSettingsInformation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds everything the next sync step needs, so the same arguments can go either straight to
 * startSync or through the account settings update.
 */
class DSEnvelopeSyncUpdateListener(
    private val delegate: DSEnvelopeDelegate,
    private val envelope: DSEnvelope,
    private val listener: DSSyncEnvelopeListener,
    private val deleteCachedEnvelope: Boolean,
    private val performanceId: Long?,
    private val envelopeId: String
) : UpdateDSEnvelopeListener {

    override fun onComplete(envelopeId: String) {
        val context = DocuSign.getInstance().applicationContext
        // A null selected format never triggers an account update, so sync then proceeds with
        // whatever the server already has.
        val selectedDateFormat =
            DocuSign.getInstance().getAppearanceDelegate().getDateFormat(context)
        val currentServerDateFormat =
            DSISharedPreferences(context).serverSignDateFormat
        // Push the locally selected sign date format to the account before syncing
        if (selectedDateFormat != null && selectedDateFormat != currentServerDateFormat) {
            val user = DocuSign.getInstance().getAuthenticationDelegate()
                .getLoggedInUser(context)
            val accountSettingsInformation = AccountSettingsInformation()
            accountSettingsInformation.signDateFormat = selectedDateFormat
            // The request runs on the IO scheduler and its result is observed on the main thread;
            // startSync is not called on this branch, so continuing the sync depends on the
            // observer.
            delegate.accountService
                .putAccountSettings(user.accountId, accountSettingsInformation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    DateFormatUpdateObserver(
                        context, selectedDateFormat, delegate,
                        envelope, listener, deleteCachedEnvelope, performanceId
                    )
                )
        } else {
            delegate.startSync(
                envelope, listener, deleteCachedEnvelope
            )
        }
    }

    override fun onError(exception: DSEnvelopeException) {
        DSMLog.e(
            DSEnvelopeDelegate.TAG,
            "Error while updating the DB with envelope sync status"
        )
        // Wraps the database failure in a sync exception, appending the original message so the
        // cause survives in logs and telemetry.
        val syncException =
            DSSyncException(
                "24",
                "Unable to update the DB with envelope sync status " + exception.message
            )
        // No server envelope ID exists yet, so null is recorded and the event is marked
        // unsuccessful.
        delegate.cacheSyncTelemetryEvent(
            envelopeId,
            null,
            false,
            syncException.errorCode + " : " + syncException.message
        )
        val monitoringAgent = DSMCore.getInstance().getMonitoringAgent()
        // The safe call skips performance post-processing when no monitoring agent is registered.
        monitoringAgent?.postProcess(performanceId)
        listener.onError(
            syncException, envelopeId,
            envelope.syncRetryCount
        )
    }

}
