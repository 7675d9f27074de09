/*
 * Shows a full-screen dialog for editing one envelope recipient's name, host name and email,
 * seeded from the argument bundle that newInstance builds. onCreateView reads those arguments back
 * and closes the dialog if the id or type is missing. It then adapts the field hints to whether
 * the recipient is an in-person signer and wires the close, done and add-me buttons. The done
 * button validates the fields, checks the edit against the other recipients supplied by the host
 * activity, and reports the result through IEnvelopeRecipientCallback before dismissing.
 * applyBranding colors the toolbar and status bar from the shared appearance settings held by
 * DSMCore.
 */
package com.dalvoza.androidsdk.ui.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.ui.fragments.DSMIDialogFragment
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.TemplateUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.util.BrandingUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class EnvelopeRecipientDetailsDialogFragment : DSMIDialogFragment() {

    /**
     * All view fields are lateinit and assigned only in onCreateView, so nothing may touch them
     * before that method has run.
     */
    private lateinit var dialogCloseImageButton: ImageButton
    private lateinit var dialogDoneImageButton: ImageButton
    private lateinit var signerNameEditText: TextInputEditText
    private lateinit var hostNameEditText: TextInputEditText
    private lateinit var emailEditText: TextInputEditText
    private lateinit var addMeButton: Button
    private lateinit var hostNameTextLayout: TextInputLayout
    private lateinit var emailTextLayout: TextInputLayout
    private lateinit var nameTextLayout: TextInputLayout
    private lateinit var toolbarViewGroup: ViewGroup
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarLogo: ImageView

    /**
     * Values copied from the argument bundle in onCreateView. They stay null until then, and
     * recipientId and recipientType must both be non-null for the dialog to stay open.
     */
    private var recipientId: String? = null
    private var recipientType: DSRecipientType? = null
    private var signerName: String? = null
    private var hostName: String? = null
    private var email: String? = null
    /**
     * Host email for an in-person signer. When present, it replaces email in the shared email
     * field.
     */
    private var hostEmail: String? = null
    private var routingOrder: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background lets the inflated layout and its toolbar define how the
        // dialog looks.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val view = inflater.inflate(
            R.layout.ds_template_recipient_details_dialog_fragment,
            container,
            false
        )

        // Each lookup is forced non-null with !!, so a layout missing any of these ids makes
        // onCreateView throw rather than leave a field unset.
        dialogCloseImageButton = view.findViewById<ImageButton>(R.id.ds_recipient_details_close_image_button)!!
        dialogDoneImageButton = view.findViewById<ImageButton>(R.id.ds_recipient_details_done_image_button)!!
        signerNameEditText = view.findViewById<TextInputEditText>(R.id.ds_recipient_details_signer_name_edit_text)!!
        hostNameEditText = view.findViewById<TextInputEditText>(R.id.ds_recipient_details_host_name_edit_text)!!
        emailEditText = view.findViewById<TextInputEditText>(R.id.ds_recipient_details_email_edit_text)!!
        addMeButton = view.findViewById<Button>(R.id.ds_recipient_details_add_me_button)!!
        hostNameTextLayout = view.findViewById<TextInputLayout>(R.id.ds_recipient_details_host_name_text_layout)!!
        emailTextLayout = view.findViewById<TextInputLayout>(R.id.ds_recipient_email_text_layout)!!
        nameTextLayout = view.findViewById<TextInputLayout>(R.id.ds_recipient_name_text_layout)!!
        toolbarViewGroup = view.findViewById<ViewGroup>(R.id.toolbar)!!
        toolbarTitle = view.findViewById<TextView>(R.id.ds_recipient_details_title)!!
        toolbarLogo = view.findViewById<ImageView>(R.id.ds_recipient_details_toolbar_logo)!!


        // ORs LAYOUT_STABLE into the decor view's current flags, so any system UI flags already
        // set are kept.
        this.dialog?.window?.decorView?.apply {
            systemUiVisibility = dialog?.window?.decorView?.systemUiVisibility?.or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE) ?: View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }


        // Clears translucent status and makes the status bar transparent. applyBranding runs
        // afterwards and replaces this color when the appearance supplies a status bar color.
        this.dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        this.dialog?.window?.statusBarColor = Color.TRANSPARENT

        // Must run after the toolbar views are found above, because it writes to toolbarViewGroup,
        // toolbarTitle and toolbarLogo.
        applyBranding()
        val dsmAppearance = DSMCore.getInstance().appearance
        BrandingUtils.applyToolBarButtonStyle(dsmAppearance,addMeButton)


        // The view is already inflated, so it is still returned. dismissAllowingStateLoss lets the
        // dismissal go through even if state has already been saved.
        if (arguments == null) {
            DSMLog.e(TAG, "No bundle arguments, closing fragment")
            dismissAllowingStateLoss()
            return view
        }

        recipientId = arguments?.getString(PARAM_RECIPIENT_ID)
        recipientType = arguments?.getSerializable(PARAM_RECIPIENT_TYPE) as DSRecipientType
        signerName = arguments?.getString(PARAM_SIGNER_NAME)
        email = arguments?.getString(PARAM_RECIPIENT_EMAIL)
        hostName = arguments?.getString(PARAM_HOST_NAME)
        hostEmail = arguments?.getString(PARAM_HOST_EMAIL)
        // Falls back to 1 when the bundle has no routing order. newInstance only stores one when
        // the recipient has it set.
        routingOrder = arguments?.getInt(PARAM_RECIPIENT_ROUTING_ORDER, 1)


        if (recipientId == null || recipientType == null) {
            DSMLog.e(TAG, "No recipient id, closing fragment")
            dismissAllowingStateLoss()
            return view
        }
        // An in-person signer has a separate host, so the host name field is shown and the email
        // field is relabeled as the host's email. Every other type hides the host field.
        if (recipientType == DSRecipientType.IN_PERSON_SIGNER) {
            hostNameTextLayout.visibility = View.VISIBLE
            nameTextLayout.hint = getString(R.string.ds_template_recipient_signer_name)
            emailTextLayout.hint = getString(R.string.ds_template_recipient_host_email)
        } else {
            hostNameTextLayout.visibility = View.GONE
            nameTextLayout.hint = getString(R.string.ds_template_recipient_full_name)
            emailTextLayout.hint = getString(R.string.ds_template_recipient_email)
        }

        val textColor = ResourcesCompat.getColor(
            resources,
            R.color.ds_more_darker_grey,
            null
        )
        // The same dark grey hint color goes on all three layouts, including the host layout while
        // it is hidden.
        emailTextLayout.defaultHintTextColor = ColorStateList.valueOf(textColor)
        nameTextLayout.defaultHintTextColor = ColorStateList.valueOf(textColor)
        hostNameTextLayout.defaultHintTextColor = ColorStateList.valueOf(textColor)

        if (!signerName.isNullOrEmpty()) {
            signerNameEditText.setText(signerName)
        }
        if (!hostName.isNullOrEmpty()) {
            hostNameEditText.setText(hostName)
        }
        if (!email.isNullOrEmpty()) {
            emailEditText.setText(email)
        }
        if (!hostEmail.isNullOrEmpty()) {
            emailEditText.setText(hostEmail)
        }

        dialogCloseImageButton.setOnClickListener {
                dismissAllowingStateLoss()
        }

        dialogDoneImageButton.setOnClickListener {
            // Values are trimmed before validation, so a name made only of spaces counts as empty.
            val name = signerNameEditText.text?.toString()?.trim()
            val hostName = hostNameEditText.text?.toString()?.trim()
            val email = emailEditText.text?.toString()?.trim()

            // All three checks run before returning, so every invalid field shows its error at
            // once and valid fields have stale errors cleared.
            var hasErrors = false

            if (!name.isNullOrEmpty()) {
                nameTextLayout.error = null
                nameTextLayout.isErrorEnabled = false
            } else {
                nameTextLayout.isErrorEnabled = true
                nameTextLayout.error = getString(R.string.ds_template_name_invalid)
                hasErrors = true
            }

            // Host name is required only for in-person signers. For any other type this error is
            // always cleared.
            if (recipientType == DSRecipientType.IN_PERSON_SIGNER && hostName.isNullOrEmpty()) {
                hostNameTextLayout.isErrorEnabled = true
                hostNameTextLayout.error = getString(R.string.ds_template_name_invalid)
                hasErrors = true
            } else {
                hostNameTextLayout.error = null
                hostNameTextLayout.isErrorEnabled = false
            }

            if (!isValidEmail(email)) {
                emailTextLayout.isErrorEnabled = true
                emailTextLayout.error = getString(R.string.ds_template_email_invalid)
                hasErrors = true
            } else {
                emailTextLayout.error = null
                emailTextLayout.isErrorEnabled = false
            }

            if (hasErrors) {
                return@setOnClickListener
            }

            // Stays empty when the activity does not implement IEnvelopeRecipientCallback, which
            // skips the duplicate check entirely.
            var existingRecipients = emptyList<DSEnvelopeRecipient>()

            val activity = activity
            if (activity is IEnvelopeRecipientCallback) {
                activity.let  {
                    existingRecipients = it.getRecipients()
                }
            }

            var duplicateRecipient = false
            if (existingRecipients.isNotEmpty()) {
                // Validation is switched off on the builder. The candidate recipient is used only
                // for comparison here and is never passed on.
                val builder = DSEnvelopeRecipient.Builder()
                builder.setValidate(false)
                val currentRecipient = builder
                    .recipientId(recipientId!!)
                    .signerName(name ?: "")
                    .hostName(hostName ?: "")
                    .type(recipientType!!)
                    .routingOrder(routingOrder ?: 1)
                    .build()

                // The edited email goes into hostEmail for in-person signers and into email
                // otherwise, matching the type-dependent label on the field.
                if (recipientType == DSRecipientType.IN_PERSON_SIGNER) {
                    currentRecipient.hostEmail = email
                } else {
                    currentRecipient.email = email
                }
                // Recipients with the same id are skipped, so the entry being edited is never
                // flagged as a duplicate of its own old values. For example, editing id "2" among
                // ids "1", "2" and "3" compares only against "1" and "3". The loop keeps going
                // after a match.
                for (recipient: DSEnvelopeRecipient in existingRecipients) {
                    if(currentRecipient.recipientId != recipient.recipientId){
                        if (TemplateUtils.isDuplicateRecipient(
                                recipient,
                                currentRecipient
                            )) duplicateRecipient = true
                    }
                }
            }
            if (duplicateRecipient) {
                Toast.makeText(
                    context,
                    "Recipient already exists.",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }

            // name and email are non-null here because validation rejected empty names and null or
            // invalid emails. hostName is passed as trimmed text and may be empty for types
            // without a host.
            val newActivity = activity
            if (newActivity is IEnvelopeRecipientCallback) {
                newActivity.let { callback ->
                    callback.recipientEdited(
                        recipientId!!,
                        name!!,
                        hostName,
                        email!!
                    )
                }
            }
                // Dismisses whether or not the activity implemented the callback and received the
                // edit.
                dismiss()

        }

        // Fills the form from the signed-in user's name and email. For an in-person signer the
        // user becomes the host, so the name goes into the host name field instead of the signer
        // name.
        addMeButton.setOnClickListener {
            if (context != null) {
                val user = AuthUtils.getAuthUser().user
                emailEditText.setText(user.email)
                if (recipientType == DSRecipientType.IN_PERSON_SIGNER) {
                    hostNameEditText.setText(user.name)
                } else {
                    signerNameEditText.setText(user.name)
                }
            }
        }
        return view

    }

    /**
     * Setting the layout on every resume makes the dialog window fill the screen in both
     * directions.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private fun isValidEmail(target: CharSequence?): Boolean {
        return (target != null && target.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(target).matches())
    }

    /**
     * Starts the toolbar at the default color, then lets each non-null appearance setting override
     * it. The logo keeps its layout visibility unless the appearance supplies one.
     */
    @Throws(DSMCoreException::class)
    private fun applyBranding() {
        val dsmAppearance = DSMCore.getInstance().appearance
        val defaultColor = ResourcesCompat.getColor(toolbarViewGroup.resources,R.color.ds_toolbar_color,null)
        toolbarViewGroup.background = ColorDrawable(defaultColor)
        dsmAppearance?.actionBarColor?.let { toolbarViewGroup.setBackgroundColor(it.color) }
        dsmAppearance?.statusBarColor?.let { it.let {
            dialog?.window?.statusBarColor = dsmAppearance.statusBarColor?.color!!
        } }
        dsmAppearance?.actionBarLogo?.let { logo ->
            toolbarLogo.setImageDrawable(logo)
            toolbarLogo.visibility = View.VISIBLE
        }
        dsmAppearance?.actionBarTitleTextColor?.let { toolbarTitle.setTextColor(dsmAppearance.actionBarTitleTextColor?.color!!) }

    }

    companion object {

        /**
         * Argument keys are the class's simple name followed by a suffix, for example
         * "EnvelopeRecipientDetailsDialogFragmentparam_recipient_id". newInstance and onCreateView
         * must use the same keys.
         */
        private val TAG = EnvelopeRecipientDetailsDialogFragment::class.java.simpleName

        private val PARAM_RECIPIENT_ID =
            EnvelopeRecipientDetailsDialogFragment::class.java.simpleName + "param_recipient_id"

        private val PARAM_SIGNER_NAME =
            EnvelopeRecipientDetailsDialogFragment::class.java.simpleName + "param_signer_name"

        private val PARAM_RECIPIENT_EMAIL =
            EnvelopeRecipientDetailsDialogFragment::class.java.simpleName + "param_recipient_email"

        private val PARAM_HOST_NAME =
            EnvelopeRecipientDetailsDialogFragment::class.java.simpleName + "param_host_name"

        private val PARAM_RECIPIENT_TYPE =
            EnvelopeRecipientDetailsDialogFragment::class.java.simpleName + "param_recipient_type"

        private val PARAM_HOST_EMAIL =
            EnvelopeRecipientDetailsDialogFragment::class.java.simpleName + "param_host_email"

        private val PARAM_RECIPIENT_ROUTING_ORDER =
            EnvelopeRecipientDetailsDialogFragment::class.java.simpleName + "param_recipient_routing_order"


        /**
         * Copies the recipient's fields into the fragment arguments, which the framework keeps
         * across fragment recreation. Routing order is stored only when it is set.
         */
        fun newInstance(recipient: DSEnvelopeRecipient): EnvelopeRecipientDetailsDialogFragment {
            val fragment = EnvelopeRecipientDetailsDialogFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_RECIPIENT_ID, recipient.recipientId)
            bundle.putString(PARAM_SIGNER_NAME, recipient.signerName)
            bundle.putString(PARAM_RECIPIENT_EMAIL, recipient.email)
            bundle.putString(PARAM_HOST_NAME, recipient.hostName)
            bundle.putSerializable(PARAM_RECIPIENT_TYPE, recipient.type)
            bundle.putString(PARAM_HOST_EMAIL, recipient.hostEmail)
            recipient.routingOrder?.let {
                bundle.putInt(PARAM_RECIPIENT_ROUTING_ORDER,it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Implemented by the host activity. getRecipients supplies the list for the duplicate check,
     * and recipientEdited receives the validated, trimmed values when done is pressed.
     */
    interface IEnvelopeRecipientCallback {
        fun getRecipients(): List<DSEnvelopeRecipient>

        @Throws(DSMCoreException::class, DSAuthenticationException::class)
        fun recipientEdited(recipientId: String, signerName:String, hostName:String?= null, email:String)
    }
}
