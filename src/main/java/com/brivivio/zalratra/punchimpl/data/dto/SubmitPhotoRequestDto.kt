/*
 * Serializable request body with a single required string field holding an image encoded as a data
 * URL.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubmitPhotoRequestDto(
    val imageDataUrl: String,
)
