/*
 * Holds time card correction settings as plain fields, with times, statuses and punch types kept
 * as unparsed strings.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses the property names as keys, and no property has a default, so
 * under default Json settings every key must be present, even for the nullable ones.
 */
@Serializable
data class PunchTimeCardCorrectionSettingsDto(
    val enabled: Boolean,
    val timeZone: String?,
    val maxPunchNoteLength: Int,
    val maxRequestReasonLength: Int,
    val maxPunchEventTimeForNonRemoval: String?,
    val minApplyToDateOfExistingPunch: String?,
    val minPunchEventTimeForPunchCreation: String?,
    val punchNoteRequired: Boolean,
    val punchTypesAllowed: List<String>?,
    val disabledStatuses: List<String>?,
    val requestReasonRequired: Boolean,
    val formatTime: String?
)
