/*
 * Converts a welcome topic DTO into its data model, copying most fields unchanged, while nested
 * links and video metadata go through private helpers in this file.
 */
package com.brivivio.zalratra.onboardingdata.transformation

import com.brivivio.zalratra.onboardingdata.models.data.WelcomeTopicData
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto

/**
 * A null message becomes an empty string, isRead and pictureUrl come from the caller rather than
 * the DTO, and vidGridVideo stays null when absent.
 */
fun WelcomeTopicDto.mapToData(isRead: Boolean, pictureUrl: String?) = WelcomeTopicData(
    id = id,
    sequence = sequence,
    displaySetting = displaySetting,
    title = title,
    message = message ?: "",
    pictureFileKey = pictureFileKey,
    pictureUrl = pictureUrl,
    videoType = videoType,
    videoURL = videoURL,
    videoEmbedded = videoEmbedded,
    videoURLText = videoURLText,
    lastChanged = lastChanged,
    lastChangedBy = lastChangedBy,
    createdUtc = createdUtc,
    createdBy = createdBy,
    eTopicLinks = eTopicLinks.map { it.mapToData() },
    vidGridVideo = vidGridVideo?.mapToData(),
    isRead = isRead
)

/**
 * Copies one link field for field, and is called once per element of eTopicLinks.
 */
private fun WelcomeTopicDto.LinkDto.mapToData() = WelcomeTopicData.LinkData(
    displayName = displayName,
    url = url,
    lastChanged = lastChanged,
    lastChangedBy = lastChangedBy
)

/**
 * Runs only when vidGridVideo is non-null.
 */
private fun WelcomeTopicDto.VideoMetaDto.mapToData() = WelcomeTopicData.VideoMeta(
    videoId = videoId,
    videoSignedUrl = videoSignedUrl,
    status = status,
    createdUtc = createdUtc,
    createdBy = createdBy,
    lastChanged = lastChanged,
    lastChangedBy = lastChangedBy
)
