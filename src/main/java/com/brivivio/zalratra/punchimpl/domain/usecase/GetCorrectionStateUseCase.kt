package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import com.brivivio.zalratra.punchimpl.domain.model.PunchCardCorrectionSettings
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import timber.log.Timber

class GetCorrectionStateUseCase(private val repository: PunchCoreRepository) {

    /**
     * Get state of correction card. Pass [activityDate] to enable [CorrectionState.ClosedPeriod] state
     * if it is set.
     */
    operator fun invoke(activityDate: Instant? = null): Flow<CorrectionState> {
        return repository.getTimeCardCorrectionSettings().map { cs ->
            when (cs) {
                // API returned no info about correction settings
                null -> CorrectionState.Unavailable

                else -> {
                    // if correction is disabled and it is not payroll lock then not showing it
                    val disabledStatuses = cs.disabledStatuses
                        ?.mapNotNull { name ->
                            PunchCardCorrectionSettings.DisabledStatus.entries.find { it.name.equals(name, ignoreCase = true) }
                                ?: name?.let { Timber.w("Can't parse `${PunchCardCorrectionSettings.DisabledStatus::class.java.simpleName}` enum class case by `${it}` name."); null }
                        }.orEmpty()
                    // Status names matching no enum case are logged and dropped, and null names
                    // are dropped silently.
                    if (cs.enabled || PunchCardCorrectionSettings.DisabledStatus.IsPayrollLocked in disabledStatuses) {
                        // Closed period is checked before the payroll-lock case, so it wins even
                        // when correction is disabled. An activity exactly at the period start
                        // counts as closed.
                        if (activityDate != null && activityDate <= cs.periodStart()) {
                            // if locked by period then it is hidden even if time card is not enabled for correction
                            CorrectionState.ClosedPeriod
                        } else if (!cs.enabled) {
                            CorrectionState.PayrollLocked
                        } else {
                            CorrectionState.Enabled
                        }
                    } else {
                        CorrectionState.Unavailable
                    }
                }
            }
        }
    }

    private fun PunchTimeCardCorrectionSettingsDto.periodStart(): Instant {
        // The stored value is a zone-less date-time read as UTC, and a malformed string makes the
        // parse throw inside the flow. With no value, the start is DISTANT_PAST, so ClosedPeriod
        // effectively never applies.
        return minApplyToDateOfExistingPunch?.let { LocalDateTime.parse(it) }?.toInstant(TimeZone.UTC)
            ?: Instant.DISTANT_PAST
    }
}
