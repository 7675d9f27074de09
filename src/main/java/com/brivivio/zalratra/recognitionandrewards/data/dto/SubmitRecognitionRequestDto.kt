/*
 * Builds the JSON body for submitting a recognition: recipients, message body, badge, privacy
 * flag, copied recipients, optional reward, attachments and originator type.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitRecognitionRequestDto(
    @Json(name = "recipients")
    val recipients: List<AssignmentDto>,
    @Json(name = "body")
    val body: String,
    @Json(name = "badgeId")
    val badgeId: String,
    @Json(name = "isPrivate")
    val isPrivate: Boolean,
    @Json(name = "carbonCopyRecipients")
    val carbonCopyRecipients: List<AssignmentDto>,
    @Json(name = "reward")
    val reward: RewardDto?,
    @Json(name = "attachments")
    val attachments: List<RecognitionAttachmentDto>,
    @Json(name = "originatorType")
    val originatorType: OriginatorTypeDto,
)
