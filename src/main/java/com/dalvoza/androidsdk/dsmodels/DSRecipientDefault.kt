package com.dalvoza.androidsdk.dsmodels

/**
 * Default values for one template recipient, picked by its role name or by its recipient id as
 * [recipientSelectorType] says.
 *
 * @property recipientSelectorType Whether [recipientRoleName] or [recipientId] picks the recipient
 * @property recipientName Name of the signer or carbon copy
 * @property recipientEmail Email of the signer or carbon copy
 * @property inPersonSignerName Name of an in-person signer
 * @property inPersonSignerEmail Email of an in-person signer
 */
data class DSRecipientDefault(
    val recipientSelectorType: DSEnvelopeDefaultsUniqueRecipientSelectorType,
    val recipientRoleName: String? = null,
    val recipientId: String? = null,
    var recipientName: String = "",
    var recipientEmail: String = "",
    val inPersonSignerName: String? = null,
    var inPersonSignerEmail: String? = null,
)
