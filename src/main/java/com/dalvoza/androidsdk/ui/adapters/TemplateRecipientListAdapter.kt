/*
 * Shows recipients in a RecyclerView, one row each, and reports taps on a row as events. The
 * adapter creates a row holder for each new view, hands it the single PublishSubject the adapter
 * owns, and binds the recipient at the requested position. The holder fills in routing order,
 * name, role and either email or host text, with string resources as fallbacks for missing data.
 * Each bind sets a row click listener that pushes that recipient into the shared subject, which
 * callers read through clickEvent.
 */
package com.dalvoza.androidsdk.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalvoza.androidsdk.dsmodels.DSRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.ui.R

import io.reactivex.subjects.PublishSubject

internal open class TemplateRecipientListAdapter internal constructor(recipientList: List<DSRecipient>) : RecyclerView.Adapter<TemplateRecipientListAdapter.DSTemplateRecipientListViewHolder>() {
    /**
     * Keeps only the holder created most recently, since each onCreateViewHolder call overwrites
     * it; reading it before the first call throws because it is lateinit.
     */
    internal lateinit var templateRecipientListViewHolder: DSTemplateRecipientListViewHolder

    protected var recipientList: List<DSRecipient> = recipientList
    /**
     * One subject is shared by every holder this adapter creates, so subscribers get taps from all
     * rows; being a PublishSubject, it does not replay events emitted before a subscription.
     */
    internal val clickSubject: PublishSubject<DSRecipient> = PublishSubject.create()

    val clickEvent: PublishSubject<DSRecipient>
        get() = clickSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DSTemplateRecipientListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        templateRecipientListViewHolder = DSTemplateRecipientListViewHolder(inflater, parent, clickSubject)
        return templateRecipientListViewHolder
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return recipientList.size
    }

    override fun onBindViewHolder(holder: DSTemplateRecipientListViewHolder, position: Int) {
        val recipient: DSRecipient = recipientList.get(position)
        holder.bind(recipient)
    }

    internal open class DSTemplateRecipientListViewHolder(inflater: LayoutInflater, private val parent: ViewGroup, private val clickSubject: PublishSubject<DSRecipient>) : RecyclerView.ViewHolder(inflater.inflate(R.layout.ds_use_template_recipient_item, parent, false)) {

        internal var recipientItemLayout: LinearLayout? = null
        internal var routingOrderTextView: TextView? = null
        internal var recipientNameTextView: TextView? = null
        internal var recipientEmailTextView: TextView? = null
        internal var recipientSignerTypeTextView: TextView? = null

        /**
         * Looks up each child view once per holder; an id missing from the layout leaves its field
         * null, and bind then skips that view.
         */
        init {
            recipientItemLayout = itemView?.findViewById(R.id.ds_template_recipient_item_layout)

            routingOrderTextView = itemView?.findViewById(R.id.ds_template_recipient_routing_order_text_view)
            recipientNameTextView = itemView?.findViewById(R.id.ds_template_recipient_name_text_view)
            recipientEmailTextView = itemView?.findViewById(R.id.ds_template_recipient_email_text_view)
            recipientSignerTypeTextView = itemView?.findViewById(R.id.ds_template_recipient_signer_type_text_view)
        }

        open fun bind(recipient: DSRecipient) {
            if (routingOrderTextView != null) {
                // A null routingOrder sets null text, which a TextView shows as empty.
                routingOrderTextView?.text = recipient.routingOrder?.toString()
            }
            // Signers and carbon copies show an email; other recipients show their host
            when (recipient.type) {
                DSRecipientType.SIGNER, DSRecipientType.CARBON_COPY -> {
                    if (recipientNameTextView != null) {
                        // A null or empty signerName falls back to the placeholder name string.
                        recipientNameTextView?.text = if (recipient.signerName.isNullOrEmpty()) parent.context.getString(R.string.ds_use_template_name) else recipient.signerName
                    }
                    if (recipientSignerTypeTextView != null) {
                        // The elvis operator only catches null, so an empty roleName shows as
                        // blank rather than the fallback, unlike the name and email checks.
                        recipientSignerTypeTextView?.text = recipient.roleName ?: parent.context.getString(R.string.ds_use_template_rs)
                    }
                    if (recipientEmailTextView != null) {
                        recipientEmailTextView?.text = if (recipient.email.isNullOrEmpty()) parent.context.getString(R.string.ds_use_template_email) else recipient.email
                    }
                }
                else -> {
                    if (recipientNameTextView != null) {
                        recipientNameTextView?.text = if (recipient.signerName.isNullOrEmpty()) parent.context.getString(R.string.ds_use_template_name) else recipient.signerName
                    }
                    if (recipientSignerTypeTextView != null) {
                        recipientSignerTypeTextView?.text = recipient.roleName ?: parent.context.getString(R.string.ds_use_template_ips)
                    }
                    if (recipientEmailTextView != null) {
                        // For example, hostName "Front desk" is passed as the format argument of
                        // the hosted-by-name resource; a null or empty host shows the plain
                        // hosted-by label.
                        recipientEmailTextView?.text = if (recipient.hostName.isNullOrEmpty()) parent.context.getString(R.string.ds_use_template_hosted_by) else parent.context.getString(R.string.ds_use_template_hosted_by_name, recipient.hostName)
                    }
                }
            }

            if (recipientItemLayout != null) {
                // Holders are reused, and each bind replaces the earlier listener, so a tap always
                // emits the recipient bound last.
                recipientItemLayout?.setOnClickListener { clickSubject.onNext(recipient) }
            }
        }
    }
}
