/*
 * Serializable milestone entry: date string, title and optional year count.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgramDto(
    val milestoneDate: String,
    val title: String,
    val milestoneYearCount: Int?,
)
