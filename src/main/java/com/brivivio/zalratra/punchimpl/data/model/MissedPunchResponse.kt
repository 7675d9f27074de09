/*
 * Holds a missed punch with its apply date, scheduled time and optional pending correction. It
 * resolves the punch type from the code name and sorts newest apply date first.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punch.domain.model.PunchType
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
     * Matches enum names without regard to case. An unknown code name leaves punchType null and
     * logs a warning instead of throwing.
     */
    val punchType =
        PunchType.values().find { it.name.equals(punchTypeCodeName, ignoreCase = true) }
            .also {
                if (it == null) Timber.w(
                    "Can't parse `${PunchType::class.java.simpleName}` enum class " +
                            "case by `$punchTypeCodeName` name."
                )
            }

    // Newest apply date first
    override fun compareTo(other: MissedPunchResponse) = other.applyToDate compareTo applyToDate
}
