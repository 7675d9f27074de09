/*
 * Serializable payload that carries only a list of string ids.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoveTimeEntriesDto(
    val ids: List<String>,
)
