package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaZoneId

/**
 * Use case for submitting a punch correction request.
 * Handles cost center detail lookup and date formatting for submission.
 */
class SubmitPunchCorrectionUseCase(
    private val punchRepository: PunchRepository,
    private val getCostCenterDetailsUseCase: GetCostCenterDetailsUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
) {
    /**
     * Submits a punch correction request.
     * Transforms cost center level items into cost center details for submission.
     * Formats date and time into ISO-8601 format using the org timezone.
     */
    suspend operator fun invoke(
        correctionType: PunchCorrectionType,
        punchId: Int?,
        punchType: PunchType?,
        date: LocalDate?,
        time: LocalTime?,
        costCenterLevelItems: List<CostCenterLevelItem>?,
        comment: String?,
        note: String?,
    ): Result<Unit> {
        // first() suspends until the settings flow emits once, then uses only that snapshot; the
        // org time zone below comes from it.
        val timeCardCorrectionSettings = getTimeCardCorrectionSettingsUseCase().first()
        
        // Transform cost center selections into domain details
        val costCenterDetails = costCenterLevelItems?.let {
            // A null selection list is sent as an empty list, never as null.
            getCostCenterDetailsUseCase(costCenterLevelItems = it)
        } ?: emptyList()

        // Format date and time to ISO-8601 format using the org timezone
        val formattedPunchTime = if (date != null && time != null) {
            val localDateTime = LocalDateTime(date, time)
            // Use the org timezone from settings (e.g., "America/Los_Angeles", "America/New_York")
            val jvmZone = timeCardCorrectionSettings.timeZone.toJavaZoneId()
            val javaLocalDateTime = localDateTime.toJavaLocalDateTime()
            // atZone resolves times in a DST gap by shifting forward by the gap length; in an
            // overlap it takes the earlier offset.
            val zonedDateTime = javaLocalDateTime.atZone(jvmZone)
            // The output carries a numeric offset but no zone ID, e.g. 08:30 in a zone at -07:00
            // gives "...T08:30:00-07:00".
            zonedDateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        } else {
            // If either the date or the time is missing, no date is sent at all.
            null
        }

        // Non-fill corrections send the punch ID as timecardId; fill punch sends it as punchId
        val timecardId = if (correctionType == PunchCorrectionType.FillPunch) {
            null // Fill punch doesn't need timecardId
        } else {
            punchId
        }

        // Convert punch type to camelCase for API by lowercasing its first letter
        val existingPunchType = punchType?.name?.let { name ->
            if (name.isNotEmpty()) {
                // Only the first character is lowercased; the rest of the enum name is kept as is.
                name.substring(0, 1).lowercase() + name.substring(1)
            } else {
                name
            }
        }

        // This shadows the parameter, so exactly one of timecardId and punchId carries the ID and
        // the other is null.
        val punchId = if (correctionType == PunchCorrectionType.FillPunch) {
            punchId // Fill punch uses punchId
        } else {
            null
        }

        val result = punchRepository.postTimeCardCorrection(
            correctionType = correctionType.code,
            punchId = timecardId,
            punchType = existingPunchType,
            punchEventTime = formattedPunchTime,
            missedPunchEventId = punchId,
            costCenterDetailIds = costCenterDetails,
            employeeNote = note,
            requestComment = comment,
        )

        // Invalidate cache on success to ensure latest data on the associated screens
        if (result.isSuccess) {
            // A filled punch is no longer missed, so refresh the missed punch data
            if (correctionType == PunchCorrectionType.FillPunch) {
                punchRepository.invalidateMissedPunches()
                punchRepository.refreshMissedPunchCount(false)
            }
            punchRepository.invalidateActivities()
        }

        // Success is returned unchanged; only failures are mapped to domain errors.
        val error = result.exceptionOrNull() ?: return result
        return Result.failure(error.mapToDomainError())
    }
}
