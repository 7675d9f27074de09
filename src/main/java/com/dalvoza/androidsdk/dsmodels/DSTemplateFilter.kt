package com.dalvoza.androidsdk.dsmodels

/**
 * What to fetch with a template: its documents, its recipients, or both.
 */
data class DSTemplateFilter(
    val documents: Boolean,
    val recipients: Boolean,
)
