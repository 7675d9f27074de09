/*
 * Models one punch activity entry, where a code name picks which of several optional payloads
 * matters and each derived property reads only from that payload. The code name is resolved once
 * at construction into activityType, and most derived vals are also computed once from it.
 * punchType and displayTime are getters, so they are re-evaluated on each access. compareTo puts
 * the newest date first and, within one date, orders entries by the rank from getOrder.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.punch.domain.model.PunchType
import kotlinx.datetime.Instant
import timber.log.Timber

data class PunchActivityResponse(
    val activityTypeCodeName: String? = null,
    val activityDate: Instant,
    val applyToDate: Instant,
    val missedPunch: MissedPunchResponse? = null,
    val punch: PunchResponse? = null,
    val addPunch: PendingCorrectionResponse? = null,
    val pendingPunch: PendingPunch? = null
) : Comparable<PunchActivityResponse> {
    val activityType: PunchActivityType? =
        try {
            // first throws when no case matches, and that includes a null code name, because
            // equals with ignoreCase returns false against null; the catch turns this into null.
            // Matching ignores case, so "addpunch" yields AddPunch.
            PunchActivityType.values().first { caseCodeName -> caseCodeName.name.equals(activityTypeCodeName, true) }
        } catch (exception: Exception) {
            // A null code name is simply absent, so only a present but unknown name is logged.
            if(activityTypeCodeName != null) {
                Timber.w("Can't parse `PunchActivityType` enum class case by `$activityTypeCodeName` name.")
            }

            null
        }

    /**
     * This and the vals below must stay after activityType, because initializers run in
     * declaration order and would otherwise read activityType as null. For MissedPunch the payload
     * alone is not enough: a pending correction must be present.
     */
    val hasPunchData =
        (activityType == PunchActivityType.Punch && punch.isNotNull()) ||
                (activityType == PunchActivityType.AddPunch && addPunch.isNotNull()) ||
                (activityType == PunchActivityType.MissedPunch && missedPunch?.pendingCorrection.isNotNull()) ||
                (activityType == PunchActivityType.PendingPunch && pendingPunch.isNotNull())

    val punchType: PunchType? get() = when(activityType) {
        PunchActivityType.AddPunch -> addPunch?.punchType
        PunchActivityType.Punch -> punch?.punchType
        PunchActivityType.MissedPunch -> missedPunch?.punchType
        PunchActivityType.PendingPunch -> pendingPunch?.punchType
        null -> null
    }

    val costCenters = when(activityType) {
        PunchActivityType.AddPunch -> addPunch?.costCenters
        PunchActivityType.Punch -> punch?.costCenters
        PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection?.costCenters
        PunchActivityType.PendingPunch -> pendingPunch?.costCenters
        null -> null
    }

    val punchActivityId = when(activityType) {
        PunchActivityType.AddPunch -> addPunch?.punchActivityId
        PunchActivityType.Punch -> punch?.id
        PunchActivityType.MissedPunch -> missedPunch?.id
        // A pending punch yields the fixed value -1, not an id from its payload.
        PunchActivityType.PendingPunch -> -1
        null -> null
    }

    /**
     * Getting when punch was originally clocked in.
     */
    val originalTime = when(activityType) {
        PunchActivityType.AddPunch -> null
        PunchActivityType.Punch -> punch?.eventTime
        PunchActivityType.MissedPunch -> null
        PunchActivityType.PendingPunch -> pendingPunch?.time
        null -> null
    }

    /**
     * For AddPunch the payload is itself the correction, so it is returned whole.
     */
    val pendingCorrection = when(activityType) {
        PunchActivityType.AddPunch -> addPunch
        PunchActivityType.Punch -> punch?.pendingCorrection
        PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection
        PunchActivityType.PendingPunch -> null
        null -> null
    }

    val pendingCorrectionId = when(activityType) {
        PunchActivityType.AddPunch -> addPunch?.correctionId
        PunchActivityType.Punch -> punch?.pendingCorrection?.correctionId
        PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection?.correctionId
        PunchActivityType.PendingPunch -> null
        null -> null
    }

    val displayTime
        get() = when(activityType) {
            PunchActivityType.AddPunch -> activityDate
            PunchActivityType.Punch -> activityDate
            // Null when the missed punch has no pending correction, whereas AddPunch and Punch
            // always return activityDate.
            PunchActivityType.MissedPunch -> missedPunch?.pendingCorrection?.punchEventTime
            PunchActivityType.PendingPunch -> pendingPunch?.time
            null -> null
        }

    /**
     * If [other] has same date as [activityDate]
     * compares the punch type order of [other] with that of this instance.
     * If dates are different puts later date first
     * @param other - PunchActivityResponse to compare with current [PunchActivityResponse] instance
     * @return positive if [activityDate] is older, negative if [other] is older
     * */
    override fun compareTo(other: PunchActivityResponse): Int {
        return if (other.activityDate == activityDate) {
            // The operands are swapped so that higher ranks sort first: this ClockIn (0) against
            // other ClockOut (9) gives 9.compareTo(0) > 0, which places ClockOut before ClockIn.
            other.punchType.getOrder().compareTo(punchType.getOrder())
        } else {
            // Also swapped, so later dates come earlier in an ascending sort.
            other.activityDate.compareTo(activityDate)
        }
    }
}
