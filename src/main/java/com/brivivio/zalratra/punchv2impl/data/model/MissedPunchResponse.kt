/*
 * Missed punch record that resolves its punch type name to a PunchType and orders itself by
 * apply-to date.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import kotlinx.datetime.Instant
import timber.log.Timber

data class MissedPunchResponse(
    val id: Int,
    val punchTypeCodeName: String,
    val applyToDate: Instant,
    val scheduledTime: Instant,
    val pendingCorrection: PendingCorrectionResponse?
) : Comparable<MissedPunchResponse> {

    /**
     * Matched case-insensitively against enum names once at construction; no match logs a warning
     * and leaves null. Not part of equals or hashCode.
     */
    val punchType: PunchType? = PunchType
        .values()
        .firstOrNull { it.name.equals(punchTypeCodeName, ignoreCase = true) }
        ?: run {
            Timber.w(
                "Can't parse `${PunchType::class.java.simpleName}` enum class case " +
                    "by `$punchTypeCodeName` name."
            )
            null
        }

    /**
     * Reversed comparison: a later applyToDate sorts first, so sorted() lists the newest first.
     */
    override fun compareTo(other: MissedPunchResponse) = other.applyToDate.compareTo(applyToDate)
}
