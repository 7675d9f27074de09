package com.dalvoza.androidsdk.domain.db.models

import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.util.IpsType
import com.dalvoza.androidsdk.util.RecipientStatus

/**
 * A recipient role of a downloaded template, one row of the templateRecipient table.
 */
data class DbTemplateRecipient(
    val id: Int = 0,
    var templateId: String,
    var recipientId: String,
    var clientUserId: String? = null,
    var hostEmail: String? = null,
    var email: String? = null,
    var hostName: String? = null,
    var name: String? = null,
    var userId: String? = null,
    var recipientIdGuid: String? = null,
    var roleName: String? = null,
    var routingOrder: Int? = null,
    var status: RecipientStatus? = null,
    var autoNavigation: Boolean? = null,
    var type: DSRecipientType? = null,
    var ipsType: IpsType? = null,
    var signingGroupId: String? = null,
    var signingGroupName: String? = null,
    var deliveryMethod: String? = null,
    var accountESignId: String? = null,
    var requireIdLookup: Boolean? = null,
    var note: String? = null,
    var totalTabCount: Int? = null,
    var recipientCount: Int? = null,
    var defaultRecipient: Boolean? = null,
    var templateLocked: Boolean? = null,
    var templateRequired: Boolean? = null,
    var agentCanEditEmail: Boolean? = null,
    var agentCanEditName: Boolean? = null,
    var emailBody: String? = null,
    var emailSubject: String? = null,
    var emailSupportedLanguage: String? = null,
    var signInEachLocation: Boolean? = null,
)
