package com.dalvoza.androidsdk.delegates

import android.content.Context
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.listeners.DSSyncEnvelopeListener
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/**
 * Waits for the account's sign date format to be updated before an envelope sync. Once the
 * account has it, it is kept as the server's format; the sync starts either way.
 */
internal class DateFormatUpdateObserver(
    private val context: Context,
    private val selectedDateFormat: String,
    private val delegate: DSEnvelopeDelegate,
    private val envelope: DSEnvelope,
    private val listener: DSSyncEnvelopeListener,
    private val deleteCachedEnvelope: Boolean,
    private val performanceId: Long?,
) : CompletableObserver {

    override fun onSubscribe(d: Disposable) {
        delegate.addDisposableToCompositeDisposable(d)
    }

    override fun onComplete() {
        DSISharedPreferences(context).serverSignDateFormat = selectedDateFormat
        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
        delegate.startSync(envelope, listener, deleteCachedEnvelope)
    }

    override fun onError(e: Throwable) {
        DSMLog.e(DSEnvelopeDelegate.TAG, e)
        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
        delegate.startSync(envelope, listener, deleteCachedEnvelope)
    }
}
