/*
 * Builds an AlertDialog confirmation whose title, message, button labels, cancel setting and
 * routing tag all come from the arguments bundle, keyed by the companion's PARAM_ constants.
 * newInstance attaches that bundle, show adds the fragment under TAG, and onCreateDialog reads the
 * bundle back to build the dialog. Button clicks and back presses reach the host activity only
 * when it implements IDSMGenericConfirmationDialogInterface. Button callbacks get the bundle's
 * specific tag, while back and cancel callbacks get the fragment's own tag.
 */
package com.dalvoza.androidsdk.core.ui.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.R

class DSMGenericConfirmationDialogFragment : DSMIDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the host activity's soft keyboard hidden while this dialog is up.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no attached activity the base dialog is returned, because requireActivity below
        // would throw.
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        val appearance = DSMCore.getInstance().appearance
        val builder = AlertDialog.Builder(requireActivity(),
                R.style.Theme_DocuSign_AlertDialog)
        arguments?.let { bundle ->
            val specificTag = bundle.getString(PARAM_SPECIFIC_TAG, TAG)
            bundle.getString(PARAM_TITLE)?.let {
                builder.setTitle(getTextSpan(it, PARAM_TITLE))
            }
            bundle.getString(PARAM_MESSAGE)?.let {
                builder.setMessage(getTextSpan(it, PARAM_MESSAGE))
            }

            // The positive button is always present and uses the platform "OK" text when no label
            // is given; neutral and negative buttons are added only when their labels exist.
            builder.setPositiveButton(bundle.getString(PARAM_POSITIVE_CTA,
                    getString(android.R.string.ok))) { dialog, _ ->
                dialog?.cancel()
                // Only the activity is notified, not a parent fragment, and only after the dialog
                // has been closed.
                if (activity is IDSMGenericConfirmationDialogInterface) {
                    (activity as IDSMGenericConfirmationDialogInterface)
                            .genericConfirmationPositiveAction(specificTag)
                }
            }
            bundle.getString(PARAM_NEUTRAL_CTA)?.let { neutral ->
                builder.setNeutralButton(neutral) { dialog, _ ->
                    dialog?.cancel()
                    if (activity is IDSMGenericConfirmationDialogInterface) {
                        (activity as IDSMGenericConfirmationDialogInterface)
                                .genericConfirmationNeutralAction(specificTag)
                    }
                }
            }
            bundle.getString(PARAM_NEGATIVE_CTA)?.let { negative ->
                builder.setNegativeButton(negative) { dialog, _ ->
                    dialog?.cancel()
                    if (activity is IDSMGenericConfirmationDialogInterface) {
                        (activity as IDSMGenericConfirmationDialogInterface)
                                .genericConfirmationNegativeAction(specificTag)
                    }
                }
            }
        }
        // Reports the fragment tag, which is TAG when shown through show() below, not the caller's
        // specific tag.
        builder.setOnCancelListener {
            if (activity is IDSMGenericConfirmationDialogInterface) {
                (activity as IDSMGenericConfirmationDialogInterface)
                        .genericConfirmationBackPressed(tag)
            }
        }
        // Back is consumed on both key-down and key-up, so default back handling never runs; the
        // host is told once, on key-down only.
        builder.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // Defaults to false here, unlike setCancelable below: with no
                    // PARAM_CANCELLABLE, back does not cancel the dialog but the host is still
                    // notified.
                    if (arguments?.getBoolean(PARAM_CANCELLABLE, false) == true) {
                        dialog.cancel()
                    }
                    if (activity is IDSMGenericConfirmationDialogInterface) {
                        (activity as IDSMGenericConfirmationDialogInterface)
                                .genericConfirmationBackPressed(tag)
                    }
                }
                return@OnKeyListener true
            }
            false
        })

        val dialog = builder.create()
        // Touches outside never dismiss the dialog, whatever the cancellable flag says.
        dialog.setCanceledOnTouchOutside(false)
        // A missing flag makes the dialog cancellable; only an explicit false turns that off.
        dialog.setCancelable(arguments?.getBoolean(PARAM_CANCELLABLE, true) ?: true)
        dialog.setOnShowListener {
            it?.let {
                // The fragment may be detached by the time the dialog shows, and the color lookup
                // needs a live context.
                if (isAdded) {
                    context?.let { context ->
                        var dynamicColor = ContextCompat
                                .getColor(context, R.color.ds_light_blue)
                        appearance?.actionBarColor?.let {
                            dynamicColor = it.color
                        }
                        val positiveButton =
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        positiveButton.setTextColor(dynamicColor)
                        positiveButton.isAllCaps = false
                        val neutralButton =
                                dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                        neutralButton.setTextColor(dynamicColor)
                        neutralButton.isAllCaps = false
                        val negativeButton =
                                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        negativeButton.setTextColor(dynamicColor)
                        negativeButton.isAllCaps = false
                    }
                }
            }
        }
        return dialog
    }

    /**
     * Every dialog shown this way gets the same fragment tag, so that tag cannot tell two dialogs
     * apart.
     */
    fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    /**
     * Wraps the whole text in a single color span, using the title color for PARAM_TITLE and the
     * message color otherwise; for example, "Delete?" gets a span from 0 to 7. Each call also sets
     * the activity window background to off-white.
     */
    private fun getTextSpan(text: String, param: String): SpannableStringBuilder {
        activity?.window?.setBackgroundDrawableResource(
                R.color.ds_off_white)
        val colorId: Int
        when (param) {
            PARAM_TITLE -> colorId = R.color.ds_dialog_message_title
            PARAM_MESSAGE -> colorId = R.color.ds_dialog_message_text
            else -> colorId = R.color.ds_dialog_message_text
        }

        val span = ForegroundColorSpan(ResourcesCompat.getColor(resources,
                colorId, null))
        val result = SpannableStringBuilder(text)
        result.setSpan(span, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }

    /**
     * The host activity implements this to receive the outcome; the tag argument lets one activity
     * handle several dialogs.
     */
    interface IDSMGenericConfirmationDialogInterface {

        fun genericConfirmationPositiveAction(tag: String?)

        fun genericConfirmationNeutralAction(tag: String?)

        fun genericConfirmationNegativeAction(tag: String?)

        fun genericConfirmationBackPressed(tag: String?)
    }

    companion object {
        /**
         * Argument keys are prefixed with TAG so they do not clash with other keys in a shared
         * bundle.
         */
        val TAG = "DSMGenericConfirmationDialogFragment"
        val PARAM_MESSAGE = "$TAG.message"
        val PARAM_POSITIVE_CTA = "$TAG.positiveCTA"
        val PARAM_NEUTRAL_CTA = "$TAG.neutralCTA"
        val PARAM_NEGATIVE_CTA = "$TAG.negativeCTA"
        val PARAM_SPECIFIC_TAG = "$TAG.specificTag"
        val PARAM_TITLE = "$TAG.title"
        val PARAM_CANCELLABLE = "$TAG.cancellable"

        fun newInstance(params: Bundle): DSMGenericConfirmationDialogFragment {
            val dsmGenericConfirmationDialogFragment = DSMGenericConfirmationDialogFragment()
            dsmGenericConfirmationDialogFragment.arguments = params
            return dsmGenericConfirmationDialogFragment
        }
    }
}
