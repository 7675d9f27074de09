package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant
import timber.log.Timber

/**
 * Punch/AddPunch/MissedPunch/PendingPunch activity response
 *
 * @property activityTypeCodeName Activity type
 * @property missedPunch Used when [activityType] is `MissedPunch`
 * @property punch Used when [activityType] is `Punch`
 * @property addPunch Used when [activityType] is `AddPunch`
 * @property pendingPunch Used when [activityType] is `PendingPunch`
 */
@JsonClass(generateAdapter = true)
data class PunchActivityResponse(
    @Json(name = "activityTypeCodeName") val activityTypeCodeName: String? = null,
    @Json(name = "activityDate") val activityDate: Instant,
    @Json(name = "applyToDate") val applyToDate: Instant,
    @Json(name = "missedPunch") val missedPunch: MissedPunchResponse? = null,
    @Json(name = "punch") val punch: PunchResponse? = null,
    @Json(name = "addPunch") val addPunch: PendingCorrectionResponse? = null,
    @Json(name = "pendingPunch") val pendingPunch: PendingPunch? = null,
) : Comparable<PunchActivityResponse> {

    /**
     * Matches the enum name case-insensitively. An unknown name gives null with a warning, and a
     * missing name gives null silently. Every derived value below is null or false when this is
     * null.
     */
    val activityType: PunchActivityType? =
        PunchActivityType.entries
            .firstOrNull { it.name.equals(activityTypeCodeName, ignoreCase = true) }
            .also { if (it == null && activityTypeCodeName != null) Timber.w("Can't parse `PunchActivityType` enum class case by `$activityTypeCodeName` name.") }

    /**
     * Check if punch/punchActivity data is not empty
     */
    val hasPunchData: Boolean = when {
        activityType == PunchActivityType.Punch && punch.isNotNull -> true
        activityType == PunchActivityType.AddPunch && addPunch.isNotNull -> true
        // A MissedPunch counts as having data only when its pending correction exists; the missed
        // punch alone is not enough.
        activityType == PunchActivityType.MissedPunch && missedPunch?.pendingCorrection.isNotNull -> true
        activityType == PunchActivityType.PendingPunch && pendingPunch.isNotNull -> true
        else -> false
    }

    val costCenters: List<CostCentersResponse>? = when (activityType) {
        PunchActivityType.AddPunch -> addPunch?.costCenters
        PunchActivityType.Punch -> punch?.costCenters
        PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection?.costCenters
        PunchActivityType.PendingPunch -> pendingPunch?.costCenters
        null -> null
    }

    val punchActivityId: Int? = when (activityType) {
        // Falls back to correctionId when the added punch has no punchId yet.
        PunchActivityType.AddPunch -> addPunch?.punchId ?: addPunch?.correctionId
        PunchActivityType.Punch -> punch?.id
        PunchActivityType.MissedPunch -> missedPunch?.id
        // Pending punches always use -1 as their id
        PunchActivityType.PendingPunch -> -1
        null -> null
    }

    /**
     * Only Punch and PendingPunch carry a time from before any correction; AddPunch and
     * MissedPunch have none.
     */
    val originalTime: Instant? = when (activityType) {
        PunchActivityType.AddPunch -> null
        PunchActivityType.Punch -> punch?.eventTime
        PunchActivityType.MissedPunch -> null
        PunchActivityType.PendingPunch -> pendingPunch?.time
        null -> null
    }

    /**
     * Get common pending correction data, the field that aggregates
     * the data of the one that comes in the punch/punchActivity field
     */
    val pendingCorrection: PendingCorrectionResponse? = when (activityType) {
        PunchActivityType.AddPunch -> addPunch
        PunchActivityType.Punch -> punch?.pendingCorrection
        PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection
        PunchActivityType.PendingPunch -> null
        null -> null
    }

    val pendingCorrectionId: Int? = when (activityType) {
        PunchActivityType.AddPunch -> addPunch?.correctionId
        PunchActivityType.Punch -> punch?.pendingCorrection?.correctionId
        PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection?.correctionId
        PunchActivityType.PendingPunch -> null
        null -> null
    }

    /**
     * Get punch type from specific activity/punch info
     *
     * @return [PunchTypeCode]
     */
    val punchType: PunchTypeCode? get() = when (activityType) {
        PunchActivityType.AddPunch -> addPunch?.punchType
        PunchActivityType.Punch -> punch?.punchType
        PunchActivityType.MissedPunch -> missedPunch?.punchType
        PunchActivityType.PendingPunch -> pendingPunch?.punchType
        null -> null
    }

    /**
     * MissedPunch takes its time from the pending correction, so it is null when no correction is
     * attached.
     */
    fun getDisplayTime(): Instant? = when (activityType) {
        PunchActivityType.AddPunch -> activityDate
        PunchActivityType.Punch -> activityDate
        PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection?.punchEventTime
        PunchActivityType.PendingPunch -> pendingPunch?.time
        null -> null
    }

    /**
     * Sorts newest activityDate first. On equal dates the higher getOrder comes first, so ClockOut
     * (9) sorts before ClockIn (0), keeping the descending direction.
     */
    override fun compareTo(other: PunchActivityResponse): Int =
        if (other.activityDate == activityDate) {
            other.punchType.getOrder().compareTo(punchType.getOrder())
        } else {
            other.activityDate.compareTo(activityDate)
        }
}

/**
 * Ensure that pairs of punches (clock in => clock out, start break => end break, etc.)
 * are always sorted in the right order when they have the same activity date
 */
private fun PunchTypeCode?.getOrder(): Int =
    when (this) {
        // Rank within one activityDate. Because compareTo reverses it, ClockOut and later types
        // come first, and a null type (12) sorts ahead of all others.
        PunchTypeCode.ClockIn -> 0
        PunchTypeCode.ClockInTransfer -> 1
        PunchTypeCode.StartBreak -> 2
        PunchTypeCode.EndBreak -> 3
        PunchTypeCode.EndBreakTransfer -> 4
        PunchTypeCode.StartLunch -> 5
        PunchTypeCode.EndLunch -> 6
        PunchTypeCode.EndLunchTransfer -> 7
        PunchTypeCode.Transfer -> 8
        PunchTypeCode.ClockOut -> 9
        PunchTypeCode.CallBack -> 10
        PunchTypeCode.Unknown -> 11
        null -> 12
    }
