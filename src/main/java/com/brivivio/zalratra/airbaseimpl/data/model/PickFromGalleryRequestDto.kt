/*
 * Serializable gallery-pick request: nullable thumbnail constraints, required large constraints, a
 * multi-selection flag and a file limit.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PickFromGalleryRequestDto(
    val thumbnail: PhotoConstraintsDto?,
    val large: PhotoConstraintsDto,
    val allowMultiSelection: Boolean,
    val maxFiles: Int,
)
