package com.dalvoza.androidsdk.dsmodels

/**
 * A template as listed by the server or the cache.
 */
data class DSTemplate(
    val templateId: String,
    val name: String?,
    val uri: String?,
)
