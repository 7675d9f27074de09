/*
 * Runs the offline "use template" step: it checks the launch intent, loads the envelope's
 * recipients, and on send caches the edited envelope through EnvelopeViewModel. onCreate must read
 * envelopeId and templateId and register the cache observer before any send can reach
 * cacheEnvelope, because only that observer reacts to the cache result. On success the observer
 * either hands off to offline signing or updates the envelope, depending on whether the signed-in
 * user has recipients in the CURRENT section. Both outcomes, success and error, record an
 * ENVELOPE_CREATION telemetry event built from the intent's PDF-insertion extras.
 */
package com.dalvoza.androidsdk.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.telemetry.models.Status
import com.dalvoza.androidsdk.core.telemetry.models.TelemetryEventCategory
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.models.TelemetryRecipient
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.domain.util.RecipientSection
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.dsmodels.DSDocumentInsertAtPosition
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.ui.viewmodels.EnvelopeViewModel
import com.dalvoza.androidsdk.ui.viewmodels.ViewModelFactory
import java.net.URI
import java.util.Locale

internal class UseOfflineEnvelopeActivity : UseEnvelopeActivity() {

    /**
     * Assigned only in onCreate, after both extras are validated. The early-return paths leave it
     * uninitialised, so nothing reached after those finish() calls may touch it.
     */
    private lateinit var envelopeViewModel: EnvelopeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each missing extra is reported to offlineUseTemplateListener, if one is set, before the
        // activity finishes, so a caller waiting on the listener still gets a result.
        if (intent == null || !intent.hasExtra(PARAM_ENVELOPE_ID)) {
            DSMLog.e(TAG, "No envelope Id on the intent")
            offlineUseTemplateListener?.onError(
                DSTemplateException("No envelope Id on the intent"))
            finish()
            return
        }
        if (!intent.hasExtra(PARAM_TEMPLATE_ID)) {
            DSMLog.e(TAG, "No template Id on the intent")
            offlineUseTemplateListener?.onError(
                DSTemplateException("No template Id on the intent"))
            finish()
            return
        }

        envelopeId = intent.getStringExtra(PARAM_ENVELOPE_ID)
        templateId = intent.getStringExtra(PARAM_TEMPLATE_ID)
        envelopeViewModel =
                ViewModelProviders.of(this, ViewModelFactory()).get(EnvelopeViewModel::class.java)
        // The observer is registered with this activity as lifecycle owner, so cache results stop
        // arriving once the activity is destroyed.
        initLiveDataObservers()
        setEnvelope()
    }

    override fun setEnvelope() {
        // It fetches only when no recipients are held yet, so a second call does not reload
        // recipients that are already present.
        if (viewModel.envelopeRecipients.isNullOrEmpty()) {
            addLiveDataObserver()
            this.envelopeId?.let { viewModel.getEnvelope(it, true) }
        }
    }

    private fun initLiveDataObservers() {
        envelopeViewModel.cacheEnvelopeLiveDataWrapper.observe(
                this,
                Observer { wrapper ->
                    when (wrapper.status) {
                        ResourceStatus.SUCCESS -> {
                            progressBar.visibility = GONE
                            // The id comes from the cache result, not the intent. It falls back to
                            // an empty string when the result carries no data.
                            val envelopeId = wrapper.data ?: ""
                            // Sorts all envelope recipients relative to the authenticated user.
                            // Only the CURRENT section is read below, and it decides the next
                            // step.
                            val recipientSections =
                                    RecipientUtils.getSortedRecipientsForUser(
                                            AuthUtils.getAuthUser().user,
                                            viewModel.envelopeRecipients,
                                            null,
                                            true)
                            // A missing CURRENT section becomes an empty list, which the code
                            // treats the same as having no current signers.
                            val currentSigners =
                                    recipientSections[RecipientSection.CURRENT] as java.util.ArrayList<DSEnvelopeRecipient>?
                                            ?: ArrayList()

                            DSMLog.d(TAG, "Envelope created for offline signing with id: $envelopeId")
                            val insertedPDFToTemplate =
                                    intent?.getBooleanExtra(PARAM_INSERTED_PDF, false) ?: false
                            val insertedPDFLocation =
                                    intent?.getStringExtra(PARAM_INSERTED_PDF_LOCATION)
                            val properties = HashMap<String, String>()
                            properties["success"] = Status.YES.state
                            properties["envelopeID"] = envelopeId
                            properties["created_from_template"] = Status.YES.state
                            properties["insertedPDFToTemplate"] = if (insertedPDFToTemplate) Status.YES.state else Status.NO.state
                            if (insertedPDFLocation != null) {
                                properties["insertedPDFLocation"] = insertedPDFLocation
                            }

                            val telemetryRecipients: MutableList<TelemetryRecipient> = mutableListOf()
                            // A null recipient list leaves telemetryRecipients empty, which Gson
                            // serialises as "[]" for recipients_routing_order.
                            viewModel.envelopeRecipients?.forEach {
                                telemetryRecipients.add(TelemetryRecipient(it.recipientId.toString(), it.type, it.routingOrder, it.roleName))
                            }

                            // Sign right away when the current user has a signing turn, otherwise just update the envelope
                            if (currentSigners.isEmpty()) updateEnvelope(envelopeId) else openOfflineSigning(envelopeId)

                            // Uses the same emptiness test as the branch above, so "Yes" is
                            // recorded exactly when openOfflineSigning was called.
                            properties["envelope_sign"] = if (currentSigners.isEmpty()) "No" else "Yes"
                            properties["recipients_routing_order"] = DSMUtils.getGson().toJson(telemetryRecipients)
                            // Comparing with true makes a null preference count as "No".
                            properties["display_template_recip_screen_setting"] = if (DSISharedPreferences(this).displayTemplateRecipientsScreen == true) "Yes" else "No"

                            DSMCore.getInstance().telemetryDelegate.cacheTelemetryEvent(
                                    TelemetryEventCategory.ENVELOPE_CREATION.category,
                                    TelemetryEventCategory.ENVELOPE_CREATION.event,
                                    properties)
                        }
                        ResourceStatus.ERROR -> {
                            progressBar.visibility = GONE
                            val insertedPDFToTemplate =
                                    intent?.getBooleanExtra(PARAM_INSERTED_PDF, false) ?: false
                            val insertedPDFLocation =
                                    intent?.getStringExtra(PARAM_INSERTED_PDF_LOCATION)
                            val properties = HashMap<String, String>()
                            properties["success"] = Status.NO.state
                            // No local id exists in this branch, so this reads the activity's
                            // envelopeId taken from the intent. The key is omitted when that id is
                            // null.
                            envelopeId?.let { properties["envelopeID"] = it }
                            properties["created_from_template"] = Status.YES.state
                            // error_reason is set only when a message exists.
                            val exception = wrapper.exception
                            if (exception != null && exception.message != null)
                                properties["error_reason"] = exception.message as String

                            properties["insertedPDFToTemplate"] =
                                    if (insertedPDFToTemplate) Status.YES.state else Status.NO.state
                            if (insertedPDFLocation != null) {
                                properties["insertedPDFLocation"] = insertedPDFLocation
                            }
                            DSMCore.getInstance().telemetryDelegate
                                    .cacheTelemetryEvent(
                                            TelemetryEventCategory.ENVELOPE_CREATION.category,
                                            TelemetryEventCategory.ENVELOPE_CREATION.event,
                                            properties)
                            // Both listeners are notified if set. The exception message may be
                            // null, giving an exception with no message.
                            offlineUseTemplateListener?.onError(DSTemplateException(
                                wrapper.exception?.message))
                            offlineUseTemplateWithPhotoListener?.onError(DSTemplateException(
                                wrapper.exception?.message))
                        }
                        else -> return@Observer
                    }
                })
    }

    override fun onSendButtonClick(buttonText: String) {
        // The tap is logged before caching starts, so it is recorded even when recipient
        // verification later fails.
        DSMCore.getInstance().telemetryDelegate.cacheButtonTapEvent(envelopeId, null, "UseOfflineEnvelopeActivity", buttonText)
        cacheEnvelope()
    }

    override fun verifyRecipients(): Boolean {
        // Delegates to the two-argument overload with fixed flags.
        return verifyRecipients(true, false)
    }

    /**
     * The trimmed subject, message and current recipient list are written onto the envelope before
     * verification, so the cached envelope carries the user's edits. The progress bar shown here
     * is hidden again on failed verification, or by the observer once the cache reports SUCCESS or
     * ERROR.
     */
    private fun cacheEnvelope() {
        progressBar.visibility = VISIBLE
        viewModel.envelope?.emailSubject = subjectEditText.text.toString().trim()
        viewModel.envelope?.emailBlurb = messageEditText.text.toString().trim()
        viewModel.envelope?.recipients = viewModel.envelopeRecipients
        if (verifyRecipients(true)) {
            cacheTemplateScreenTelemetry(true)
            viewModel.envelope?.let { envelopeViewModel.cacheEnvelope(it) }
        } else {
            progressBar.visibility = GONE
        }
    }

    private fun updateEnvelope(envelopeId: String) {
        DSMLog.d(TAG, "Updating the envelope")
        // The listener hand-off runs before EnvelopeUtils.updateEnvelope. When no listener is
        // registered the call is skipped, but the update still runs.
        DSMDomain.getInstance()
                .useOfflineEnvelopeListener
                ?.handleOfflineListener(
                        templateId,
                        offlineUseTemplateListener,
                        offlineUseTemplateWithPhotoListener)
        EnvelopeUtils.updateEnvelope(this, envelopeId, TAG)
    }

    private fun openOfflineSigning(envelopeId: String) {
        // When no useOfflineEnvelopeListener is registered, the call is skipped and no signing
        // starts from here.
        DSMDomain.getInstance()
                .useOfflineEnvelopeListener
                ?.handleSignOffline(
                        this,
                        envelopeId,
                        templateId,
                        offlineUseTemplateListener,
                        offlineUseTemplateWithPhotoListener)
    }

    companion object {
        private val TAG = UseOfflineEnvelopeActivity::class.java.simpleName

        /**
         * Builds the launch intent that onCreate validates, so both required extras are always
         * present when started this way.
         */
        fun getIntent(
            context: Context,
            envelopeId: String,
            templateId: String,
            pdfToAddUri: URI?,
            insertPdfAtPosition: DSDocumentInsertAtPosition?
        ): Intent {
            return Intent(context, UseOfflineEnvelopeActivity::class.java).apply {
                putExtra(PARAM_ENVELOPE_ID, envelopeId)
                putExtra(PARAM_TEMPLATE_ID, templateId)
                // Only whether a PDF URI was supplied is stored, not the URI itself; this flag
                // feeds insertedPDFToTemplate in telemetry.
                putExtra(PARAM_INSERTED_PDF, pdfToAddUri != null)
                // The position is lowercased with Locale.ENGLISH so the text does not change with
                // the device locale; for example, a position printing as ABC becomes abc. A null
                // position stores a null extra, which makes the observer omit insertedPDFLocation.
                putExtra(PARAM_INSERTED_PDF_LOCATION, insertPdfAtPosition?.toString()?.lowercase(Locale.ENGLISH))
            }
        }
    }
}
