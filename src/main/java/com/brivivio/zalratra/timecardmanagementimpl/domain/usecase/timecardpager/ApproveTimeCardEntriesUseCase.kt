/*
 * Approves a time card's time entries and adjustments through the repository, running the two
 * approvals concurrently and reducing their results to one. Either approval set may be null. If
 * both are null, the call fails at once without reaching the repository. Each set whose details
 * are non-null gets its own async repository call.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.timecardpager

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardApprovalLogData
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.EmployeeTimeCardRepository
import java.security.InvalidParameterException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class ApproveTimeCardEntriesUseCase(
    private val employeeTimeCardRepository: EmployeeTimeCardRepository,
) {
    suspend operator fun invoke(
        timeEntryApprovals: TimeCardApprovals.TimeEntry?,
        adjustmentApprovals: TimeCardApprovals.Adjustment?,
        logData: TimeCardApprovalLogData,
    ): Result<Unit> {
        // Both sets null returns a failed Result holding InvalidParameterException instead of
        // throwing.
        if ((timeEntryApprovals == null) && (adjustmentApprovals == null)) {
            Logger.error(
                message = "Cannot approve timeCard because there are no approval links.",
                category = LogCategory.TimeCardManagement,
            )

            return Result.failure(InvalidParameterException("Parameters cannot be null."))
        } else if (timeEntryApprovals?.details.orEmpty().isEmpty() && adjustmentApprovals?.details.orEmpty().isEmpty()) {
            // Empty details on both sides only logs a warning, and non-null empty lists are still
            // sent to the repository.
            Logger.warning(
                message = "Empty task list for approving time entries or adjustments.",
                category = LogCategory.TimeCardManagement,
            )
        }

        // If a repository call throws rather than returning a failed Result, the exception cancels
        // the other call and propagates out of invoke.
        val results = coroutineScope {
            val deferred = buildList<Deferred<Result<Unit>>> {
                // Sets whose details are null are skipped, so when both are null the list is empty
                // and success is returned.
                if (timeEntryApprovals?.details != null) {
                    add(
                        async {
                            employeeTimeCardRepository.approveTimeCardTimeEntries(timeEntryApprovals, logData)
                        }
                    )
                }

                if (adjustmentApprovals?.details != null) {
                    add(
                        async {
                            employeeTimeCardRepository.approveTimeCardAdjustments(adjustmentApprovals, logData)
                        }
                    )
                }
            }

            // Results keep the order they were added in, so a time-entry failure wins over an
            // adjustment failure.
            deferred.awaitAll()
        }

        // The first failed approval, if any, is the overall result.
        return results.firstOrNull { it.isFailure } ?: Result.success(Unit)
    }
}
