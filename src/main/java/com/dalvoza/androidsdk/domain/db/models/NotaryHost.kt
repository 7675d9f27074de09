package com.dalvoza.androidsdk.domain.db.models

import com.dalvoza.androidsdk.util.RecipientStatus

/**
 * The notary host of an envelope recipient, stored in the notaryHost* columns of
 * envelopeRecipient.
 */
data class NotaryHost(
    var notaryHostName: String? = null,
    var notaryHostEmail: String? = null,
    var notaryHostRecipientId: Long? = null,
    var notaryHostRecipientIdGuid: String? = null,
    var notaryHostUserId: String? = null,
    var notaryHostRoleName: String? = null,
    var notaryHostStatus: RecipientStatus? = null,
)
