/*
 * Holds one welcome topic as immutable values: text, optional picture and video fields, audit
 * times, a list of links, optional video metadata and a read flag.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import kotlinx.datetime.Instant

/**
 * As a data class it compares by value; eTopicLinks cannot be null but may be empty.
 */
data class WelcomeTopicData(
    val id: String,
    val sequence: Long,
    val displaySetting: String?,
    val title: String,
    val message: String,
    val pictureFileKey: String?,
    val pictureUrl: String?,
    val videoType: Long?,
    val videoURL: String?,
    val videoEmbedded: String?,
    val videoURLText: String?,
    val lastChanged: Instant?,
    val lastChangedBy: Long?,
    val createdUtc: Instant?,
    val createdBy: Long?,
    val eTopicLinks: List<LinkData>,
    val vidGridVideo: VideoMeta?,
    val isRead: Boolean
) {
    /**
     * Every field is nullable, so a link may lack a name or url.
     */
    data class LinkData(
        val displayName: String?,
        val url: String?,
        val lastChanged: Instant?,
        val lastChangedBy: Long?
    )

    /**
     * Fields are all nullable.
     */
    data class VideoMeta(
        val videoId: String?,
        val videoSignedUrl: String?,
        val status: Long?,
        val createdUtc: Instant?,
        val createdBy: Long?,
        val lastChanged: Instant?,
        val lastChangedBy: Long?
    )
}
