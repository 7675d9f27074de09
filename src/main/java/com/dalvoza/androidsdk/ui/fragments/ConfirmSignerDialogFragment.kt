/*
 * Shows a dialog that confirms the signer before a signing session begins, and reports the user's
 * choice through RxJava subjects. Arguments go in through newInstance and are read back in
 * onCreateView. If the required values are present, the fragment asks ConfirmSignerViewModel for
 * the recipient. The LiveData observer fills in the recipient views once that load succeeds. When
 * the dialog is dismissed, the loaded recipient is emitted to subscribers of
 * getBeginSigningClickObservable. Callers must call setEnvelopeName and setPrivateMessage before
 * the view is created or the recipient loads, and must subscribe before dismissal, because
 * PublishSubject does not replay earlier events.
 */
package com.dalvoza.androidsdk.ui.fragments

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.ui.fragments.DSMIDialogFragment
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.models.PrivateMessage
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.activities.ConsumerDisclosureActivity
import com.dalvoza.androidsdk.ui.activities.OnlineSigningActivity
import com.dalvoza.androidsdk.ui.util.BrandingUtils
import com.dalvoza.androidsdk.ui.util.UIUtils
import com.dalvoza.androidsdk.ui.viewmodels.ConfirmSignerViewModel
import com.dalvoza.androidsdk.ui.viewmodels.ViewModelFactory
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * The disposable-handling contract is met by forwarding every call to the
 * CompositeDisposableHandler held in delegate.
 */
internal class ConfirmSignerDialogFragment : DSMIDialogFragment(), IDisposableHandler {

    private lateinit var viewmodel: ConfirmSignerViewModel

    private val delegate = CompositeDisposableHandler()

    private lateinit var recipientNameTextView: TextView
    private lateinit var recipientIntroTextView: TextView
    private lateinit var recipientEmailTextInputLayout: TextInputLayout
    private lateinit var recipientEmailEditText: TextInputEditText
    private lateinit var consentAgreeTextView: TextView
    private lateinit var consumerDisclosureTextView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var beginSigningButton: Button
    private lateinit var privateMessageLayout: ViewGroup
    private lateinit var privateMessageTextView: TextView
    private lateinit var privateMessageReadMoreTextView: TextView

    /**
     * These fields are filled from the arguments in onCreateView. If arguments is null, they keep
     * the defaults below, so isOfflineSigning and isSignerAlsoSender stay true and canDecline
     * stays false.
     */
    private var envelopeId: String? = null
    private var recipientId: String? = null
    private var companyName: String? = null
    private var disclosureAgreement: String? = null
    private var envelopeName: String? = null
    private var isOfflineSigning: Boolean = true
    private var isSignerAlsoSender: Boolean = true
    private var senderName: String? = null
    private var canDecline: Boolean = false
    /**
     * This stays null until the recipient load succeeds with data. While it is null, dismissing
     * the dialog emits nothing.
     */
    private var recipient: DSEnvelopeRecipient? = null
    private var privateMessage: String? = null

    /**
     * Both subjects are PublishSubjects, so subscribers receive only the clicks that happen after
     * they subscribe.
     */
    private val beginSigningClickSubject = PublishSubject.create<DSEnvelopeRecipient>()
    private val privateMessageReadMoreClickSubject = PublishSubject.create<PrivateMessage>()

    interface IConfirmSignerFragment : DSMIDialogFragment.IDSMIDialogFragment

    companion object {
        const val TAG = "ConfirmSignerDialogFragment"
        private const val EXTRA_ENVELOPE_ID = "$TAG.envelopeId"
        private const val EXTRA_RECIPIENT_ID = "$TAG.recipientId"
        private const val EXTRA_COMPANY_NAME = "$TAG.companyName"
        private const val EXTRA_CONSUMER_DISCLOSURE_TEXT = "$TAG.consumerDisclosureText"
        private const val EXTRA_SIGNER_ALSO_SENDER = "$TAG.isSignerAlsoSender"
        private const val EXTRA_SENDER_NAME = "$TAG.senderName"
        private const val EXTRA_CAN_DECLINE = "$TAG.canDecline"

        /**
         * Creates a new instance of the [ConfirmSignerDialogFragment] that displays a Dialog attached to
         * a Fragment.
         *
         * @param envelopeId the envelope identifier
         * @param recipientId the recipient's identifier
         * @param companyName the company name that requested the signature.
         * @param consumerDisclosureText the consumer disclosure agreement text.
         * @param isOfflineSigning boolean that signifies the signing session. Online or offline signing.
         * @return A new instance of [ConfirmSignerDialogFragment].
         */
        fun newInstance(
            envelopeId: String,
            recipientId: String,
            companyName: String?,
            consumerDisclosureText: String?,
            isOfflineSigning: Boolean,
            isSignerAlsoSender: Boolean = true,
            senderName: String? = null,
            canDecline: Boolean = false
        ): ConfirmSignerDialogFragment {
            val bundle = Bundle()
            bundle.putString(EXTRA_ENVELOPE_ID, envelopeId)
            bundle.putString(EXTRA_RECIPIENT_ID, recipientId)
            bundle.putString(EXTRA_COMPANY_NAME, companyName)
            bundle.putString(EXTRA_CONSUMER_DISCLOSURE_TEXT, consumerDisclosureText)
            // This flag uses the literal key "IsOfflineSigning" instead of a TAG-prefixed
            // constant. onCreateView reads it back with the same literal, so the two strings must
            // stay equal.
            bundle.putBoolean("IsOfflineSigning", isOfflineSigning)
            bundle.putBoolean(EXTRA_SIGNER_ALSO_SENDER, isSignerAlsoSender)
            bundle.putString(EXTRA_SENDER_NAME, senderName)
            bundle.putBoolean(EXTRA_CAN_DECLINE, canDecline)
            val fragment = ConfirmSignerDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    var title: String? = null

    var subTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders scopes the view model to this fragment, so the same instance and its
        // LiveData survive configuration changes.
        viewmodel = ViewModelProviders.of(
            this, ViewModelFactory()
        ).get(ConfirmSignerViewModel::class.java)

        // Styling and theming the dialog fragment
        if (resources.getBoolean(R.bool.confirm_signer_draw_fullscreen)) {
            setStyle(STYLE_NORMAL, R.style.Theme_DocuSign_Dialog_Large_NoActionBar)
        } else {
            setStyle(STYLE_NORMAL, R.style.Theme_DocuSign_Dialog_Large_ActionBar)
        }
        // The observers are registered here, before any view exists. LiveData only delivers to an
        // owner that is at least STARTED, so the views bound in onCreateView are set by the time a
        // callback runs.
        initLiveDataObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.ds_confirm_signer_fragment,
            container, false
        )
        // Every lookup uses !!, so the layout must contain each of these ids or inflation fails
        // with a NullPointerException.
        recipientNameTextView = view.findViewById<TextView>(R.id.ds_confirm_signer_recipient_name_text_view)!!
        recipientIntroTextView = view.findViewById<TextView>(R.id.ds_confirm_signer_recipient_intro_text_view)!!
        recipientEmailTextInputLayout =
            view.findViewById<TextInputLayout>(R.id.ds_confirm_signer_email_text_input_layout)!!
        recipientEmailEditText = view.findViewById<TextInputEditText>(R.id.ds_confirm_signer_email_edit_text)!!
        consentAgreeTextView =
            view.findViewById<TextView>(R.id.ds_confirm_signer_agree_statement_text_view)!!
        consumerDisclosureTextView =
            view.findViewById<TextView>(R.id.confirm_signer_consumer_disclosure_text_view)!!
        progressBar = view.findViewById<ProgressBar>(R.id.ds_confirm_signer_progress_bar)!!
        privateMessageLayout = view.findViewById<ViewGroup>(R.id.ds_consumer_disclosure_private_message_layout)!!
        privateMessageTextView =
            view.findViewById<TextView>(R.id.ds_consumer_disclosure_private_message_text_view)!!
        privateMessageReadMoreTextView =
            view.findViewById<TextView>(R.id.ds_consumer_disclosure_private_message_read_more_text_view)!!
        beginSigningButton = view.findViewById<Button>(R.id.ds_confirm_signer_begin_signing_button)!!
        if (arguments != null) {
            envelopeId = requireArguments().getString(EXTRA_ENVELOPE_ID)
            recipientId = requireArguments().getString(EXTRA_RECIPIENT_ID)
            companyName = requireArguments().getString(EXTRA_COMPANY_NAME)
            disclosureAgreement = requireArguments().getString(EXTRA_CONSUMER_DISCLOSURE_TEXT)
            isOfflineSigning = requireArguments().getBoolean("IsOfflineSigning")
            isSignerAlsoSender = requireArguments().getBoolean(EXTRA_SIGNER_ALSO_SENDER, true)
            senderName = requireArguments().getString(EXTRA_SENDER_NAME)
            canDecline = requireArguments().getBoolean(EXTRA_CAN_DECLINE, false)
        }
        // envelopeName is used for the title only if setEnvelopeName was called before this point;
        // otherwise the begin-signing string is shown.
        if (activity is IConfirmSignerFragment) {
            (activity as IConfirmSignerFragment).setTitle(envelopeName ?: getString(R.string.ds_confirm_signer_begin_signing))
        }
        // An empty recipientId passes this check, because only null is rejected for it. The other
        // three values must be non-empty. On failure the back stack is popped and no recipient
        // load is started.
        if (envelopeId.isNullOrEmpty() || recipientId == null || companyName.isNullOrEmpty() || disclosureAgreement.isNullOrEmpty()) {
            DSMLog.e(TAG, "Required intent arguments missing, closing confirm signer")
            activity?.supportFragmentManager?.popBackStack()
        } else {
            // The third argument is the negation of isOfflineSigning, so an online session passes
            // true.
            viewmodel.getRecipient(envelopeId!!, recipientId!!, !isOfflineSigning)
            val textInputHintColor =
                ResourcesCompat.getColor(resources, R.color.ds_more_darker_grey, null)
            recipientEmailTextInputLayout.defaultHintTextColor =
                ColorStateList.valueOf(textInputHintColor)
            // The options menu is enabled only on the valid-arguments path.
            setHasOptionsMenu(true)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        if (activity is IConfirmSignerFragment) {
            (activity as IConfirmSignerFragment).setTitle(envelopeName ?: getString(R.string.ds_confirm_signer_begin_signing))
        }
        // Any dismissal fires this listener, including the dismiss call made by the begin-signing
        // button. It emits the recipient only once one has loaded, and that emission carries any
        // email edited on the button click.
        dialog?.setOnDismissListener {
            recipient?.let {
                beginSigningClickSubject.onNext(it)
            }
        }
        // The subtitle reaches the activity only when it is an OnlineSigningActivity; for other
        // hosts it is ignored.
        subTitle?.let {
            (activity as? OnlineSigningActivity)?.setSubTitle(it)
        }
        // Capturing the activity in a local val gives the lambdas and the key listener below a
        // stable, non-null reference after the null check.
        val activity = activity
        if (dialog != null && activity != null) {
            // The dialog layout must contain ds_dialog_toolbar with a ds_toolbar_title inside it,
            // or these !! lookups throw.
            val dialogToolBar = dialog!!.findViewById<Toolbar>(R.id.ds_dialog_toolbar)!!
            val titleView = dialogToolBar.findViewById<TextView>(R.id.ds_toolbar_title)!!
            titleView.text = getString(R.string.ds_confirm_signer_begin_signing)
            dialogToolBar.setNavigationIcon(R.drawable.ic_arrow_back)
            dialogToolBar.setNavigationOnClickListener { view: View? -> activity.onBackPressed() }
            // The decline menu is added only when declining is allowed and the host is an
            // OnlineSigningActivity. Selecting signing_decline is handled by the activity and
            // consumed; any other item returns false.
            if (canDecline && activity is OnlineSigningActivity) {
                dialogToolBar.inflateMenu(R.menu.onlinesigning)
                dialogToolBar.menu?.findItem(R.id.empty)?.isVisible = canDecline
                dialogToolBar.menu?.findItem(R.id.signing_decline)?.isVisible = canDecline
                dialogToolBar.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.signing_decline -> {
                            (activity as? OnlineSigningActivity)?.handleDecline()
                            true
                        }
                        else -> false
                    }
                }
            }
            BrandingUtils.applyDialogCustomAppearance(
                DSMCore.getInstance().appearance,
                dialog!!.window,
                dialogToolBar,
                dialog!!.findViewById(R.id.ds_toolbar_logo),
                titleView,
                beginSigningButton
            )

            // In order to properly handle hardware and software back navigation we add a KeyListener
            // that calls onBackPressed for the KeyEvent.KEYCODE_BACK key event.
            dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
                    // Only the key-down of the back key is consumed and turned into onBackPressed.
                    // Every other key and action returns false and is left to the dialog's default
                    // handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event != null &&
                        event.action == KeyEvent.ACTION_DOWN
                    ) {
                        activity.onBackPressed()
                        return true
                    }
                    return false
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        if (activity != null && dialog != null) {
            // The dialog is resized here and again on configuration changes, using the max width
            // and height dimension resources.
            UIUtils.setDialogDimensions(
                requireActivity(),
                dialog!!,
                resources.getDimensionPixelSize(R.dimen.confirm_signer_draw_dialog_max_width),
                resources.getDimensionPixelSize(R.dimen.confirm_signer_draw_dialog_max_height)
            )
        }
    }

    /**
     * The dimensions are recomputed because the screen size can change, for example on rotation.
     * The same resource limits are applied as in onStart.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (activity != null && dialog != null) {
            UIUtils.setDialogDimensions(
                requireActivity(),
                dialog!!,
                resources.getDimensionPixelSize(R.dimen.confirm_signer_draw_dialog_max_width),
                resources.getDimensionPixelSize(R.dimen.confirm_signer_draw_dialog_max_height)
            )
        }
    }

    private fun initLiveDataObservers() {
        viewmodel.recipientLiveDataWrapper.observe(this) { recipientLiveData ->
            when (recipientLiveData.status) {
                // On success with data, the recipient is stored and shown. The private message is
                // displayed only if setPrivateMessage ran before this callback. With null data,
                // only a log line is written and recipient stays null.
                ResourceStatus.SUCCESS -> {
                    toggleProgressBar(false)
                    if (recipientLiveData.data != null) {
                        recipient = recipientLiveData.data
                        displayRecipientInformation(recipient!!)
                        if (privateMessage != null) {
                            displayPrivateMessage(privateMessage!!)
                        }
                    } else {
                        DSMLog.e(
                            "ConfirmSignerDialogFragment",
                            "Null recipient, cannot display recipient information"
                        )
                    }
                }
                ResourceStatus.LOADING -> toggleProgressBar(true)
                ResourceStatus.ERROR -> {
                    toggleProgressBar(false)
                    // The toast uses the SDK's shared context instead of the fragment's, so it
                    // does not depend on the fragment still being attached.
                    Toast.makeText(
                        DSMCore.getInstance().context,
                        "Error retrieving recipient information", Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }

    /**
     * This must be called before onCreateView or onResume to affect the title they set.
     */
    fun setEnvelopeName(envelopeName: String) {
        this.envelopeName = envelopeName
    }

    /**
     * This active [Observable] of the Begin Signing Button click.
     * User needs to subscribe to this Observable in order to be notified on Begin Signing button click.
     *
     * @return subject [Observable] of [DSEnvelopeRecipient].
     */
    fun getBeginSigningClickObservable(): Observable<DSEnvelopeRecipient> {
        return beginSigningClickSubject
    }

    /**
     * The intro text depends on the recipient type. For a SIGNER, the generic intro appears only
     * when isSignerAlsoSender and isOfflineSigning are both true; otherwise the "requested your
     * signature" text names senderName. An IN_PERSON_SIGNER always gets the sender text. Any other
     * type leaves the intro view unchanged.
     */
    private fun displayRecipientInformation(recipient: DSEnvelopeRecipient) {
        recipientNameTextView.text =
            getString(R.string.ds_confirm_signer_recipient_name, recipient.signerName)
        if (recipient.type == DSRecipientType.SIGNER) {
            if (isSignerAlsoSender && isOfflineSigning) {
                recipientIntroTextView.text = getString(R.string.ds_confirm_signer_intro_text)
            } else {
                recipientIntroTextView.text = getString(R.string.ds_template_requested_your_signature, senderName)
            }
        } else if (recipient.type == DSRecipientType.IN_PERSON_SIGNER) {
            recipientIntroTextView.text =
                getString(R.string.ds_template_requested_your_signature, senderName)
        }
        // verify the signer type
        if (recipient.type == DSRecipientType.IN_PERSON_SIGNER && !isOfflineSigning) {
            recipientEmailTextInputLayout.visibility = View.VISIBLE
            recipientEmailEditText.setText(recipient.email)
        } else {
            recipientEmailTextInputLayout.visibility = View.GONE
        }
        consentAgreeTextView.text =
            getString(R.string.ds_confirm_signer_agree_statement_consent, companyName)
        // This opens ConsumerDisclosureActivity with the full disclosure text received in the
        // arguments.
        consumerDisclosureTextView.setOnClickListener { view: View? ->
            val consumerDisclosureIntent =
                Intent(activity, ConsumerDisclosureActivity::class.java)
            consumerDisclosureIntent.putExtra(
                ConsumerDisclosureActivity.EXTRA_AGREEMENT_TEXT,
                disclosureAgreement
            )
            startActivity(consumerDisclosureIntent)
        }
        // These listeners are re-set on each successful load and capture the recipient passed to
        // this call.
        beginSigningButton.setOnClickListener { view: View? ->

            // Send the event to Telemetry
            DSMCore.getInstance().telemetryDelegate.cacheButtonTapEvent(
                envelopeId,
                recipientId,
                "ConfirmSignerDialogFragment",
                beginSigningButton.text.toString()
            )

            if (recipient.type == DSRecipientType.IN_PERSON_SIGNER && !isOfflineSigning) {
                val email = recipientEmailEditText.text.toString().trim()
                if (email.isNotEmpty() && !DSMUtils.isEmailValid(email)) {
                    recipientEmailEditText.error =
                        getString(R.string.ds_confirm_signer_invalid_email)
                    return@setOnClickListener
                }
                // This changes the same recipient object that the dismiss listener later emits, so
                // subscribers see the edited email.
                recipient.email = email
            }
            // Dismissing the dialog is what triggers the begin-signing emission, through the
            // listener set in onResume.
            dialog?.dismiss()
        }
    }

    private fun toggleProgressBar(isBusy: Boolean) {
        progressBar.visibility = if (isBusy) View.VISIBLE else View.GONE
    }

    /**
     * The layout is checked in a posted runnable because TextView.layout is null until the view
     * has been measured and laid out.
     */
    private fun displayPrivateMessage(privateMessageText: String) {
        privateMessageLayout.visibility = View.VISIBLE
        privateMessageTextView.text = privateMessageText
        privateMessageTextView.post(Runnable {
            privateMessageTextView.layout?.let { layout ->
                var maxLines = privateMessageTextView.maxLines
                val lines = layout.lineCount
                if (lines > 0) {
                    val ellipsisCount = layout.getEllipsisCount(lines - 1)
                    // The text counts as cut off if the last layout line has ellipsized
                    // characters. Otherwise, when there are more lines than maxLines, the prefix
                    // decrement checks the last visible line. For example, with maxLines 3 and 5
                    // lines, getEllipsisCount(2) is tested. With the default maxLines of
                    // Integer.MAX_VALUE, only the first test can succeed.
                    if (ellipsisCount > 0 || lines > maxLines && layout.getEllipsisCount(--maxLines) > 0) {
                        DSMLog.d(TAG, "Text is ellipsized")
                        privateMessageReadMoreTextView.visibility = View.VISIBLE
                        privateMessageReadMoreTextView.setOnClickListener {
                            // The read-more event carries senderName, companyName and the full
                            // message text, so the subscriber can show the whole message.
                            privateMessageReadMoreClickSubject.onNext(
                                PrivateMessage(
                                    senderName,
                                    companyName,
                                    privateMessageText
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * This must be called before the recipient load succeeds; the message is only read in the
     * success callback.
     */
    fun setPrivateMessage(privateMessage: String) {
        this.privateMessage = privateMessage
    }

    fun getPrivateMessageReadMoreClickObservable(): Observable<PrivateMessage> =
        privateMessageReadMoreClickSubject

    override fun onDestroyView() {
        // The keyboard is hidden for whichever view holds focus in the activity, before the view
        // hierarchy is torn down.
        activity?.currentFocus?.let { view ->
            DSMUtils.hideKeyboard(requireContext(), view)
        }
        // Disposables are cleared before super.onDestroyView, so subscriptions tied to this view
        // end while the fragment is still in a consistent state.
        clearAllDisposables()
        super.onDestroyView()
    }

    override fun addDisposableToCompositeDisposable(disposable: Disposable) {
        delegate.addDisposableToCompositeDisposable(disposable)
    }

    /**
     * This returns the delegate's result, indicating whether the disposable was removed.
     */
    override fun removeDisposableFromCompositeDisposable(disposable: Disposable): Boolean {
        return delegate.removeDisposableFromCompositeDisposable(disposable)
    }

    override fun clearAllDisposables() {
        delegate.clearAllDisposables()
    }
}
