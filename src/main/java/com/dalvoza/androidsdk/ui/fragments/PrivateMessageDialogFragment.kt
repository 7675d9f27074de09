/*
 * Shows a sender's private message in a dialog fragment. The factory stores sender name, company
 * and message in the arguments bundle. onCreate reads them back and picks a dialog theme from a
 * boolean resource, and onCreateView fills the text views from them. The title is set in more than
 * one place: onCreateOptionsMenu updates an OnlineSigningActivity host's action bar, and onResume
 * sets the host title through the callback interface. onResume also wires the dialog toolbar's
 * back navigation, branding and back-key handling, and its non-null assertions require the dialog
 * layout to contain those toolbar views.
 */
package com.dalvoza.androidsdk.ui.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.ui.fragments.DSMIDialogFragment
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.activities.OnlineSigningActivity
import com.dalvoza.androidsdk.ui.util.BrandingUtils

class PrivateMessageDialogFragment : DSMIDialogFragment() {
    private var senderName: String? = null
    private var senderCompany: String? = null
    private var privateMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu below is never called for this fragment.
        setHasOptionsMenu(true)

        // If the fragment was created without arguments, all three fields stay null.
        arguments?.let {
            senderName = it.getString(PARAM_SENDER_NAME)
            senderCompany = it.getString(PARAM_SENDER_COMPANY)
            privateMessage = it.getString(PARAM_PRIVATE_MESSAGE)
        }

        // A fullscreen configuration gets the NoActionBar theme, and any other configuration gets
        // the ActionBar theme.
        if (resources.getBoolean(R.bool.confirm_signer_draw_fullscreen)) {
            setStyle(STYLE_NORMAL, R.style.Theme_DocuSign_Dialog_Large_NoActionBar)
        } else {
            setStyle(STYLE_NORMAL, R.style.Theme_DocuSign_Dialog_Large_ActionBar)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.ds_private_message_fragment, container, false)

        val senderNameTextView = view.findViewById<TextView>(R.id.ds_private_message_sender_name_text_view)!!
        val senderCompanyTextView = view.findViewById<TextView>(R.id.ds_private_message_sender_company_text_view)!!
        val privateMessageTextView = view.findViewById<TextView>(R.id.ds_private_message_text_view)!!
        val senderInitialsTextView = view.findViewById<TextView>(R.id.ds_private_message_initials_text_view)!!

        val context: FragmentActivity? = activity

        // Only hosts that implement the callback interface receive the title; other hosts are
        // skipped.
        if (context is IPrivateMessageDialogFragment) {
            val privateMessageFragment = context as IPrivateMessageDialogFragment
            val title = getString(R.string.ds_consumer_disclosure_private_message)
            privateMessageFragment.setTitle(title)
        }

        // A null or empty name leaves both the name and initials views with their layout defaults;
        // otherwise the initials are derived from the full name.
        if (!TextUtils.isEmpty(senderName)) {
            senderNameTextView.text = senderName
            if (senderName != null){
                senderInitialsTextView.text = senderName?.let { DSMUtils.getInitialsFromName(it) }
            }
        }

        // The company view is made visible only for a non-empty company; otherwise it keeps the
        // visibility from the layout.
        if (!TextUtils.isEmpty(senderCompany)) {
            senderCompanyTextView.text = senderCompany
            senderCompanyTextView.visibility = View.VISIBLE
        }
        // The message is set unconditionally, so a null message shows as empty text.
        privateMessageTextView.text = privateMessage

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing removes menu items added by the host or other fragments, so this screen shows
        // no actions.
        menu.clear()

        val activity = activity
        if (activity is OnlineSigningActivity) {
            val title = activity.getString(R.string.ds_consumer_disclosure_private_message)
            activity.setTitle(title)
            // An empty subtitle hides any subtitle left over from the previous screen.
            activity.setSubTitle("")
            if (activity.supportActionBar != null) {
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
            if (activity.supportActionBar != null) {
                activity.supportActionBar!!.setDisplayShowHomeEnabled(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The title is pushed again on every resume, not just when the view is created.
        if (activity is IPrivateMessageDialogFragment) {
            (activity as IPrivateMessageDialogFragment).setTitle(
                getString(R.string.ds_consumer_disclosure_private_message)
            )
        }

        val applicationActivity: FragmentActivity? = activity
        if (applicationActivity != null) {
            // There is no dialog when the fragment is embedded rather than shown as a dialog, and
            // then the toolbar setup is skipped.
            val dialog = dialog
            if (dialog != null) {
                val toolbar: Toolbar = dialog.findViewById<Toolbar>(R.id.ds_dialog_toolbar)!!
                val toolbarTitle: TextView = toolbar.findViewById<TextView>(R.id.ds_toolbar_title)!!
                toolbarTitle.text = getString(R.string.ds_consumer_disclosure_private_message)
                toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)

                // Toolbar navigation closes the dialog first and then forwards a back press to the
                // host.
                toolbar.setNavigationOnClickListener {
                    dialog.dismiss()
                    applicationActivity.onBackPressed()
                }

                val docuSignAppearance = DSMCore.getInstance().appearance
                val window = dialog.window
                val logo = dialog.findViewById<ImageView>(R.id.ds_toolbar_logo)
                BrandingUtils.applyDialogCustomAppearance(docuSignAppearance, window, toolbar, logo, toolbarTitle)
                // The back key is consumed on both down and up, but only ACTION_UP forwards to the
                // host. This way one press calls onBackPressed once, and the dialog itself is not
                // dismissed here.
                dialog.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.action == KeyEvent.ACTION_UP) applicationActivity.onBackPressed()
                        return@setOnKeyListener true
                    }
                    false
                }
            }
        }
    }

    /**
     * The marker interface adds nothing of its own; setTitle comes from the base callback
     * interface.
     */
    interface IPrivateMessageDialogFragment : DSMIDialogFragment.IDSMIDialogFragment

    companion object {
        val TAG: String = PrivateMessageDialogFragment::class.java.simpleName

        /**
         * Each key is prefixed with the class's simple name, giving for example
         * "PrivateMessageDialogFragment.SenderName".
         */
        private var PARAM_SENDER_NAME: String = "${PrivateMessageDialogFragment::class.java.simpleName}.SenderName"
        private var PARAM_SENDER_COMPANY: String = "${PrivateMessageDialogFragment::class.java.simpleName}.SenderCompany"
        private var PARAM_PRIVATE_MESSAGE: String = "${PrivateMessageDialogFragment::class.java.simpleName}.PrivateMessage"

        /**
         * The message must be non-null, while the sender name and company may be null and are
         * handled as absent in onCreateView.
         */
        fun newInstance(
            senderName: String?,
            senderCompany: String?,
            privateMessage: String
        ) = PrivateMessageDialogFragment().apply {
            this.arguments = Bundle().apply {
                this.putString(PARAM_SENDER_NAME, senderName)
                this.putString(PARAM_SENDER_COMPANY, senderCompany)
                this.putString(PARAM_PRIVATE_MESSAGE, privateMessage)
            }
        }
    }
}
