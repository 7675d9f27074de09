package com.dalvoza.androidsdk.dsmodels

/**
 * Type of a tab placed on an envelope or template document. The database stores the ordinal, so
 * new types go at the end.
 */
enum class DSTabType {
    SIGNATURE,
    INITIALS,
    DATE_SIGNED,
    TEXT,
    CHECKBOX,
    RADIO,
    LIST,
    FULL_NAME,
    FIRST_NAME,
    LAST_NAME,
    EMAIL_ADDRESS,
    COMPANY,
    TITLE,
    DATE,
    NUMBER,
    EMAIL,
    ZIP,
    SSN,
    NOTE,
    APPROVE,
    DECLINE,
    VIEW,
    TAB_GROUP,
    ENVELOPE_ID,
    FORMULA_TAB,
    SIGNER_ATTACHMENT,
    NOTARIZE;

    companion object {
        /**
         * All values, indexed by ordinal as stored in the database.
         */
        val values: Array<DSTabType> = DSTabType.values()
    }
}
