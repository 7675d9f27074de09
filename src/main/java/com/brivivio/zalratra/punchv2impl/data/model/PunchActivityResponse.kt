package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import kotlinx.datetime.Instant
import timber.log.Timber

/**
 * A data class representing a response for a punch activity.
 *
 * property [activityType] Type of punch activity.
 * property [activityDate] Date of the punch activity.
 * property [applyToDate] Date to which the applying logic belongs.
 * property [missedPunch] Information about a missed punch.
 * property [punch] Information about a regular punch.
 * property [addPunch] Information about an added punch.
 * property [pendingPunch] Information about a pending punch.
 * property [costCenters] Optional list of cost centers associated with the punch.
 * property [punchActivityId] Optional ID representing the punch activity.
 * property [pendingCorrectionId] Optional ID for a pending correction of the punch activity.
 * property [originalTime] The original time of the punch activity.
 * property [pendingCorrection] Exist if there a pending correction for the punch activity.
 * property [displayTime] The display time of the punch activity.
 * property [hasPunchData] Indicates whether there is associated punch data.
 */
data class PunchActivityResponse(
    val activityTypeCodeName: String? = null,
    val activityDate: Instant,
    val applyToDate: Instant,
    val missedPunch: MissedPunchResponse? = null,
    val punch: PunchResponse? = null,
    val addPunch: PendingCorrectionResponse? = null,
    val pendingPunch: PendingPunch? = null,
) : Comparable<PunchActivityResponse> {

    /**
     * Matched by name ignoring case, so renaming an entry changes which codes parse. An
     * unrecognised name is logged and gives null; a null name gives null silently. This must stay
     * declared before the fields below, whose initializers read it during construction.
     */
    val activityType: PunchActivityType? = PunchActivityType.entries
        .firstOrNull { it.name.equals(activityTypeCodeName, true) }.also {
            if (it == null && activityTypeCodeName != null) {
                Timber.w(
                    "Can't parse `PunchActivityType` enum class case by " +
                        "`$activityTypeCodeName` name.",
                )
            }
        }

    /**
     * Each activity type reads only its own payload, so a type whose payload is absent gives null.
     */
    val punchType: PunchType?
        get() = when (this.activityType) {
            PunchActivityType.AddPunch -> addPunch?.punchType
            PunchActivityType.Punch -> punch?.punchType
            PunchActivityType.MissedPunch -> missedPunch?.punchType
            PunchActivityType.PendingPunch -> pendingPunch?.punchType
            null -> null
        }

    val costCenters: List<CostCentersResponse>? = when (this.activityType) {
        PunchActivityType.AddPunch -> addPunch?.costCenters
        PunchActivityType.Punch -> punch?.costCenters
        // Missed punches carry cost centers on their pending correction, not on the missed punch
        // itself.
        PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection?.costCenters
        PunchActivityType.PendingPunch -> pendingPunch?.costCenters
        null -> null
    }

    val punchActivityId: Int? = when (this.activityType) {
        PunchActivityType.AddPunch -> addPunch?.punchActivityId
        PunchActivityType.Punch -> punch?.id
        PunchActivityType.MissedPunch -> missedPunch?.id
        // Pending punches always get -1 here rather than null.
        PunchActivityType.PendingPunch -> -1
        null -> null
    }

    val pendingCorrectionId: Int? = when (this.activityType) {
        PunchActivityType.AddPunch -> addPunch?.correctionId
        PunchActivityType.Punch -> punch?.pendingCorrection?.correctionId
        PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection?.correctionId
        PunchActivityType.PendingPunch -> null
        null -> null
    }

    val originalTime: Instant? = when (this.activityType) {
        PunchActivityType.AddPunch -> null
        PunchActivityType.Punch -> punch?.eventTime
        PunchActivityType.MissedPunch -> null
        PunchActivityType.PendingPunch -> pendingPunch?.time
        null -> null
    }

    val pendingCorrection: PendingCorrectionResponse? = when (this.activityType) {
        PunchActivityType.AddPunch -> addPunch
        PunchActivityType.Punch -> punch?.pendingCorrection
        PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection
        PunchActivityType.PendingPunch -> null
        null -> null
    }

    val displayTime: Instant?
        get() = when (this.activityType) {
            PunchActivityType.AddPunch -> activityDate
            PunchActivityType.Punch -> activityDate
            // A missed punch is shown at the time its pending correction proposes, and has no
            // display time without one.
            PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection?.punchEventTime
            PunchActivityType.PendingPunch -> pendingPunch?.time
            null -> null
        }

    /**
     * A missed punch counts only once it has a pending correction; every other type needs its own
     * payload.
     */
    val hasPunchData: Boolean = (this.activityType == PunchActivityType.Punch && punch.isNotNull()) ||
        (this.activityType == PunchActivityType.AddPunch && addPunch.isNotNull()) ||
        (this.activityType == PunchActivityType.MissedPunch && missedPunch?.pendingCorrection.isNotNull()) ||
        (this.activityType == PunchActivityType.PendingPunch && pendingPunch.isNotNull())

    /**
     * Newest activityDate first. On equal dates the getOrder ranks are compared in reverse, so
     * higher ranks come first: ClockOut (9) sorts before ClockIn (0), and a null punchType (12)
     * before both.
     */
    override fun compareTo(other: PunchActivityResponse): Int =
        if (other.activityDate == activityDate) {
            getOrder(other.punchType).compareTo(getOrder(punchType))
        } else {
            other.activityDate.compareTo(activityDate)
        }
}
