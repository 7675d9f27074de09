/*
 * Decodes a response carrying one integer handle; the field has no default, so its key must be
 * present.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubmitPhotoResponseDto(
    val imageHandleId: Int,
)
