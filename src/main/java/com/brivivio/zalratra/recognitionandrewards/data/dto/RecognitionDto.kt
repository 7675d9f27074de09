package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A response missing badge, originator, report or recipients fails parsing, though recipients may
 * be empty. Social, links, program, reward and attachments may be null, so callers must handle
 * them being absent.
 */
@JsonClass(generateAdapter = true)
internal data class RecognitionDto(
    @Json(name = "id") val id: String,
    @Json(name = "relationshipId") val relationshipId: String,
    @Json(name = "companyId") val companyId: String,
    @Json(name = "recipients") val recipients: List<PersonDto>,
    @Json(name = "body") val body: String,
    @Json(name = "badge") val badge: RecognitionBadgeDto,
    @Json(name = "originator") val originator: PersonDto,
    @Json(name = "originationDate") val originationDate: String,
    @Json(name = "isPrivate") val isPrivate: Boolean,
    @Json(name = "report") val report: ReportDto,
    @Json(name = "social") val social: SocialIntegrationDto?,
    @Json(name = "links") val links: List<LinkDto>?,
    @Json(name = "program") val program: ProgramDto?,
    @Json(name = "reward") val reward: RewardDto?,
    @Json(name = "attachments") val attachments: List<RecognitionAttachmentDto>?,
)
