package com.dalvoza.androidsdk.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvoza.androidsdk.dsmodels.DSRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.ui.R
import io.reactivex.subjects.PublishSubject

/**
 * OfflineSigningSignersAdapter implements a list that contains recipients.
 * For each recipient it represents following information:
 * [DSRecipient.routingOrder][com.dalvoza.androidsdk.dsmodels.DSRecipient]
 * [DSRecipient.signerName][com.dalvoza.androidsdk.dsmodels.DSRecipient]
 * [DSRecipient.email][com.dalvoza.androidsdk.dsmodels.DSRecipient]
 */
internal class OfflineSigningSignersAdapter constructor(private var recipientMap: LinkedHashMap<DSRecipient, Boolean>): TemplateRecipientListAdapter(recipientMap.keys.toList()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DSTemplateRecipientListViewHolder {
    return DSOfflineSigningSignersListViewHolder(
        LayoutInflater.from(parent.context), parent, clickEvent)
  }

  fun setData(signersMap: LinkedHashMap<DSRecipient, Boolean>) {
    this.recipientMap = signersMap
    this.recipientList = signersMap.keys.toList()
  }

  inner class DSOfflineSigningSignersListViewHolder(inflater: LayoutInflater, private val parent: ViewGroup,
                                                    clickSubject: PublishSubject<DSRecipient>)
    : DSTemplateRecipientListViewHolder(inflater, parent, clickSubject) {
    override fun bind(recipient: DSRecipient) {
      val isRSigner = recipientMap.getValue(recipient)
      routingOrderTextView?.background =
          parent.context.resources.getDrawable(if (isRSigner) R.drawable.bg_blue_circle else R.drawable.bg_gray_circle)
      val textColor = if (isRSigner) parent.context.resources.getColor(R.color.colorDocuSignAccent)
      else parent.context.resources.getColor(R.color.colorMoreDarkerGrey)
      recipientNameTextView?.setTextColor(textColor)
      recipientEmailTextView?.setTextColor(textColor)
      recipientSignerTypeTextView?.setTextColor(textColor)

      routingOrderTextView?.text = recipient.routingOrder?.toString()
      if (recipient.type == DSRecipientType.IN_PERSON_SIGNER) {
        recipientNameTextView?.text = if (recipient.signerName.isNullOrEmpty()) parent.context.getString(R.string.ds_use_template_name) else recipient.signerName
        recipientEmailTextView?.text = if (recipient.hostName.isNullOrEmpty()) parent.context.getString(R.string.ds_use_template_hosted_by) else parent.context.getString(R.string.ds_use_template_hosted_by) + " " + recipient.hostName
        recipientSignerTypeTextView?.text = parent.context.getString(R.string.ds_offline_signing_ips)
      } else {
        recipientNameTextView?.text = if (recipient.signerName.isNullOrEmpty()) parent.context.getString(R.string.ds_use_template_name) else recipient.signerName
        recipientEmailTextView?.text = if (recipient.email.isNullOrEmpty()) parent.context.getString(R.string.ds_use_template_email) else recipient.email
        recipientSignerTypeTextView?.text = parent.context.getString(R.string.ds_offline_signing_rs)
      }
      recipientItemLayout?.setOnClickListener {
        if (isRSigner) clickEvent.onNext(recipient)
      }
    }
  }
}
