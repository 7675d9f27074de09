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
    var recipientId: String,
    var email: String? = null,
    var name: String? = null,
    var hostName: String? = null,
    var hostEmail: String? = null,
    var roleName: String? = null,
    var type: DSRecipientType? = null,
    var routingOrder: Int? = null,
    var status: RecipientStatus? = null,
    var tabs: List<DSTab>? = null,
    var emailBody: String? = null,
    var emailSubject: String? = null,
    var emailSupportedLanguage: String? = null,
) {

    val signerName: String? get() = name

    var recipientSignatureProviders: List<String>? = null
    var signingGroupId: String? = null
    var signingGroupName: String? = null
    var ipsType: IpsType? = null
    var signInEachLocation: Boolean? = null
}
