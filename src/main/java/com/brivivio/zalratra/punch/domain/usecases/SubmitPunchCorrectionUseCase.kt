/*
 * Sends a time-card correction (fill, edit or other type) to the punch repository and, on success,
 * refreshes local punch data so screens show the change. Settings are read first for the time
 * zone, optional cost-center items are turned into detail ids, and the date and time are joined
 * into an offset timestamp. The `punchId` argument is routed by correction type, and a failure is
 * returned with its exception mapped to a domain error.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punch.data.repository.MissedPunchesFetchMode
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.mapToDto
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem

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
        punchType: PunchState.PunchTypeCode?,
        date: LocalDate?,
        time: LocalTime?,
        costCenterLevelItems: List<CostCenterLevelItem>?,
        comment: String?,
        note: String?,
    ): Result<Unit> {

        // `first()` takes only the current settings value, suspending until the flow emits one, so
        // later setting changes do not affect this call.
        val timeZone = getTimeCardCorrectionSettingsUseCase().first().timeZone

        // A null item list skips the lookup entirely and sends an empty list rather than null.
        val costCenterDetailsList = costCenterLevelItems
            ?.let { getCostCenterDetailsUseCase(it) }
            .orEmpty()

        // The time is sent only when both date and time are given; it is formatted in the
        // configured zone with its offset, e.g. 09:30 in a +02:00 zone gives "...T09:30:00+02:00".
        val punchTimeUtc = if (date != null && time != null) {
            LocalDateTime(date, time).toJavaLocalDateTime()
                .atZone(timeZone.toJavaZoneId())
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        } else {
            null
        }

        // For `FillPunch` the id travels as `missedPunchEventId` and `punchId` is null; for every
        // other type it travels as `punchId`, so at most one of the two is set.
        val result = punchRepository.postTimeCardCorrection(
            correctionType = correctionType.code,
            punchId = if (correctionType != PunchCorrectionType.FillPunch) punchId else null,
            punchType = punchType?.mapToDto(),
            punchEventTime = punchTimeUtc,
            missedPunchEventId = if (correctionType == PunchCorrectionType.FillPunch) punchId else null,
            costCenterDetailIds = costCenterDetailsList,
            employeeNote = note,
            requestComment = comment,
        )
        return if (result.isSuccess) {
            // A filled missed punch is dropped locally first, then the missed-punch list is
            // reloaded, so the filled entry does not linger in the list.
            if (correctionType == PunchCorrectionType.FillPunch) {
                punchRepository.removeMissingPunch(punchId = punchId)
                punchRepository.fetchMissedPunches(mode = MissedPunchesFetchMode.Refresh)
            }
            punchRepository.refreshPunchActivity()
            result
        } else {
            // A failure without an exception is returned as is.
            result.exceptionOrNull()?.let { Result.failure<Unit>(it.mapToDomainError()) } ?: result
        }
    }
}
