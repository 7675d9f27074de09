/*
 * Serializable result with a required large photo and a nullable thumbnail.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PhotoResult(
    val thumbnail: PhotoDataDto?,
    val large: PhotoDataDto,
)
