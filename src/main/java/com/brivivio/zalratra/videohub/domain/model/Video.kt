/*
 * Describes one video; its title, folder, duration, thumbnail and playback URL may be absent.
 */
package com.brivivio.zalratra.videohub.domain.model

data class Video(
    val id: String,
    val slug: String,
    val title: String?,
    val folderId: String?,
    val isVisible: Boolean,
    val videoDuration: Int?,
    val thumbnailUrl: String?,
    val playbackUrl: String?
)
