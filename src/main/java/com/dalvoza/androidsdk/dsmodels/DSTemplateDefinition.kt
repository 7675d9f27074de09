package com.dalvoza.androidsdk.dsmodels

import java.util.Date

/**
 * A template with what the SDK needs to use it: its documents, recipient roles with their tabs
 * and custom fields, and whether it can be cached for offline use ([cacheable]).
 */
data class DSTemplateDefinition(
    var templateId: String,
    var name: String? = null,
    var description: String? = null,
    var emailSubject: String? = null,
    var emailBlurb: String? = null,
    var pageCount: Int? = null,
    var lastModified: Date? = null,
    var uri: String? = null,
    var envelopeId: String? = null,
    var recipients: List<DSTemplateRecipient>? = null,
    var customFields: DSCustomFields? = null,
    var documents: List<DSDocument>? = null,
    var cacheable: DSCacheable,
    var brandId: String? = null,
    var envelopeIdStamping: Boolean? = null,
)
