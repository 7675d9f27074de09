/*
 * Serializable holder for a job position's numeric key and description text.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class JobPositionDto(
    val positionKey: Int,
    val description: String,
)
