package com.brivivio.zalratra.onboardingpresentation.domain.model

/**
 * videoId and videoTitle are var, so changing them alters equals and hashCode.
 */
data class WelcomeTopic(
    val id: String,
    val title: String,
    val message: String,
    val pictureUrl: String?,
    val pictureFileKey: String?,
    var videoId: String?,
    var videoTitle: String?,
    val videoType: VideoType,
    val videoUrl: String?,
    val videoSignedUrl: String?,
    val videoEmbedded: String? = null,
    val externalLinks: List<ExternalLink>,
    val isRead: Boolean,
)
