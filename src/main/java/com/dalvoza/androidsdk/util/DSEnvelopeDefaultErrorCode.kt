package com.dalvoza.androidsdk.util

/**
 * Enum for default error codes that can occur while fetching and creating documents
 *
 **/
enum class DSEnvelopeDefaultErrorCode {
    /**
     * No error, though there may be warnings in other properties
     */
    NO_ERROR,

    /**
     * An envelope/template document can have only one tab per recipient/tabLabel combination.
     */
    TOO_MANY_RECIPIENTS,

    /**
     * Some of the recipients with views and documents aren't specified in the request.
     */
    SOME_RECIPIENTS_ARE_MISSING,

    /**
     * The specified recipient ID wasn't included in the original envelope
     */
    NO_MATCH_ON_RECIPIENT_ID,

    /**
     * The specified recipient role name wasn't indicated in the original document
     */
    NO_MATCH_ON_RECIPIENT_ROLE_NAME,

    /**
     * The recipientID wasn't provided when it must be
     */
    RECIPIENT_ID_NOT_PROVIDED,

    /**
     * The recipientRoleName wasn't provided when it must be
     */
    RECIPIENT_ROLE_NAME_NOT_PROVIDED,

    /**
     * There are multiple recipients with the same name and email or with the same full name and the same name match.
     * This isn't allowed.
     */
    DUPLICATE_RECIPIENTS,

    /**
     * The recipient list does not include recipient details.
     */
    RECIPIENT_DETAILS_ARE_MISSING,

    /**
     * The specified read only value parameter is missing a default value.
     */
    MISSING_REQUIRED_READ_ONLY_TAB_DEFAULT,

    /**
     * The providing signer cannot specify this tab.
     */
    SIGNATURE_INITIALS_CANNOT_HAVE_A_DEFAULT,

    /**
     * The request attempted to set the default Date Signed on a new signing tag.
     */
    DATE_SIGNED_CANNOT_HAVE_A_DEFAULT,

    /**
     * A recipient specifies an invalid email address format.
     */
    INVALID_EMAIL_ADDRESS_FORMAT,

    /**
     * The check box value received contains an illegal value. The value property
    for a check box must be either "true", or "false".
     */
    INVALID_CHECKBOX_VALUE_TYPE,

    /**
     * When creating a template from an envelope, and when a document with specified list tag doesn't have any tags.
     */
    TEMPLATE_DROPDOWN_LIST_IS_EMPTY,

    /**
     * The sent value is too long
     */
    TEXT_FIELD_TOO_LONG,

    /**
     * A recipient has responded with a list item value that doesn't match the list item choices available
     * in the selected list panel.
     */
    UNMATCHED_DROPDOWN_VALUE,

    /**
     * A recipient has responded with a radio group value that doesn't match the radio choices available
     */
    UNMATCHED_RADIO_GROUP_VALUE,

    /**
     * The tab type is unsupported
     */
    UNSUPPORTED_TAB_TYPE,

    /**
     * A document has a required custom field tab that wasn't provided
     */
    MISSING_REQUIRED_CUSTOM_FIELD,

    /**
     * Provided list based custom field value doesn't match the list item choices available
     */
    UNMATCHED_LIST_CUSTOM_FIELD_VALUE
}
