/*
 * Recurrence data, with serial key rruleSet mapped to ruleSet and a nullable summary.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecurrenceDto(
    @SerialName("rruleSet") val ruleSet: List<String>,
    val summary: String?
)
