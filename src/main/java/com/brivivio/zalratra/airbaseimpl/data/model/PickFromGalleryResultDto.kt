/*
 * Serializable gallery-pick result carrying the picked files as a list of PhotoResult.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PickFromGalleryResultDto(
    val pickedFiles: List<PhotoResult>,
)
