/*
 * Wraps a bound TimeCardFormRepositoryImpl as a callable object that forwards straight to
 * editTimeDurationEntry and returns its Result as is.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import kotlin.time.Duration
import kotlinx.datetime.LocalDate

internal class EditTimeDurationEntryReference(
    private val receiver: TimeCardFormRepositoryImpl
) {
    /**
     * Positional forwarding maps entryId onto id, date onto relativeDate and tagIds onto
     * costCenterIds.
     */
    suspend operator fun invoke(
        entryId: String,
        isMyTimeCardView: Boolean,
        id: EmployeeAndCompanyId,
        date: LocalDate,
        duration: Duration,
        tagIds: List<String>,
        note: String?,
    ): Result<Unit> = receiver.editTimeDurationEntry(entryId,isMyTimeCardView,id,date,duration,tagIds,note)
}
