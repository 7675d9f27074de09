/*
 * Turns the repository's stream of stored time-card correction settings into domain settings,
 * emitting defaults when the stored value is null. Each emission is mapped by an extension that
 * matches enum names case-insensitively, reads the minimum apply-to date as UTC, resolves a time
 * zone and picks 24-hour display from the format string or the system setting.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punchimpl.domain.model.PunchCardCorrectionSettings
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

import timber.log.Timber

class GetTimeCardCorrectionSettingsUseCase(
    private val repository: PunchCoreRepository,
    private val getSystem24TimeFormatUseCase: GetSystem24TimeFormatUseCase
) {

    operator fun invoke(): Flow<PunchCardCorrectionSettings> {
        return repository.getTimeCardCorrectionSettings().map {
            // A null stored value yields a default-constructed settings object instead of ending
            // the flow.
            it?.mapToDomain() ?: PunchCardCorrectionSettings()
        }
    }

    private fun PunchTimeCardCorrectionSettingsDto.mapToDomain(): PunchCardCorrectionSettings {
        // Unknown status names are logged and skipped
        val parsedDisabledStatuses = disabledStatuses?.mapNotNull { name ->
            val status = PunchCardCorrectionSettings.DisabledStatus.values().firstOrNull {
                it.name.equals(name, true)
            }
            // Null entries are dropped silently; only non-null names matching no case are logged.
            if (status == null && name != null) {
                Timber.w("Can't parse `${PunchCardCorrectionSettings.DisabledStatus::class.java.simpleName}` enum class case by `$name` name.")
            }
            status
        }
        // A null status list counts as empty, so the payroll-locked flag is then false.
        val hasPayrollLockedStatus = (parsedDisabledStatuses ?: emptyList())
            .contains(PunchCardCorrectionSettings.DisabledStatus.IsPayrollLocked)

        val minApplyToDate = this.minApplyToDateOfExistingPunch?.let {
            // The string carries no offset and is read as UTC; a malformed value makes parse
            // throw, failing the flow.
            LocalDateTime.parse(it).toInstant(TimeZone.UTC)
        }

        // Unknown punch type names are logged and skipped
        val parsedPunchTypesAllowed = punchTypesAllowed?.mapNotNull { name ->
            val type = PunchType.values().firstOrNull {
                it.name.equals(name, true)
            }
            if (type == null && name != null) {
                Timber.w("Can't parse `${PunchType::class.java.simpleName}` enum class case by `$name` name.")
            }
            type
        } ?: listOf()

        val zone = timeZone?.let {
            // An unknown zone ID makes TimeZone.of throw; only a missing zone falls back to the
            // device default.
            TimeZone.of(it)
        } ?: TimeZone.currentSystemDefault()

        val use24HoursTime = formatTime?.let {
            // For example "hh:mm AM" gives false (12-hour) and "HH:mm" gives true; the system
            // setting is consulted only when formatTime is null.
            !it.contains("am", true) && !it.contains("pm", true)
        } ?: getSystem24TimeFormatUseCase()

        return PunchCardCorrectionSettings(
            enabled,
            hasPayrollLockedStatus,
            enabled || hasPayrollLockedStatus,
            parsedPunchTypesAllowed,
            punchNoteRequired,
            maxPunchNoteLength,
            requestReasonRequired,
            maxRequestReasonLength,
            minApplyToDate,
            zone,
            use24HoursTime
        )
    }
}
