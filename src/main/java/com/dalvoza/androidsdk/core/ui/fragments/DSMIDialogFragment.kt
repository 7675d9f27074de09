package com.dalvoza.androidsdk.core.ui.fragments

import androidx.fragment.app.DialogFragment

/**
 * Base of the SDK's dialog fragments. The hosting screen implements [IDSMIDialogFragment] so the
 * dialog can set its toolbar texts.
 */
abstract class DSMIDialogFragment : DialogFragment() {

    interface IDSMIDialogFragment {

        fun setTitle(title: String)

        fun setSubTitle(subTitle: String)
    }

    /**
     * Hook for a dialog's own set-up; the base has none.
     */
    open fun initialize() {
    }
}
