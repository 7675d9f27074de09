package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import com.brivivio.zalratra.punchv2.domain.model.PolicyViolation
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.model.PunchStatus
import com.brivivio.zalratra.punchv2impl.data.model.Punch
import com.brivivio.zalratra.punchv2impl.domain.model.CurrentPunch
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class PunchDto(
    val id: String,
    val isManual: Boolean,
    @Serializable(InstantSerializer::class) val punchTime: Instant,
    val type: PunchTypeDto,
    val status: PunchStatusDto,
    val note: String?,
    val photoHandleId: String?,
    val costCenters: List<String>?,
    val isValid: Boolean?,
    val policyWarning: PolicyWarningDto?,
    val rejectionDetails: RejectionDetailsDto?,
    val geolocation: GeoLocationDto?,
)

internal fun Punch.toPunchResult(timeZone: TimeZone?): PunchResult {
    /**
     * With no zone, UTC is used, so a punch at 23:30 UTC shows that UTC date and time rather than
     * a local one.
     */
    val time = punchTime.toLocalDateTime(timeZone ?: TimeZone.UTC)
    val formattedDate = time.format(DateStyle.FullWithoutYear)
    val formattedTime = time.format(TimeStyle.Medium)
    /**
     * Branch order matters: isValid false wins even when status is Processed, and a null or true
     * isValid with any other status yields Processing.
     */
    return when {
        // Rejected punches report only error-level violations
        isValid == false -> PunchResult.Rejected(
            id,
            type,
            formattedDate,
            formattedTime,
            costCenters,
            policyViolations.filter { it.level == PolicyViolation.Level.Error }
        )
        // Processed punches report the messages of non-error violations as warnings
        status == PunchStatus.Processed -> PunchResult.Success(
            type,
            formattedTime,
            policyViolations
                .filterNot { it.level == PolicyViolation.Level.Error }
                .mapNotNull { it.message }
        )
        else -> PunchResult.Processing
    }
}

/**
 * isValid is passed through as is, including null.
 */
internal fun Punch.toCurrentPunch(costCentersCode: String): CurrentPunch.Async =
    CurrentPunch.Async(type, status, costCenters, costCentersCode, isValid)

/**
 * Policy violations are read only from rejectionDetails, so when it is null a Processed punch
 * reports no warnings.
 */
internal fun PunchDto.toDomain(): Punch =
    Punch(
        id = id,
        isManual = isManual,
        punchTime = punchTime,
        status = status.toDomain(),
        type = type.toDomain(),
        note = note,
        photoHandleId = photoHandleId,
        costCenters = costCenters ?: emptyList(),
        isValid = isValid,
        policyViolations = rejectionDetails?.policyViolations?.map { it.toDomain() } ?: emptyList(),
        geolocation = geolocation?.toDomain()
    )
