package com.dalvoza.androidsdk.dsmodels

/**
 * Chooses how a recipient default is matched to an envelope recipient: by role name or by
 * recipient ID.
 */
@Suppress("unused")
enum class DSEnvelopeDefaultsUniqueRecipientSelectorType {
    /**
     * Searches for a recipient based on "Role Name"
     */
    ROLE_NAME,

    /**
     * Searches for a recipient based on "Recipient ID"
     */
    RECIPIENT_ID;

    companion object {
        /**
         * All [DSRecipientType] values
         */
        val values = DSRecipientType.values()
    }
}
