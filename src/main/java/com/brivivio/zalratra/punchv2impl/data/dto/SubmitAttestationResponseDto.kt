/*
 * Carries the decoded reply to an attestation submission, including the employee and whether the
 * punch was prevented.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Non-null fields have no defaults, so a missing key fails decoding; the JSON key
 * notificationTriggered fills isNotificationTriggered.
 */
@Serializable
data class SubmitAttestationResponseDto(
    val responseId: String,
    val answerId: String,
    val questionId: String,
    val questionText: String,
    val responseData: String,
    val questionOriginType: String,
    val employee: EmployeeDto,
    val preventedPunch: Boolean,
    val preventedPunchMessage: String?,
    @SerialName("notificationTriggered")
    val isNotificationTriggered: Boolean,
    val source: String,
    val location: LocationDto?,
    val note: String?,
)
