/*
 * Turns the repository's stream of time-card correction settings into domain
 * `PunchCardCorrectionSettings`, converting each emission as it arrives. Raw strings from the DTO
 * become enums, an `Instant`, a `TimeZone` and a 24-hour flag. Where a value is missing, the
 * system time zone or the system time-format setting fills in.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchCardCorrectionSettings

import com.brivivio.zalratra.punch.domain.model.PunchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

import timber.log.Timber

class GetTimeCardCorrectionSettingsUseCase(
    private val punchRepository: PunchRepository,
    private val getSystem24TimeFormatUseCase: GetSystem24TimeFormatUseCase,
) {
    operator fun invoke(): Flow<PunchCardCorrectionSettings> {
        // Each emission is mapped separately, and a null DTO yields default-constructed settings
        // instead of ending the flow.
        return punchRepository.getTimeCardCorrectionSettings().map { dto ->
            if (dto == null) {
                PunchCardCorrectionSettings()
            } else {
                mapToDomain(dto)
            }
        }
    }

    private fun mapToDomain(dto: PunchTimeCardCorrectionSettingsDto): PunchCardCorrectionSettings {
        return with(dto) {
            // Null or unrecognised status names are dropped, and a null list becomes empty, so the
            // later `contains` checks never see null.
            val disabledStatuses = disabledStatuses?.mapNotNull {
                it?.toEnumCaseInsensitive<PunchCardCorrectionSettings.DisabledStatus>()
            } ?: emptyList()
            PunchCardCorrectionSettings(
                isEnabled = enabled,
                isPayrollLocked = disabledStatuses.contains(PunchCardCorrectionSettings.DisabledStatus.IsPayrollLocked),
                minApplyToDateOfExistingPunch = minApplyToDateOfExistingPunch?.let {
                    // The string is parsed as an ISO local date-time and read as UTC; a malformed
                    // value throws inside `map` and fails the collector's flow.
                    LocalDateTime.parse(it).toInstant(TimeZone.UTC)
                },
                isPendingCorrectionVisible = enabled || disabledStatuses.contains(PunchCardCorrectionSettings.DisabledStatus.IsPayrollLocked),
                typesAllowed = punchTypesAllowed?.mapNotNull {
                    it?.toEnumCaseInsensitive<PunchState.PunchTypeCode>()
                } ?: emptyList(),
                isNoteRequired = punchNoteRequired,
                maxNoteCount = maxPunchNoteLength,
                isCommentRequired = requestReasonRequired,
                maxCommentCount = maxRequestReasonLength,
                timeZone = timeZone?.let { TimeZone.of(it) } ?: TimeZone.currentSystemDefault(),
                is24HourFormat = if (formatTime == null) {
                    getSystem24TimeFormatUseCase()
                } else {
                    // The format counts as 24-hour unless it contains "am" or "pm" in any case:
                    // "HH:mm" gives true, "h:mm AM" gives false.
                    formatTime.contains("am", true).not() && formatTime.contains("pm", true).not()
                }
            )
        }
    }

    // Matches an enum case by name ignoring case; logs a warning when no case matches.
    private inline fun <reified T : Enum<T>> String?.toEnumCaseInsensitive(): T? {
        // A null receiver matches no case and returns null without logging.
        val value = enumValues<T>().firstOrNull { it.name.equals(this, ignoreCase = true) }
        if (value == null && this != null) {
            Timber.w("Can't parse `${T::class.java.simpleName}` enum class case by `$this` name.")
        }
        return value
    }
}
