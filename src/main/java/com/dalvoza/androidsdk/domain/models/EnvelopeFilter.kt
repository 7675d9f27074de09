package com.dalvoza.androidsdk.domain.models

/**
 * Which parts of an envelope a fetch asks the server to include.
 */
data class EnvelopeFilter(
    val includeDocuments: Boolean,
    val includeRecipients: Boolean,
    val includeTabs: Boolean,
    val includeCustomFields: Boolean,
)
