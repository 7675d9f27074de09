/*
 * Turns the repository's stream of time-card correction settings into a stream of CorrectionState
 * values, recomputed on every emission. The when branches are checked in order, so earlier causes
 * take priority. Missing settings and disabled-without-payroll-lock both give Unavailable. A
 * closed period then wins over a payroll lock.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState
import com.brivivio.zalratra.punchv2impl.domain.model.PunchCardCorrectionSettings.DisabledStatus
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import timber.log.Timber

class GetCorrectionStateUseCase(
    private val repository: PunchCoreRepository,
) {
    /**
     * With a null activityDate the closed-period branch is skipped, so only the enabled flag and
     * disabled statuses decide the state.
     */
    operator fun invoke(activityDate: Instant? = null): Flow<CorrectionState> {
        return repository.timeCardCorrectionSettings.map { dto ->
            when {
                dto == null -> {
                    CorrectionState.Unavailable
                }
                // Status strings are matched to enum names ignoring case. Unknown names are logged
                // and dropped, and null entries are dropped without a log.
                dto.disabledStatuses
                    .orEmpty()
                    .mapNotNull { value ->
                        DisabledStatus.values().find { it.name.equals(value, true) }.also {
                            if (it == null && value != null) {
                                Timber.w("Can't parse `${DisabledStatus::class.java.simpleName}` enum class case by `$value` name.")
                            }
                        }
                    }
                    .run {
                        !dto.enabled && DisabledStatus.IsPayrollLocked !in this
                    } -> {
                    // Corrections are disabled for a reason other than a payroll lock.
                    CorrectionState.Unavailable
                }
                // An activity exactly at the period start is already closed because of the <=
                // check. This branch comes before !enabled, so a payroll-locked card with an old
                // activity reports ClosedPeriod.
                activityDate != null && activityDate <= dto.periodStart() -> {
                    // It has been locked because of period
                    CorrectionState.ClosedPeriod
                }
                // Reached only when the card is disabled and IsPayrollLocked is present, since
                // every other disabled case returned Unavailable above.
                !dto.enabled -> {
                    // It has been locked because of the payroll lock
                    CorrectionState.PayrollLocked
                }
                else -> {
                    CorrectionState.Enabled
                }
            }
        }
    }

    internal fun PunchTimeCardCorrectionSettingsDto.periodStart(): Instant {
        // The string is parsed as a local date-time and read as UTC, and a malformed value throws
        // inside the flow. A missing value gives DISTANT_PAST, which no real activity date is at
        // or before.
        return minApplyToDateOfExistingPunch?.let { LocalDateTime.parse(it).toInstant(TimeZone.UTC) }
            ?: Instant.DISTANT_PAST
    }
}
