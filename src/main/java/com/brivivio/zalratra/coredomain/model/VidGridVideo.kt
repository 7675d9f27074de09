/*
 * Maps a video DTO to a domain model that keeps its nullable title and signed URL.
 */
package com.brivivio.zalratra.coredomain.model

import com.brivivio.zalratra.coredata.model.VidGridVideoDto

data class VidGridVideo(
    val title: String?,
    val signedUrl: String?,
)

fun VidGridVideoDto.toDomain(): VidGridVideo {
    return VidGridVideo(title, signedUrl)
}
