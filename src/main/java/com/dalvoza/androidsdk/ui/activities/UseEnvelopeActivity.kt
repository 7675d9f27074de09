/*
 * Base screen for starting an envelope from a template: it builds the shared layout, gets a
 * UseEnvelopeActivityViewModel and fills the subject, message and recipient list from an envelope
 * the view model delivers. Subclasses provide setEnvelope, onSendButtonClick and the no-argument
 * verifyRecipients, and they call addLiveDataObserver so that LOADING, ERROR and SUCCESS states
 * reach the UI and the offline listeners. viewModel.envelopeRecipients is the shared state: the
 * list adapter, the recipient details dialog (through recipientEdited and getRecipients), the
 * action button logic and telemetry all read or change it. onCreate must finish first, because
 * every other method relies on the lateinit views and adapter it sets up.
 */
package com.dalvoza.androidsdk.ui.activities

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.core.telemetry.models.Status
import com.dalvoza.androidsdk.core.telemetry.models.TelemetryEventCategory
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.models.TelemetryRecipient
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.RecipientSection
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.listeners.DSOfflineUseTemplateListener
import com.dalvoza.androidsdk.listeners.DSOfflineUseTemplateWithPhotoListener
import com.dalvoza.androidsdk.listeners.DSOnlineUseTemplateListener
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.adapters.EnvelopeRecipientListAdapter
import com.dalvoza.androidsdk.ui.fragments.EnvelopeRecipientDetailsDialogFragment
import com.dalvoza.androidsdk.ui.util.BrandingUtils
import com.dalvoza.androidsdk.ui.viewmodels.UseEnvelopeActivityViewModel
import com.dalvoza.androidsdk.ui.viewmodels.ViewModelFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.Locale

/**
 * Declared abstract, so each subclass decides how the envelope is loaded and what Send does.
 * Disposable handling is passed on to compositeDisposableHandler, and the dialog callback edits
 * the same recipient list the adapter shows.
 */
internal abstract class UseEnvelopeActivity : DSIActivity(), IDisposableHandler,
    EnvelopeRecipientDetailsDialogFragment.IEnvelopeRecipientCallback {
    /**
     * Holds the recipient click subscription so that onDestroy can dispose of it.
     */
    private val compositeDisposableHandler = CompositeDisposableHandler()
    private lateinit var recipientRecyclerView: RecyclerView
    private lateinit var envelopeRecipientListAdapter: EnvelopeRecipientListAdapter
    private lateinit var messageTextView: TextView
    private lateinit var sendButton: Button
    /**
     * These three listeners are copied from DSMDomain once in onCreate; when any is null, the safe
     * calls below skip that notification.
     */
    protected var onlineUseTemplateListener: DSOnlineUseTemplateListener? = null
    protected var offlineUseTemplateListener: DSOfflineUseTemplateListener? = null
    protected var offlineUseTemplateWithPhotoListener: DSOfflineUseTemplateWithPhotoListener?= null

    protected lateinit var progressBar: ProgressBar
    protected lateinit var subjectEditText: EditText
    protected lateinit var messageEditText: EditText
    protected lateinit var viewModel: UseEnvelopeActivityViewModel
    /**
     * Subclasses set these; only templateId is read here, for telemetry.
     */
    protected var envelopeId: String? = null
    protected var templateId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_use_envelope_activity)

        // The factory-backed provider keeps one view model for this activity across configuration
        // changes, so the recipient list is not lost on rotation.
        viewModel = ViewModelProviders.of(this, ViewModelFactory()).get(
            UseEnvelopeActivityViewModel::class.java
        )

        this.offlineUseTemplateListener = DSMDomain.getInstance().offlineUseTemplateListener
        this.offlineUseTemplateWithPhotoListener = DSMDomain.getInstance().offlineUseTemplateWithPhotoListener

        this.onlineUseTemplateListener = DSMDomain.getInstance().onlineUseTemplateListener

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        //Apply custom appearance
        val toolbarTitle = findViewById<View>(R.id.toolbar_title) as TextView
        toolbarTitle.text = resources.getString(R.string.ds_use_template)
        val appearance = DSMCore.getInstance().appearance
        BrandingUtils.applyCustomAppearance(appearance,
            this.window,
            toolbar!!,
            findViewById(R.id.toolbar_logo),
            toolbarTitle,
            findViewById(R.id.toolbar_sub_title)
        )

        // The non-null assertions make onCreate throw if the layout lacks any of these ids.
        recipientRecyclerView = findViewById<RecyclerView>(R.id.ds_use_envelope_recipients_recycler_view)!!
        subjectEditText = findViewById<EditText>(R.id.ds_use_envelope_subject_edit_text)!!
        messageEditText = findViewById<EditText>(R.id.ds_use_envelope_message_edit_text)!!
        messageTextView = findViewById<TextView>(R.id.ds_use_envelope_message_text_view)!!
        progressBar = findViewById<ProgressBar>(R.id.ds_use_envelope_progress_bar)!!
        sendButton = findViewById<Button>(R.id.bottom_toolbar_action)!!
        val bottomToolbarContainer: ViewGroup = findViewById<ViewGroup>(R.id.bottom_toolbar_action_container)!!
        BrandingUtils.applyToolBarButtonStyle(appearance, sendButton, bottomToolbarContainer)

        // The adapter is built from viewModel.envelopeRecipients, and displayEnvelopeData and
        // recipientEdited change that list and then call notifyDataSetChanged so the rows are
        // redrawn.
        envelopeRecipientListAdapter = EnvelopeRecipientListAdapter(viewModel.envelopeRecipients)
        recipientRecyclerView.layoutManager = LinearLayoutManager(this)
        recipientRecyclerView.adapter = envelopeRecipientListAdapter

        // This has to run after the adapter exists, because it subscribes to the adapter's
        // clickEvent.
        addRecipientClickObserver()

        // The current label is passed on so the subclass can tell which action is shown: send,
        // sign or host signing.
        sendButton.setOnClickListener { onSendButtonClick(sendButton.text.toString()) }

        // This calls the abstract verifyRecipients while the subclass's own onCreate is still
        // inside its super call, so that override must not depend on state the subclass sets up
        // later.
        this.setActionButtonState()
    }

    // Hide the actionbar menu with tick mark
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        this.supportActionBar?.setDisplayShowHomeEnabled(false)
        this.supportActionBar?.setDisplayShowTitleEnabled(false)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Back always ends the screen with RESULT_CANCELED and does nothing else.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onDestroy() {
        // The subscriptions are disposed before super.onDestroy so that no recipient click can try
        // to show a dialog on a destroyed activity.
        clearAllDisposables()
        super.onDestroy()
    }

    /**
     * Add observer to LiveData<ResourceWrapper> from view model
     * to alter the state of the screen base on the ResourceWrapper
     * status
     */
    protected fun addLiveDataObserver() =
        viewModel.getEnvelopeLiveDataWrapper().observe(this,
            { resourceWrapper ->
                when (resourceWrapper.status) {
                    // Enable Progress Bar and disable user interaction with the UI
                    ResourceStatus.LOADING -> toggleBusy(true)

                    // Disable Progress Bar and enable UI to be ready for user interaction
                    ResourceStatus.ERROR -> {
                        toggleBusy(false)
                        // Notify doc preparation callback in case of error
                        val exception: DSEnvelopeException? =
                            resourceWrapper.exception
                        // An ERROR without an exception only hides the progress bar, and no
                        // listener hears of it.
                        if (exception != null) {
                            DSMLog.e(TAG, exception)
                            //offline
                            offlineUseTemplateListener?.onError(DSTemplateException(exception.message))
                            // Only the two offline listeners are told of failures here;
                            // onlineUseTemplateListener is not called from this observer.
                            offlineUseTemplateWithPhotoListener?.onError(DSTemplateException(exception.message))
                        }
                    }

                    // Disable Progress Bar and display the recipients in UI for user
                    ResourceStatus.SUCCESS -> {
                        toggleBusy(false)
                        val envelope: DSEnvelope? = resourceWrapper.data
                        // A SUCCESS that carries no envelope is reported to the offline listeners
                        // as a template fetch error.
                        if (envelope != null) displayEnvelopeData(envelope)
                        else {
                            //offline
                            offlineUseTemplateListener?.onError(DSTemplateException("Error fetching the template"))
                            offlineUseTemplateWithPhotoListener?.onError(DSTemplateException("Error fetching the template"))
                        }
                    }
                }
            })

    private fun addRecipientClickObserver() {
        // The subscription goes into the composite, so onDestroy's clearAllDisposables ends it;
        // results are observed on the main thread because showing a fragment needs it.
        addDisposableToCompositeDisposable(
            envelopeRecipientListAdapter.clickEvent
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<DSRecipient>() {
                    override fun onNext(recipient: DSRecipient) {
                        // Clicks on recipients that are not DSEnvelopeRecipient are ignored.
                        if (recipient is DSEnvelopeRecipient) {
                            val recipientDetailsDialog =
                                supportFragmentManager.findFragmentByTag(
                                    RECIPIENT_DETAILS_DIALOG
                                )
                            // The tag lookup stops a second details dialog from opening when a row
                            // is tapped again while one is already added.
                            if (recipientDetailsDialog == null || !recipientDetailsDialog.isAdded) {
                                val dialog =
                                    EnvelopeRecipientDetailsDialogFragment.newInstance(
                                        recipient
                                    )
                                val fragmentTransaction = supportFragmentManager.beginTransaction()
                                dialog.show(fragmentTransaction, RECIPIENT_DETAILS_DIALOG)
                            }
                        }
                    }

                    // Errors are swallowed; under Rx rules an error still ends the stream, so
                    // later taps would no longer open the dialog.
                    override fun onError(exception: Throwable) {}

                    override fun onComplete() {}
                })
        )
    }

    /**
     * Fields that are null in the envelope leave the current text unchanged. Recipients are then
     * rebuilt, with "sender"-style roles filled from the signed-in user, sorted by routing order
     * and shown.
     */
    protected fun displayEnvelopeData(envelope: DSEnvelope) {
        val emailSubjectString = envelope.emailSubject
        if (emailSubjectString != null) {
            subjectEditText.setText(emailSubjectString)
        }
        val emailBlurbString = envelope.emailBlurb
        if (emailBlurbString != null) {
            messageEditText.setText(emailBlurbString)
        }
        val recipients = envelope.recipients
        if (recipients != null) {
            // The list is cleared first so that repeated deliveries of the envelope do not add the
            // same recipients twice.
            viewModel.envelopeRecipients.clear()
            val user = AuthUtils.getAuthUser().user
            recipients.forEach { recipient -> //assign email subject
                if (recipient.getEmailBody() != null || recipient.getEmailSubject() != null || recipient.getEmailSupportedLanguage() != null){
                    // For example, with three recipients and one of them carrying its own email
                    // subject, all shared subject and message views are hidden. With a single such
                    // recipient, its subject and body replace the envelope-level text set above.
                    val recipientsSize = recipients.size
                    // with more than 1 recipient, hide the shared subject and message fields
                    if (recipientsSize > 1) {
                        subjectEditText.visibility = View.GONE
                        messageEditText.visibility = View.GONE
                        messageTextView.visibility = View.GONE
                    }
                    else {
                        subjectEditText.setText(recipient.getEmailSubject())
                        messageEditText.setText(recipient.getEmailBody())
                    }
                }
                // The role name is lowercased with Locale.ENGLISH before the lookup, so "@Me"
                // matches "@me". Only empty fields are filled, which keeps values already set on
                // the template.
                if (!recipient.roleName.isNullOrBlank() && MAGIC_SENDER_ROLE_NAMES.contains(
                        recipient.roleName.toString().lowercase(Locale.ENGLISH)
                    )
                ) {
                    // Set up host name and host email in case we deal with IPS
                    if (recipient.type == DSRecipientType.IN_PERSON_SIGNER) {
                        // For in-person signers the user is the host, so only the host email and
                        // name are filled and the signer fields are left alone.
                        if (recipient.getHostEmail().isNullOrEmpty()) {
                            recipient.setHostEmail(user.email)
                        }
                        if (recipient.getHostName().isNullOrEmpty()) {
                            recipient.setHostName(user.name)
                        }
                    } else { // Set up name and email
                        if (recipient.getEmail().isNullOrEmpty()) {
                            recipient.setEmail(user.email)
                        }
                        if (recipient.getSignerName().isNullOrEmpty()) {
                            recipient.setSignerName(user.name)
                        }
                    }
                }
                // Every recipient is added, whether or not it was changed above.
                viewModel.envelopeRecipients.add(recipient)
            }
            // This is the same list object, not a copy, so sortBy reorders
            // viewModel.envelopeRecipients in place. sortBy is stable: routing orders 2, 1, 2
            // become 1, 2, 2, and the two 2s keep their order.
            val recipientsCopy = viewModel.envelopeRecipients // Sort by routing order
            if (recipientsCopy.size > 1) {
                recipientsCopy.sortBy { it.routingOrder }
            }
            envelopeRecipientListAdapter.notifyDataSetChanged()
        }
        // The button is re-evaluated even when the envelope has no recipients.
        this.setActionButtonState()
    }

    protected fun toggleBusy(isBusy: Boolean) {
        // Only the progress bar's visibility changes here.
        progressBar.visibility = if (isBusy) View.VISIBLE else View.GONE
    }

    @Throws(DSMCoreException::class, DSAuthenticationException::class)
    override fun recipientEdited(recipientId: String, signerName: String, hostName: String?, email: String) {
        for (recipient in viewModel.envelopeRecipients) {
            if (recipient.recipientId == recipientId) {
                recipient.signerName = signerName
                recipient.hostName = hostName
                if (recipient.type == DSRecipientType.IN_PERSON_SIGNER) {
                    recipient.hostEmail = email
                } else {
                    recipient.email = email
                }
                break
            }
        }
        envelopeRecipientListAdapter.notifyDataSetChanged()
        this.setActionButtonState()
    }

    override fun getRecipients(): List<DSEnvelopeRecipient> {
        // Returns the view model's own list, so the dialog sees later edits and any changes it
        // makes show up here.
        return viewModel.envelopeRecipients
    }

    /**
     * Receives the label set by getActionButtonText, so the subclass knows which action the user
     * chose.
     */
    abstract fun onSendButtonClick(buttonText: String)

    /**
     * Decides whether the send button is enabled; it is called on every refresh of the button
     * state.
     */
    abstract fun verifyRecipients(): Boolean

    @Throws(DSMCoreException::class, DSAuthenticationException::class)
    private fun setActionButtonState() {
        sendButton.isEnabled = this.verifyRecipients()
        sendButton.text = getActionButtonText()
        val bottomToolbarContainer: ViewGroup = findViewById<ViewGroup>(R.id.bottom_toolbar_action_container)!!
        BrandingUtils.applyToolBarButtonStyle(DSMCore.getInstance().appearance, sendButton, bottomToolbarContainer)
    }

    @Throws(DSAuthenticationException::class)
    private fun getActionButtonText(): String {
        val sortedRecipients =
            RecipientUtils.getSortedRecipientsForUser(
                AuthUtils.getAuthUser().user, viewModel.envelopeRecipients,
                null,
                true
            )
        val currentUsersRecipients =
            sortedRecipients.get(RecipientSection.CURRENT)
        return if (currentUsersRecipients == null || currentUsersRecipients.isEmpty()) {
            getString(R.string.ds_use_template_send)
        } else {
            //does user need to do in person signing
            for (recipient in currentUsersRecipients) {
                if (recipient.type == DSRecipientType.IN_PERSON_SIGNER) {
                    return getString(R.string.ds_use_template_host_signing)
                }
            }
            getString(R.string.ds_use_template_sign)
        }
    }

    // verify that the recipients have the required fields needed for different types of actions taken on the Use Template
    // screen, for online and offline. We also check that the recipients in offline use don't have duplicate
    // email/name/routing order entries
    protected fun verifyRecipients(isOffline: Boolean, showToast: Boolean = true):Boolean {
        val envelope = viewModel.envelope
        val recipients = envelope?.recipients
        if (recipients != null) {
            // Set of email/name/routing order entries to check for duplicate recipients in offline use
            val recipientEmailOrderPair = LinkedHashSet<String>( )
            for (recipient: DSEnvelopeRecipient in recipients) {
                // ips req (name, host name, host email)
                // remote signing req (name, email)
                if (recipient.type == DSRecipientType.IN_PERSON_SIGNER) {
                    val recipientName = recipient.signerName
                    val recipientHostName = recipient.hostName
                    val recipientHostEmail = recipient.hostEmail
                    if (recipientName.isNullOrBlank() || recipientHostName.isNullOrBlank() || recipientHostEmail.isNullOrBlank()) {
                        // In-person signers need a signer name, host name and host email, and
                        // whitespace-only values count as empty.
                        if (showToast) Toast.makeText(this, "Cannot leave empty name - IPS", Toast.LENGTH_SHORT).show()
                        return false
                    }
                } else {
                    val recipientName = recipient.signerName
                    val recipientEmail = recipient.email
                    if (recipientName.isNullOrBlank() || recipientEmail.isNullOrBlank()) {
                        if(showToast) Toast.makeText(this, "Cannot leave empty name", Toast.LENGTH_SHORT).show()
                        return false
                    }
                }
                // Check offline valid
                if (isOffline){
                    val recipientEmailOrderPairEntry =  StringBuilder().append((recipient.email ?: "").lowercase(Locale.ENGLISH))
                        .append("  ")
                        .append(recipient.signerName?.lowercase(Locale.ENGLISH)).append(" ").append(recipient.routingOrder)
                        .toString()
                    if (recipientEmailOrderPair.contains(recipientEmailOrderPairEntry)) {
                        // This toast is shown even when showToast is false.
                        Toast.makeText(this,
                            R.string.ds_offline_different_routing_order_same_recipient_error, Toast.LENGTH_SHORT).show()
                        return false
                    } else {
                        recipientEmailOrderPair.add(recipientEmailOrderPairEntry)
                    }
                }
            }
        }
        return true
    }

    // capture telemetry details for the "Use template" screen
    protected fun cacheTemplateScreenTelemetry(isOfflineSigning: Boolean) {
        val telemetryAttributes = HashMap<String, String>()
        // success and created_from_template are always recorded as yes; a null or empty templateId
        // is recorded as an empty string.
        telemetryAttributes["success"] = Status.YES.state
        telemetryAttributes["templateID"] =  if (templateId.isNullOrEmpty()) "" else templateId!!
        telemetryAttributes["created_from_template"] = Status.YES.state

        val recipientsDetails = mutableListOf<TelemetryRecipient>()
        // One TelemetryRecipient per current recipient, in list order, which is routing order
        // after displayEnvelopeData; the list is stored as JSON.
        viewModel.envelopeRecipients.forEach {
            recipientsDetails.add(
                TelemetryRecipient(
                    it.recipientId.toString(),
                    it.type,
                    it.routingOrder,
                    it.roleName,
                )
            )
        }

        telemetryAttributes["recipients_routing_order"] = DSMUtils.getGson().toJson(recipientsDetails)


        val sharedPreferences = DSISharedPreferences(this)
        // Records whether the stored preference shows the template recipients screen.
        telemetryAttributes["display_template_recip_screen_setting"] =
            if (sharedPreferences.displayTemplateRecipientsScreen) "Yes" else "No"

        // The same attributes are cached under the offline or the online signing category, chosen
        // by the flag.
        if(isOfflineSigning) {
            DSMCore.getInstance().getTelemetryDelegate()
                .cacheTelemetryEvent(
                    TelemetryEventCategory.TEMPLATE_RECIPIENT_SCREEN.category,
                    TelemetryEventCategory.TEMPLATE_RECIPIENT_SCREEN.event,
                    telemetryAttributes)
        } else {
            DSMCore.getInstance().getTelemetryDelegate()
                .cacheTelemetryEvent(
                    TelemetryEventCategory.ONLINE_SIGNING_TEMPLATE_RECIPIENT_SCREEN.category,
                    TelemetryEventCategory.ONLINE_SIGNING_TEMPLATE_RECIPIENT_SCREEN.event,
                    telemetryAttributes)
        }
    }

    /**
     * All three disposable methods pass straight through to compositeDisposableHandler.
     */
    override fun addDisposableToCompositeDisposable(disposable: Disposable) {
        this.compositeDisposableHandler.addDisposableToCompositeDisposable(disposable)
    }

    override fun removeDisposableFromCompositeDisposable(disposable: Disposable): Boolean {
        return this.compositeDisposableHandler.removeDisposableFromCompositeDisposable(disposable)
    }

    override fun clearAllDisposables() {
        this.compositeDisposableHandler.clearAllDisposables()
    }

    @Throws(DSMException::class)
    abstract fun setEnvelope()

    companion object {
        // Every key below starts with this tag, for example "UseEnvelopeActivity.paramEnvelopeID".
        private val TAG = "UseEnvelopeActivity"
        val PARAM_ENVELOPE_ID: String = "$TAG.paramEnvelopeID"
        val PARAM_TEMPLATE_ID: String = "$TAG.paramTemplateID"
        val PARAM_INSERTED_PDF: String = "$TAG.paramInsertedPDF"
        val PARAM_INSERTED_PDF_LOCATION: String =
            "$TAG.paramInsertedPDFLocation"

        // Fragment tag used to find an open recipient details dialog.
        private val RECIPIENT_DETAILS_DIALOG =
            "$TAG.recipient_details_dialog"

        // The entries are lowercase because displayEnvelopeData lowercases the role name before
        // checking membership.
        val MAGIC_SENDER_ROLE_NAMES: HashSet<String> =
            hashSetOf("sender", "me", "self", "@sender", "@me", "@self")
    }
}
