/*
 * Drives the online path for using a template: it shows an envelope held in the shared DSMDomain
 * singleton and, when the user sends, asks EnvelopeViewModel to create a real envelope from the
 * template. Creation results arrive through a LiveData observer, which hands the new envelope id
 * to the domain's online sign listener and relays that listener's callbacks to
 * onlineUseTemplateListener. Every terminal outcome clears the busy state, reports to the
 * listener, sets DSMDomain's onlineEnvelope to null and finishes the activity. The observer is
 * registered in onCreate before setEnvelope runs, and a send needs both a template id and a loaded
 * envelope.
 */
package com.dalvoza.androidsdk.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.listeners.DSOnlineSigningListener
import com.dalvoza.androidsdk.ui.viewmodels.EnvelopeViewModel
import com.dalvoza.androidsdk.ui.viewmodels.ViewModelFactory

/**
 * [UseOnlineEnvelopeActivity] is used to create an envelope and handle signing online.
 */
internal class UseOnlineEnvelopeActivity : UseEnvelopeActivity() {

    /**
     * Handles only envelope creation; the envelope being edited lives in the inherited viewModel.
     */
    private lateinit var envelopeViewModel: EnvelopeViewModel

    /**
     * Saved on each send click so that the success branch can log the tapped button's label; it
     * stays null until the first send, so orEmpty supplies a blank label.
     */
    private var buttonText: String? = null

    /**
     * @see [UseEnvelopeActivity.onCreate]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent is reported with a null envelope id, because no template id can be read
        // yet.
        if (intent == null) {
            DSMLog.e(TAG, "No envelope Id on the intent")
            onlineUseTemplateListener?.onError(
                null,
                DSTemplateException("No envelope Id on the intent")
            )
            DSMDomain.getInstance().onlineEnvelope = null
            finish()
            return
        }
        // This is null if the extra is absent, and createEnvelopeAndLaunchOnlineSigning later
        // dereferences it with !!.
        templateId = intent.getStringExtra(PARAM_TEMPLATE_ID)

        envelopeViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory()
        )[EnvelopeViewModel::class.java]
        // The observer is attached before setEnvelope, which may finish the activity early.
        initLiveDataObservers()
        setEnvelope()
    }

    /**
     * @see [UseEnvelopeActivity.setEnvelope]
     */
    override fun setEnvelope() {
        // The envelope is taken from the domain singleton and not from the intent, so callers must
        // store it there before launching.
        viewModel.envelope = DSMDomain.getInstance().onlineEnvelope

        // A null envelope also takes this branch, because the safe call yields null and
        // isNullOrEmpty treats null as empty.
        if (viewModel.envelope?.recipients.isNullOrEmpty()) {
            DSMLog.e(TAG, "No template recipients found")
            onlineUseTemplateListener?.onError(
                templateId,
                DSTemplateException("No template recipients found")
            )
            DSMDomain.getInstance().onlineEnvelope = null
            finish()
            return
        }

        // The !! cannot fail here, because a null envelope already returned above.
        displayEnvelopeData(viewModel.envelope!!)
    }

    /**
     * @see [UseEnvelopeActivity.onSendButtonClick]
     */
    override fun onSendButtonClick(buttonText: String) {
        // Telemetry is cached with false before creation starts, and this runs on every click.
        cacheTemplateScreenTelemetry(false)
        createEnvelopeAndLaunchOnlineSigning(buttonText)
    }

    /**
     * @see [UseEnvelopeActivity.verifyRecipients]
     */
    override fun verifyRecipients(): Boolean = verifyRecipients(
        isOffline = false,
        showToast = false
    )

    private fun initLiveDataObservers() {
        // The observer is bound to this activity's lifecycle, so results stop arriving once it is
        // destroyed.
        envelopeViewModel.createEnvelopeFromTemplateLiveDataWrapper.observe(this) {

            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val envelopeCreateResponse = it.data
                    // Either a missing envelope id or no registered sign listener ends the flow,
                    // since signing cannot start without both.
                    if (envelopeCreateResponse?.envelopeId == null ||
                        DSMDomain.getInstance().onlineSignListener == null
                    ) {
                        reportOnlineSigningUnavailable()
                        return@observe
                    }
                    if (envelopeCreateResponse != null) {
                        val envelopeId = envelopeCreateResponse.envelopeId
                        if (envelopeId != null) {
                            // The anonymous listener below captures and mutates this flag, and
                            // onStart sets it to true; if onSuccess arrives with no prior onStart,
                            // onComplete receives true as its second argument.
                            var signingStarted = false
                            DSMCore.instance.telemetryDelegate.cacheButtonTapEvent(
                                envelopeId,
                                null,
                                TAG,
                                buttonText.orEmpty()
                            )
                            // This activity is passed as the context, and the listener forwards
                            // each callback to onlineUseTemplateListener.
                            DSMDomain.getInstance().onlineSignListener?.handleSignOnline(
                                this,
                                envelopeId,
                                object : DSOnlineSigningListener {
                                    override fun onStart(envelopeId: String) {
                                        signingStarted = true
                                        onlineUseTemplateListener?.onStart(envelopeId)
                                    }

                                    override fun onRecipientSigningSuccess(
                                        envelopeId: String,
                                        recipientId: String
                                    ) {
                                        onlineUseTemplateListener?.onRecipientSigningSuccess(
                                            envelopeId,
                                            recipientId
                                        )
                                    }

                                    override fun onRecipientSigningError(
                                        envelopeId: String,
                                        recipientId: String,
                                        exception: DSSigningException
                                    ) {
                                        // Only the message survives the conversion from
                                        // DSSigningException to DSTemplateException; the original
                                        // exception object is not passed on.
                                        onlineUseTemplateListener?.onRecipientSigningError(
                                            envelopeId,
                                            recipientId,
                                            DSTemplateException(exception.message)
                                        )
                                    }

                                    // Success, cancel and error are the terminal callbacks and
                                    // each one finishes the activity, while the per-recipient
                                    // callbacks only forward and keep it open.
                                    override fun onSuccess(envelopeId: String) {
                                        toggleBusy(false)
                                        onlineUseTemplateListener?.onComplete(
                                            envelopeId,
                                            !signingStarted
                                        )
                                        DSMDomain.getInstance().onlineEnvelope = null
                                        this@UseOnlineEnvelopeActivity.finish()
                                    }

                                    override fun onCancel(envelopeId: String, recipientId: String) {
                                        toggleBusy(false)
                                        onlineUseTemplateListener?.onCancel(
                                            envelopeId,
                                            recipientId
                                        )
                                        DSMDomain.getInstance().onlineEnvelope = null
                                        this@UseOnlineEnvelopeActivity.finish()
                                    }

                                    override fun onError(
                                        envelopeId: String?,
                                        exception: DSSigningException
                                    ) {
                                        toggleBusy(false)
                                        onlineUseTemplateListener?.onError(
                                            envelopeId,
                                            DSTemplateException(exception.message)
                                        )
                                        DSMDomain.getInstance().onlineEnvelope = null
                                        this@UseOnlineEnvelopeActivity.finish()
                                    }
                                }
                            )
                        }
                    }
                }
                // A failed creation has no envelope id, so the error is keyed by templateId.
                ResourceStatus.ERROR -> {
                    toggleBusy(false)
                    onlineUseTemplateListener?.onError(
                        templateId,
                        DSTemplateException(it.exception?.message)
                    )
                    DSMDomain.getInstance().onlineEnvelope = null
                    finish()
                }
                // The busy indicator was already turned on in
                // createEnvelopeAndLaunchOnlineSigning, so nothing is needed while loading.
                ResourceStatus.LOADING -> {
                    // Do nothing.
                }
            }
        }
    }

    /**
     * Clears the busy state and reports an error when online signing cannot be launched.
     */
    private fun reportOnlineSigningUnavailable() {
        // This shares the same teardown as the ERROR branch: it clears busy, reports keyed by
        // templateId, clears the shared envelope and finishes.
        DSMLog.e(TAG, "Unable to launch online signing")
        toggleBusy(false)
        onlineUseTemplateListener?.onError(
            templateId,
            DSTemplateException("Unable to launch online signing")
        )
        DSMDomain.getInstance().onlineEnvelope = null
        finish()
    }

    /**
     * Creates an envelope from the current template and launches online signing once it is created.
     */
    private fun createEnvelopeAndLaunchOnlineSigning(buttonText: String) {
        // Busy is cleared only by the terminal branches of the observer and the signing listener.
        toggleBusy(true) // envelope creation
        // This must be set before the request starts, because the success observer reads it.
        this.buttonText = buttonText
        // This assumes a template id was on the intent and that setEnvelope loaded an envelope.
        envelopeViewModel.createEnvelopeFromTemplate(templateId!!, viewModel.envelope!!)
    }

    companion object {

        /**
         * Used for log entries and passed to the button-tap telemetry call.
         */
        private const val TAG = "UseOnlineEnvelopeActivity"

        /**
         * Returns intent for launch [UseOnlineEnvelopeActivity].
         */
        fun getIntent(context: Context, templateId: String): Intent {
            // Only the template id travels in the intent; the envelope itself must already be
            // stored in DSMDomain's onlineEnvelope, or setEnvelope reports an error and finishes.
            val intent = Intent(context, UseOnlineEnvelopeActivity::class.java)
            intent.putExtra(PARAM_TEMPLATE_ID, templateId)
            return intent
        }
    }
}
