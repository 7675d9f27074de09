package com.dalvoza.androidsdk.dsmodels

/**
 * Role of an envelope or template recipient. The database stores the ordinal, so new types go at
 * the end.
 */
enum class DSRecipientType {
    SIGNER,
    IN_PERSON_SIGNER,
    CARBON_COPY,
    CERTIFIED_DELIVERY,
    AGENT,
    EDITOR,
    INTERMEDIARY,
    SEAL;

    companion object {
        /**
         * All values, indexed by ordinal as stored in the database.
         */
        val values: Array<DSRecipientType> = DSRecipientType.values()
    }
}
