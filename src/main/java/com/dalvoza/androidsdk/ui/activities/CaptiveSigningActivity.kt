/*
 * Runs a captive signing session for one embedded recipient, found by client user id, on top of
 * the parent online signing flow. startSigning checks the envelope and recipient in a fixed order.
 * It either starts fetching the signing URL through the view model or reports the first failed
 * check through handleError, which caches telemetry, notifies the listener and closes the screen.
 * The envelope passed in is kept so postSigningFinished can delete its cached copy. WebView file
 * chooser results come back through fileCallback and onActivityResult.
 */
package com.dalvoza.androidsdk.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.listeners.DSCaptiveSigningListener
import com.dalvoza.androidsdk.util.RecipientStatus

@Suppress("TooGenericExceptionCaught")
internal class CaptiveSigningActivity : OnlineSigningActivity() {

    private var envelope: DSEnvelope? = null
    internal var fileCallback: ValueCallback<Array<Uri>>? = null
    private var fileUriCallBack: Uri? = null

    companion object {

        private const val TAG = "CaptiveSigningActivity"

        /**
         * Builds the launch intent; a null envelope id is stored as an empty string, while the
         * other extras are stored as given, null included.
         */
        fun getIntent(
            context: Context,
            envelopeId: String?,
            recipientClientUserId: String?,
            recipientId: String? = null,
            signingURL: String? = null
        ) =
            Intent(
                context,
                CaptiveSigningActivity::class.java
            ).apply {
                putExtra("EnvelopeId", envelopeId ?: "")
                putExtra("ClientUserId", recipientClientUserId)
                putExtra("RecipientId", recipientId)
                putExtra("SigningURL", signingURL)
            }.also {
                // Every intent built here also writes this preference, whether or not the activity
                // is started.
                DSISharedPreferences(context).disableNativeComponentsInOnlineSigning = true
            }
    }

    override val signingListener: DSCaptiveSigningListener?
        @Throws(DSMException::class)
        get() = DSMDomain.getInstance().captiveSigningListener

    override fun isCaptiveSigning(): Boolean {
        return true
    }

    @Suppress("LongMethod")
    override fun startSigning(user: DSUser, envelope: DSEnvelope?, isFirstSigner: Boolean) {
        // Stored before any check, so postSigningFinished can later delete the cached copy of this
        // envelope.
        this.envelope = envelope
        if (!isFirstSigner) {
            DSMLog.e(TAG, "Not a first signer")
            handleError("Not a first signer")
            return
        }
        // A null envelope or recipient list gives null here, which the next check treats the same
        // as no match.
        val filteredRecipients = envelope?.recipients?.filter { dsEnvelopeRecipient ->
            dsEnvelopeRecipient.clientUserId == recipientClientUserId
        }
        if (filteredRecipients.isNullOrEmpty()) {
            DSMLog.e(TAG, "Envelope has no captive signing recipients")
            handleError("Envelope has no captive signing recipients")
            return
        }
        // If several recipients share the client user id, only the first in list order is checked
        // and used.
        val recipient = filteredRecipients.first()
        if (!(recipient.type == DSRecipientType.IN_PERSON_SIGNER || recipient.type == DSRecipientType.SIGNER)
        ) {
            DSMLog.e(TAG, "Envelope has no captive signing recipients")
            handleError("Envelope has no captive signing recipients")
            return
        }
        // Only these three statuses pass; any other status ends the session with a message that
        // names it.
        if (!(recipient.status == RecipientStatus.DELIVERED || recipient.status == RecipientStatus.SENT || recipient.status == RecipientStatus.CREATED)
        ) {
            DSMLog.e(TAG, "Cannot Sign envelope with status ${recipient.status}")
            handleError("Cannot Sign envelope with status ${recipient.status}")
            return
        }

        // Only the first value of the returned pair decides here; the second is not read.
        val pair = RecipientUtils.isSigningBlocked(recipient)
        if (pair.first) {
            DSMLog.e(TAG, "Cannot Sign envelope for this recipient")
            handleError("Cannot Sign envelope for this recipient")
            return
        }
        onlineSigningListener?.onStart(envelopeId)
        // The start time is set on the view model just before the signing URL request is made.
        viewModel.loadingTimeStart = System.currentTimeMillis()
        viewModel.fetchSigningUrl(user, envelopeId, recipient)
    }

    private fun handleError(errorMessage: String) {
        cacheSigningErrorTelemetryEvent(errorMessage)
        onlineSigningListener?.onError(
            envelopeId,
            DSSigningException(errorMessage)
        )
        finish()
    }

    /**
     * With a stored envelope, this method only deletes its cached copy and makes no success call
     * itself; without one, it caches telemetry, calls onSuccess and closes the screen.
     */
    override fun postSigningFinished(envelopeId: String) {
        val cachedEnvelope = envelope
        if (cachedEnvelope != null) {
            envelopeViewModel.deleteCachedEnvelope(cachedEnvelope)
        } else {
            cacheFinishSigningCeremonyTelemetryEvent(envelopeId, null)
            onlineSigningListener?.onSuccess(envelopeId)
            finish()
        }
    }

    /**
     * Keeps the WebView file callback and an optional Uri; onActivityResult falls back to that Uri
     * when the returned intent has no data.
     */
    fun fileCallback(filePathCallback: ValueCallback<Array<Uri>>?, filePath: Uri?) {
        fileCallback = filePathCallback
        fileUriCallBack = filePath
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // On every path the callback gets a value: the intent's Uri first, then the stored Uri,
        // then null. A result that is not OK always gives null.
        if (resultCode == Activity.RESULT_OK) {
            when {
                intent?.data != null -> fileCallback?.onReceiveValue(arrayOf(intent.data as Uri))
                fileUriCallBack == null -> {
                    fileCallback?.onReceiveValue(null)
                    super.onActivityResult(requestCode, resultCode, intent)
                }
                else -> fileCallback?.onReceiveValue(arrayOf(fileUriCallBack as Uri))
            }
        } else {
            fileCallback?.onReceiveValue(null)
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }
}
