/*
 * Serializable request body holding a list of time entry items, plus a nullable note, cost center
 * ids and nullable recurrence at top level.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.DurationDto
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Cost center ids are serialized under the key costCenters.
 */
@Serializable
internal data class CreateMultipleTimeEntriesRequestDto(
    val items: List<ItemDto>,
    val note: String?,
    @SerialName("costCenters")
    val costCenterIds: List<String>,
    val recurrence: RecurrenceDto?,
) {
    /**
     * From and type are required; to and duration may each be null.
     */
    @Serializable
    internal data class ItemDto(
        val from: LocalDateTime,
        val to: LocalDateTime?,
        val duration: DurationDto?,
        val type: String,
    )
}
