/*
 * Submits a punch correction and, on success, clears cached punch data. It first reads the time
 * zone from the first emission of the correction settings flow and resolves the chosen cost center
 * items to detail ids. It then maps its inputs to the repository's request fields and posts them.
 * On success it invalidates activities, and for FillPunch it also invalidates missed punches and
 * refreshes their count. Any failure is returned as a domain error.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchimpl.domain.model.mapToDto
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaZoneId

class SubmitPunchCorrectionUseCase(
    private val punchRepository: PunchRepository,
    private val getCostCenterDetailsUseCase: GetCostCenterDetailsUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
) {
    suspend operator fun invoke(
        correctionType: PunchCorrectionType,
        punchId: Int?,
        punchType: PunchType?,
        date: LocalDate?,
        time: LocalTime?,
        costCenterLevelItems: List<CostCenterLevelItem>?,
        comment: String?,
        note: String?
    ): Result<Unit> {
        // first() suspends until the settings flow emits, so the zone is known before the event
        // time is formatted.
        val timeZone = getTimeCardCorrectionSettingsUseCase().first().timeZone
        val submissionCostCenters = costCenterLevelItems?.let { getCostCenterDetailsUseCase(it) }

        val timeCardType = correctionType.code
        // FillPunch sends punchId as missedPunchEventId and leaves the time card id null, while
        // every other type sends it as the time card id.
        val timeCardId = if (correctionType == PunchCorrectionType.FillPunch) null else punchId
        val punchStateCode = punchType?.mapToDto()
        val fillPunchId = if (correctionType == PunchCorrectionType.FillPunch) punchId else null

        // A time is sent only when both date and time are given; for example, local 09:30 in a
        // zone at UTC+2 formats to a string ending in "T09:30:00+02:00".
        val transEffDate =
            if (date != null && time != null) {
                LocalDateTime(date, time)
                    .toJavaLocalDateTime()
                    .atZone(timeZone.toJavaZoneId())
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            } else {
                null
            }
        val postCorrectionResult = punchRepository.postTimeCardCorrection(
            correctionType = timeCardType,
            punchId = timeCardId,
            punchType = punchStateCode,
            punchEventTime = transEffDate,
            missedPunchEventId = fillPunchId,
            costCenterDetailIds = submissionCostCenters ?: emptyList(),
            employeeNote = note,
            requestComment = comment
        )

        if (postCorrectionResult.isSuccess) {
            // The missed punch count is refreshed with useCache = false so that the filled punch
            // no longer counts.
            if (correctionType == PunchCorrectionType.FillPunch) {
                punchRepository.invalidateMissedPunches()
                punchRepository.refreshMissedPunchCount(useCache = false)
            }
            punchRepository.invalidateActivities()
        }

        // The non-local return inside onFailure swaps the raw error for its domain mapping; a
        // success is returned unchanged.
        return postCorrectionResult.onFailure {
            return Result.failure(it.mapToDomainError())
        }
    }
}
