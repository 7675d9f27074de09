package com.dalvoza.androidsdk.dsmodels

/**
 * Type of a tab placed on an envelope or template document; description names it in messages.
 * The database stores the ordinal, so new types go at the end.
 */
enum class DSTabType(val description: String) {
    SIGNATURE("signature"),
    INITIALS("initials"),
    DATE_SIGNED("date signed"),
    TEXT("text"),
    CHECKBOX("checkbox"),
    RADIO("radio"),
    LIST("list"),
    FULL_NAME("full name"),
    FIRST_NAME("first name"),
    LAST_NAME("last name"),
    EMAIL_ADDRESS("email address"),
    COMPANY("company"),
    TITLE("title"),
    DATE("date"),
    NUMBER("number"),
    EMAIL("email"),
    ZIP("zip"),
    SSN("ssn"),
    NOTE("note"),
    APPROVE("approve"),
    DECLINE("decline"),
    VIEW("view"),
    TAB_GROUP("tab group"),
    ENVELOPE_ID("envelope id"),
    FORMULA_TAB("formula"),
    SIGNER_ATTACHMENT("signer attachment"),
    NOTARIZE("notarize");

    /**
     * The tab type's name in the REST API, e.g. "signHere" for SIGNATURE.
     */
    fun getTabTypeName(): String = when (this) {
        SIGNATURE -> "signHere"
        INITIALS -> "initialHere"
        DATE_SIGNED -> "dateSigned"
        TEXT -> "text"
        CHECKBOX -> "checkbox"
        RADIO -> "radioGroup"
        LIST -> "list"
        FULL_NAME -> "fullName"
        FIRST_NAME -> "firstName"
        LAST_NAME -> "lastName"
        EMAIL_ADDRESS -> "emailAddress"
        COMPANY -> "company"
        TITLE -> "title"
        DATE -> "date"
        NUMBER -> "number"
        EMAIL -> "email"
        ZIP -> "zip"
        SSN -> "ssn"
        NOTE -> "note"
        APPROVE -> "approve"
        DECLINE -> "decline"
        VIEW -> "view"
        TAB_GROUP -> "tabGroup"
        ENVELOPE_ID -> "envelopeId"
        FORMULA_TAB -> "formulaTab"
        SIGNER_ATTACHMENT -> "signerAttachment"
        NOTARIZE -> "notarize"
    }

    companion object {
        /**
         * All values, indexed by ordinal as stored in the database.
         */
        val values: Array<DSTabType> = DSTabType.values()
    }
}
