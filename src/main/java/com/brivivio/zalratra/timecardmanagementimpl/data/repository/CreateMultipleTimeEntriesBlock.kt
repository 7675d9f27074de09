/*
 * Builds one batch request from several time entries plus a shared note, cost center list and
 * optional recurrence, then sends it through the repository's timeCardManagementApi. Each entry's
 * type is mapped through repository.getValue and its duration converted with toSecondsDto. The
 * inputs are fixed at construction, and each invoke call builds and sends a fresh request.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.CreateMultipleTimeEntriesRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.toData
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toSecondsDto
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.createContextLogAttribute
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.MultipleTimeEntriesItem

internal class CreateMultipleTimeEntriesBlock(
    private val entries: List<MultipleTimeEntriesItem>,
    private val note: String,
    private val costCenterIds: List<String>,
    private val recurrence: Recurrence?,
    private val repository: TimeCardFormRepositoryImpl
) {
    suspend operator fun invoke() {
        val dto = CreateMultipleTimeEntriesRequestDto(
            entries.map {
                CreateMultipleTimeEntriesRequestDto.ItemDto(
                    from = it.from,
                    to = it.to,
                    duration = it.duration?.toSecondsDto(),
                    timeEntryType = repository.getValue(it.type)
                )
            },
            note = note,
            costCenterIds = costCenterIds,
            recurrence = recurrence?.toData()
        )
        // The attribute is sent with the API call, so its flag applies to this whole batch, not
        // per entry.
        val logAttribute = createContextLogAttribute(skipCalculatedDurationYn = true)
        repository.timeCardManagementApi.createMultipleTimeEntries(dto, attribute = logAttribute)
    }
}
