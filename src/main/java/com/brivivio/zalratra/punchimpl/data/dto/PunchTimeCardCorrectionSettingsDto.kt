/*
 * Holds time card correction settings decoded with kotlinx.serialization: on/off and required
 * flags, length limits, allowed punch types, disabled statuses and time bounds.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Times, dates and the zone stay raw strings, and the lists may be null rather than empty, so
 * readers must null-check and parse them.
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
