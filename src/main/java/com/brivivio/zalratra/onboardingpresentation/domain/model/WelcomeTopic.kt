/*
 * Builds the UI model for welcome topics from their data records. mapToUi copies the fields
 * across, takes the video id and signed URL from the nested vidGridVideo, and resolves the numeric
 * video type. It also turns link data into ExternalLink values.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.WelcomeTopicData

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

fun List<WelcomeTopicData>.mapToUi(): List<WelcomeTopic> = map { it.mapToUi() }

fun WelcomeTopicData.mapToUi(): WelcomeTopic = WelcomeTopic(
    id = id,
    title = title,
    message = message,
    pictureUrl = pictureUrl,
    pictureFileKey = pictureFileKey,
    videoId = vidGridVideo?.videoId,
    videoUrl = videoURL,
    videoSignedUrl = vidGridVideo?.videoSignedUrl,
    videoType = videoType?.mapVideoType() ?: VideoType.None,
    videoTitle = videoURLText,
    videoEmbedded = videoEmbedded,
    externalLinks = eTopicLinks.mapLinksToUi(),
    isRead = isRead,
)

/**
 * Matches on typeCode, so 4 gives VidGrid and -1 gives Unknown, while an unmatched code such as 7
 * gives null, which mapToUi turns into None.
 */
fun Long.mapVideoType(): VideoType? = VideoType.entries.firstOrNull { this == it.typeCode }

fun List<WelcomeTopicData.LinkData>.mapLinksToUi(): List<ExternalLink> =
    mapNotNull {
        // Links whose url is null or empty are skipped, and a missing display name becomes an
        // empty string.
        val url = it.url?.takeIf(String::isNotEmpty) ?: return@mapNotNull null
        ExternalLink(url, UiText.DynamicString(it.displayName.orEmpty()))
    }
