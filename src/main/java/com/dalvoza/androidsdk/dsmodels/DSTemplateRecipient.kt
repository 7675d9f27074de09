package com.dalvoza.androidsdk.dsmodels

import com.dalvoza.androidsdk.util.IpsType
import com.dalvoza.androidsdk.util.RecipientStatus

/**
 * A recipient role of a template, with the tabs placed for it.
 *
 * @property name Name given to the role's recipient in the template, if any
 * @property tabs The recipient's tabs; null when they were not read
 */
data class DSTemplateRecipient(
    override var recipientId: String,
    override var email: String? = null,
    var name: String? = null,
    override var hostName: String? = null,
    override var hostEmail: String? = null,
    override var roleName: String? = null,
    override var type: DSRecipientType? = null,
    override var routingOrder: Int? = null,
    var status: RecipientStatus? = null,
    var tabs: List<DSTab>? = null,
    var emailBody: String? = null,
    var emailSubject: String? = null,
    var emailSupportedLanguage: String? = null,
) : DSRecipient {

    override val signerName: String? get() = name

    var recipientSignatureProviders: List<String>? = null
    var signingGroupId: String? = null
    var signingGroupName: String? = null
    var ipsType: IpsType? = null
}
