package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

/**
 * @param thumbnail Object that defines the size of the thumbnail.
 * @param large Object that defines the size of the larger version of the photo.
 */
@Serializable
internal data class TakePhotoRequestDto(
    val thumbnail: PhotoConstraintsDto?,
    val large: PhotoConstraintsDto,
)
