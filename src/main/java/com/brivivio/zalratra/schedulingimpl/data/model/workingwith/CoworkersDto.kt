/*
 * Serializable wrapper that holds the list of coworker shift DTOs from one payload.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.workingwith

import kotlinx.serialization.Serializable

@Serializable
data class CoworkersDto(
    val coworkerShifts: List<CoworkerShiftDto>
)
