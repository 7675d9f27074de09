/*
 * Serializable file-picker options that limit the accepted MIME types and how many files one pick
 * may return.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PickFileRequestDto(
    val supportedMimeTypes: List<String>,
    val allowMultiSelection: Boolean,
    val maxFiles: Int,
)
