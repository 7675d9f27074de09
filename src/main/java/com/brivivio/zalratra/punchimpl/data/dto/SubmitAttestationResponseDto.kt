/*
 * Holds the server's reply to a submitted attestation answer, decoded with kotlinx.serialization:
 * the answered question, the employee, and whether the punch was blocked.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable fields have no defaults, so with default Json settings they must still be present, even
 * as null. The JSON key notificationTriggered fills isNotificationTriggered.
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
