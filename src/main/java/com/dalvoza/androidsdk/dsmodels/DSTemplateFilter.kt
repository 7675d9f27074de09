package com.dalvoza.androidsdk.dsmodels

/**
 * What to fetch with a template: its documents, its recipients (with their tabs), or both, and
 * optionally its power forms and favourite status.
 */
data class DSTemplateFilter(
    val documents: Boolean,
    val recipients: Boolean,
    val includePowerForms: Boolean = false,
    val includeTemplateFavoriteStatus: Boolean = false,
) {
    val includeDocuments: Boolean get() = documents

    val includeTabs: Boolean get() = recipients
}
