package com.dalvoza.androidsdk.core.util

/**
 * What a document check found: the file's size in bytes, its page count and its URI.
 */
data class DSMDocumentInfo(
    var size: Long,
    var pages: Int,
    var uri: String,
)
