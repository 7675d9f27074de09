package com.dalvoza.androidsdk.ui.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.dalvoza.androidsdk.core.ui.fragments.DSMIDialogFragment
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.models.SigningApiDeclineOptions
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.adapters.DeclineReasonAdapter
import com.google.android.material.textfield.TextInputLayout

/**
 * A dialog prompting the user to enter a custom decline reason, select from a list of preset reasons and select if they would like to
 * withdraw consent or not.
 * To launch a new instance, use the newInstance method
 */
internal class DeclineToSignDialogFragment : DSMIDialogFragment() {

    /**
     * Argument keys carry the TAG prefix so they cannot clash with other keys placed in the same
     * Bundle.
     */
    companion object {
        val TAG: String = "DeclineToSignDialogFragment"

        private val PARAM_REASON_CHOICES = "$TAG.reasonChoices"
        private val PARAM_REASON_IS_REQUIRED = "$TAG.reasonIsRequired"
        private val PARAM_CAN_USE_OWN_REASON = "$TAG.canUseOwnReason"
        private val PARAM_CAN_WITHDRAW_CONSENT = "$TAG.canWithdrawConsent"

        // Factory method
        fun newInstance(
            callback: IDeclineToSignInterface,
            declineOptions: SigningApiDeclineOptions
        ) = DeclineToSignDialogFragment().apply {
            arguments = Bundle().apply {
                // putStringArrayList only takes an ArrayList, so the choices are copied into one
                // first.
                val stringArrayList = ArrayList<String>()
                stringArrayList.addAll(declineOptions.reasonChoices)
                putStringArrayList(PARAM_REASON_CHOICES, stringArrayList)
                putBoolean(PARAM_REASON_IS_REQUIRED, declineOptions.reasonIsRequired)
                putBoolean(PARAM_CAN_USE_OWN_REASON, declineOptions.canUseOwnReason)
                putBoolean(PARAM_CAN_WITHDRAW_CONSENT, declineOptions.canWithdrawConsent)
            }
            // The callback lives only on this instance and is not part of the arguments Bundle.
            this.callback = callback
        }

    }

    internal interface IDeclineToSignInterface {
        fun declineToSignDeclined(
            declineFragment: DeclineToSignDialogFragment,
            reason: String?,
            consentWithdrawn: Boolean
        )

        fun declineToSignCanceled(declineFragment: DeclineToSignDialogFragment)
    }

    private lateinit var callback: IDeclineToSignInterface

    private lateinit var customReasonEditText: EditText

    private lateinit var customReasonLayout: TextInputLayout

    private lateinit var withdrawConsentCheckbox: CheckBox

    private var reasonChoices: ArrayList<String>? = null
    private var reasonIsRequired: Boolean = false
    private var canUseOwnReason: Boolean = false
    private var canWithdrawConsent: Boolean = false
    private lateinit var reasonChoicesListView: ListView
    private lateinit var reasonChoicesError: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A dialog recreated by the system (e.g. on rotation) has no callback of its own; like the
        // SDK's other dialogs it then reports to its hosting activity.
        if (!this::callback.isInitialized) (activity as? IDeclineToSignInterface)?.let { callback = it }

        arguments?.apply {
            reasonChoices = getStringArrayList(PARAM_REASON_CHOICES)
            // These defaults apply only when a key is absent. newInstance always writes every key.
            reasonIsRequired = getBoolean(PARAM_REASON_IS_REQUIRED, true)
            canUseOwnReason = getBoolean(PARAM_CAN_USE_OWN_REASON, true)
            canWithdrawConsent = getBoolean(PARAM_CAN_WITHDRAW_CONSENT, false)
        }

        // An absent list becomes empty here, so the later reasonChoices!! in the confirm handler
        // cannot throw.
        if (reasonChoices == null) {
            reasonChoices = ArrayList()
        }
    }

    /**
     * Builds the view for a DeclineToSignDialogFragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.ds_decline_to_sign_fragment, container, false)

        // Handle the reason choices list, when there are some
        reasonChoicesError = rootView.findViewById<TextView>(R.id.decline_error)!!
        reasonChoicesListView = rootView.findViewById<ListView>(R.id.decline_reason_choices)!!
        reasonChoicesListView.visibility =
            if (reasonChoices != null && reasonChoices!!.size > 0)
                View.VISIBLE
            else
                View.GONE

        if (reasonChoicesListView.adapter == null) {
            // Only construct and add the header once or we'll see dupes
            val header = View.inflate(activity, R.layout.ds_list_section_header, null)
            with(header.findViewById<TextView>(R.id.text)!!) {
                setText(R.string.ds_consumer_disclosure_decline_select_a_reason)
            }
            // The header is added as not selectable, so item clicks come only from choices at
            // positions 1..n. The click handler maps them back with index - 1.
            reasonChoicesListView.addHeaderView(header, null, false)
        }

        // With no attached activity no adapter is set, and the header check above runs again on
        // the next onCreateView.
        activity?.run {
            reasonChoices?.let { choices ->
                val reasonChoicesAdapter = DeclineReasonAdapter(this, choices)

                reasonChoicesListView.adapter = reasonChoicesAdapter
                // Register a callback to be invoked when an item in this AdapterView has been clicked
                reasonChoicesListView.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, index, _ ->
                        // Note that the index passed in is for the listView, which includes
                        // the header we added above
                        customReasonEditText.setText(choices[index - 1])

                        // Clear the error if we have input
                        reasonChoicesError.visibility = View.GONE

                        // Handle highlight
                        reasonChoicesAdapter.setIndexSelected(index - 1)
                        // Redraws the rows so the highlight follows the newly chosen index.
                        reasonChoicesAdapter.notifyDataSetChanged()
                    }
            }
        }

        customReasonLayout = rootView.findViewById<TextInputLayout>(R.id.decline_custom_reason_wrapper)!!
        // Handle the custom reason choice
        customReasonEditText = rootView.findViewById<EditText>(R.id.decline_custom_reason)!!
        // Picking a choice writes its text into this field, and confirm reads only this field. So
        // the field still carries a picked reason when it is hidden because own reasons are not
        // allowed.
        customReasonEditText.visibility = if (canUseOwnReason) View.VISIBLE else View.GONE

        customReasonEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This also runs when a choice click calls setText, which happens before the
                // adapter marks that choice selected.
                reasonChoicesListView.dispatchSetSelected(false)
            }
        })

        // Handle the "withdraw consent" check box
        withdrawConsentCheckbox = rootView.findViewById<CheckBox>(R.id.decline_withdraw_consent)!!
        // A hidden checkbox is ignored. Confirm reports consent withdrawn only when
        // canWithdrawConsent is true and the box is checked.
        withdrawConsentCheckbox.visibility =
            if (canWithdrawConsent) View.VISIBLE else View.GONE

        // Handle the confirm button and its error
        val confirmBtn = rootView.findViewById<Button>(R.id.confirm_btn)!!
        // The checks run in order: missing choice, then DSMUtils.hasSignificantCharacters, then
        // special characters. The first failure shows its error and returns without calling back.
        confirmBtn.setOnClickListener {
            val declineSignReason = customReasonEditText.text?.toString()

            if (reasonIsRequired) {
                // We need a reason
                if (reasonChoices!!.size > 0 && declineSignReason.isNullOrEmpty()) {
                    reasonChoicesError.visibility = View.VISIBLE
                    return@setOnClickListener
                }

                if (!DSMUtils.hasSignificantCharacters(declineSignReason)) {
                    customReasonEditText.error =
                        getString(R.string.ds_error_must_contain_characters)
                    return@setOnClickListener
                }
            }

            // This check applies even when a reason is optional, so an optional reason containing
            // special characters is still rejected.
            if (declineSignReason != null && DSMUtils.hasSpecialCharacters(declineSignReason)) {
                customReasonEditText.error =
                    getString(R.string.ds_error_must_not_contain_special_char)
                return@setOnClickListener
            }

            // Tell the host to decline the signing ceremony with the reason provided
            // OR with no considerations if the reason is not mandatory and none is provided
            this@DeclineToSignDialogFragment.callback.declineToSignDeclined(
                this@DeclineToSignDialogFragment,
                declineSignReason,
                canWithdrawConsent && withdrawConsentCheckbox.isChecked
            )
        }

        // Handle the cancel button
        val cancelBtn = rootView.findViewById<Button>(R.id.cancel_btn)!!
        // Neither button dismisses the dialog here, so closing it is left to the callback.
        cancelBtn.setOnClickListener {
            // Tell the host to forget about the decline to sign process
            this@DeclineToSignDialogFragment.callback.declineToSignCanceled(this@DeclineToSignDialogFragment)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When there is no dialog, e.g. when embedded as a plain fragment, the window, title and
        // hint styling are all skipped.
        dialog?.apply {
            window?.apply {
                setBackgroundDrawableResource(com.dalvoza.androidsdk.core.R.color.ds_off_white)
            }

            // Set the color of the title
            val fontColor = ResourcesCompat.getColor(resources, R.color.ds_dark_grey_text, null)
            val fgColorSpan = ForegroundColorSpan(fontColor)
            val title = getString(R.string.ds_decline_to_sign)
            val spannableTitle = SpannableStringBuilder(title)
            // The span covers the whole title, from 0 to title.length; for a 15-character title
            // that is 0..15.
            spannableTitle.setSpan(
                fgColorSpan,
                0,
                title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setTitle(spannableTitle)

            // Set up the floating hint
            val floatingHintColor =
                ResourcesCompat.getColor(resources, R.color.ds_more_darker_grey, null)
            // customReasonLayout is assigned in onCreateView, which runs before this.
            customReasonLayout.setDefaultHintTextColor(ColorStateList.valueOf(floatingHintColor))

            // Touches outside the dialog do not cancel it, so an outside tap never closes it
            // without a callback.
            setCanceledOnTouchOutside(false)
        }
    }
}
