/*
 * Holds the JSON shape of one welcome topic for Moshi to parse through generated adapters:
 * optional picture and video fields, nested video metadata and a list of links. Each Json
 * annotation maps a PascalCase key to a camelCase property.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/**
 * Sequence, Title and ETopicLinks are non-null with no default, so the generated adapter throws if
 * they are absent. A missing ETopicId falls back to the title, so Title "Intro" with no ETopicId
 * gives id "Intro". The Moshi instance needs an adapter for Instant.
 */
@JsonClass(generateAdapter = true)
data class WelcomeTopicDto(
    @Json(name = "Sequence") val sequence: Long,
    @Json(name = "DisplaySetting") val displaySetting: String?,
    @Json(name = "Title") val title: String,
    @Json(name = "ETopicId") val id: String = title,
    @Json(name = "Message") val message: String?,
    @Json(name = "PictureFileKey") val pictureFileKey: String?,
    @Json(name = "PictureFileName") val pictureFileName: String?,
    @Json(name = "VideoType") val videoType: Long?,
    @Json(name = "VideoURL") val videoURL: String?,
    @Json(name = "VideoEmbedded") val videoEmbedded: String?,
    @Json(name = "VideoURLText") val videoURLText: String?,
    @Json(name = "LastChanged") val lastChanged: Instant?,
    @Json(name = "LastChangedBy") val lastChangedBy: Long?,
    @Json(name = "CreatedUtc") val createdUtc: Instant?,
    @Json(name = "CreatedBy") val createdBy: Long?,
    @Json(name = "ETopicLinks") val eTopicLinks: List<LinkDto>,
    @Json(name = "VidGridVideo") val vidGridVideo: VideoMetaDto?,
) {

    /**
     * Every field is nullable, so a partial VidGridVideo object still parses, and SignedUrl is
     * read into videoSignedUrl.
     */
    @JsonClass(generateAdapter = true)
    data class VideoMetaDto(
        @Json(name = "VideoId") val videoId: String?,
        @Json(name = "VideoUrl") val videoUrl: String?,
        @Json(name = "SignedUrl") val videoSignedUrl: String?,
        @Json(name = "Status") val status: Long?,
        @Json(name = "CreatedUtc") val createdUtc: Instant?,
        @Json(name = "CreatedBy") val createdBy: Long?,
        @Json(name = "LastChanged") val lastChanged: Instant?,
        @Json(name = "LastChangedBy") val lastChangedBy: Long?,
    )

    /**
     * One entry of ETopicLinks; display name and URL may both be null, so callers must check them
     * before showing a link.
     */
    @JsonClass(generateAdapter = true)
    data class LinkDto(
        @Json(name = "DisplayName") val displayName: String?,
        @Json(name = "Url") val url: String?,
        @Json(name = "LastChanged") val lastChanged: Instant?,
        @Json(name = "LastChangedBy") val lastChangedBy: Long?,
    )
}
