/*
 * Base fragment whose displayDialog packs its arguments into a bundle under the confirmation
 * dialog's PARAM_ keys, then creates and shows that dialog. IDSMIFragment declares the title and
 * subtitle setters for a host.
 */
package com.dalvoza.androidsdk.core.ui.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dalvoza.androidsdk.core.ui.fragments.DSMGenericConfirmationDialogFragment.Companion.PARAM_CANCELLABLE
import com.dalvoza.androidsdk.core.ui.fragments.DSMGenericConfirmationDialogFragment.Companion.PARAM_MESSAGE
import com.dalvoza.androidsdk.core.ui.fragments.DSMGenericConfirmationDialogFragment.Companion.PARAM_NEGATIVE_CTA
import com.dalvoza.androidsdk.core.ui.fragments.DSMGenericConfirmationDialogFragment.Companion.PARAM_NEUTRAL_CTA
import com.dalvoza.androidsdk.core.ui.fragments.DSMGenericConfirmationDialogFragment.Companion.PARAM_POSITIVE_CTA
import com.dalvoza.androidsdk.core.ui.fragments.DSMGenericConfirmationDialogFragment.Companion.PARAM_SPECIFIC_TAG
import com.dalvoza.androidsdk.core.ui.fragments.DSMGenericConfirmationDialogFragment.Companion.PARAM_TITLE

abstract class DSMIFragment : Fragment() {

    interface IDSMIFragment {

        fun setTitle(title: String)

        fun setSubTitle(subTitle: String)
    }

    fun displayDialog(
            fragmentManager: FragmentManager,
            tag: String?,
            title: String?,
            message: String?,
            positive: String,
            negative: String?,
            neutral: String? = null,
            cancellable: Boolean? = null
    ): DSMGenericConfirmationDialogFragment? {
        // Only non-null values are stored, so missing ones take the dialog's defaults: TAG as the
        // specific tag, no title or message, no neutral or negative button.
        val extras = Bundle()
        tag?.let {
            extras.putString(PARAM_SPECIFIC_TAG, tag)
        }
        title?.let {
            extras.putString(PARAM_TITLE, title)
        }
        message?.let {
            extras.putString(PARAM_MESSAGE, message)
        }
        // Always stored, so the dialog never falls back to the platform OK label on this path.
        extras.putString(PARAM_POSITIVE_CTA, positive)
        negative?.let {
            extras.putString(PARAM_NEGATIVE_CTA, negative)
        }
        neutral?.let {
            extras.putString(PARAM_NEUTRAL_CTA, neutral)
        }
        // When null, the key stays unset: the dialog is cancellable, but the back key does not
        // cancel it.
        cancellable?.let {
            extras.putBoolean(PARAM_CANCELLABLE, cancellable)
        }
        val dialog = DSMGenericConfirmationDialogFragment.newInstance(extras)

        // Shown right away under the dialog's fixed TAG; the returned instance lets the caller
        // dismiss it later.
        dialog.show(fragmentManager)
        return dialog
    }
}
