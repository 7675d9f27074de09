/*
 * Holds one fetched page of videos with the folder's total video count.
 */
package com.brivivio.zalratra.videohub.domain.model

data class VideoPage(
    val parentFolderId: String?,
    val videos: List<Video>,
    val totalVideoCount: Int
)
