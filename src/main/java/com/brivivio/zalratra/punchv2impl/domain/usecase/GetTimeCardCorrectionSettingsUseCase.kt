/*
 * Turns the repository's stream of raw time-card correction settings into domain settings,
 * emitting defaults whenever the repository emits null. For each emission, status and punch type
 * strings are matched against enum names ignoring case, and unknown ones are logged and dropped.
 * The date string is read as UTC. The time zone falls back to the system default. 24-hour format
 * comes from the time format string or, when that is absent, from the system setting.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punchv2impl.domain.model.PunchCardCorrectionSettings
import com.brivivio.zalratra.punchv2impl.domain.model.PunchCardCorrectionSettings.DisabledStatus
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import timber.log.Timber

class GetTimeCardCorrectionSettingsUseCase(
    private val repository: PunchCoreRepository,
    private val getSystem24TimeFormatUseCase: GetSystem24TimeFormatUseCase
) {
    @Suppress("CyclomaticComplexMethod")
    operator fun invoke(): Flow<PunchCardCorrectionSettings> =
        repository.timeCardCorrectionSettings
            .map {
                // A null DTO still produces an emission, built from the
                // PunchCardCorrectionSettings constructor defaults.
                it?.mapToDomain() ?: PunchCardCorrectionSettings()
            }

    private fun PunchTimeCardCorrectionSettingsDto.mapToDomain(): PunchCardCorrectionSettings {
        val isEnabled = enabled
        // Matching ignores case, so "ispayrolllocked" resolves to IsPayrollLocked. Null entries
        // are dropped silently, unrecognised non-null ones are logged and dropped, and a null list
        // becomes empty.
        val disabledStatuses: List<DisabledStatus> = disabledStatuses?.mapNotNull { statusStr ->
            val status: DisabledStatus? =
                DisabledStatus.entries.firstOrNull { it.name.equals(statusStr, true) }
            if (status == null && statusStr != null) {
                Timber.w("Can't parse `${DisabledStatus::class.java.simpleName}` enum class case by `$statusStr` name.")
            }
            status
        } ?: emptyList()

        // True only when IsPayrollLocked appears among the parsed statuses; it feeds both
        // isPayrollLocked and pending-correction visibility.
        val isConfigurable: Boolean = disabledStatuses.contains(DisabledStatus.IsPayrollLocked)
        val minApplyToDateOfExistingPunch: Instant? = minApplyToDateOfExistingPunch?.let {
            // Parsed as an ISO local date-time without offset and pinned to UTC, not to the
            // settings' timeZone; malformed text makes parse throw.
            LocalDateTime.parse(it).toInstant(TimeZone.UTC)
        }
        // Example: enabled = false with IsPayrollLocked present still gives true.
        val willApplyByDefaultToExistingPunches: Boolean = isEnabled || isConfigurable
        val punchTypesAllowed: List<PunchType> = punchTypesAllowed?.mapNotNull { typeStr ->
            val type: PunchType? =
                PunchType.entries.firstOrNull { it.name.equals(typeStr, true) }
            if (type == null && typeStr != null) {
                Timber.w("Can't parse `${PunchType::class.java.simpleName}` enum class case by `$typeStr` name.")
            }
            type
        } ?: emptyList()
        return PunchCardCorrectionSettings(
            isEnabled = isEnabled,
            isPayrollLocked = isConfigurable,
            isPendingCorrectionVisible = willApplyByDefaultToExistingPunches,
            typesAllowed = punchTypesAllowed,
            isNoteRequired = punchNoteRequired,
            maxNoteCount = maxPunchNoteLength,
            isCommentRequired = requestReasonRequired,
            maxCommentCount = maxRequestReasonLength,
            minApplyToDateOfExistingPunch = minApplyToDateOfExistingPunch,
            timeZone = timeZone?.let(TimeZone::of) ?: TimeZone.currentSystemDefault(),
            is24HourFormat = formatTime?.let {
                // Any "am" or "pm" in the format, in any case, means 12-hour: "HH:mm" gives true,
                // "h:mm AM" gives false.
                !it.contains("am", ignoreCase = true)
                    && !it.contains("pm", ignoreCase = true)
            } ?: getSystem24TimeFormatUseCase()
        )
    }
}
