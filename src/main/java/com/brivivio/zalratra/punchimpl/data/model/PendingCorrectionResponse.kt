/*
 * Holds one pending punch-correction record in which every field may be null. Two read-only values
 * are derived once, at construction: the matching PunchType case and an activity id. Neither
 * derived value is a constructor parameter, so neither is compared in equals.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punch.domain.model.PunchType
import kotlinx.datetime.Instant
import timber.log.Timber

data class PendingCorrectionResponse(
    val correctionId: Int? = null,
    val userId: Int? = null,
    val requestDate: Instant? = null,
    val correctionType: String? = null,
    val punchId: Int? = null,
    val missedPunchId: Int? = null,
    val punchTypeCodeName: String? = null,
    val punchEventTime: Instant? = null,
    val employeeNote: String? = null,
    val requestComment: String? = null,
    val supervisorComment: String? = null,
    val fileId: String? = null,
    val costCenters: List<CostCentersResponse> = emptyList(),
    val supervisor: String? = null,
    val status: String? = null,
) {
    /**
     * The code name is compared with each enum case name, ignoring letter case. A null or
     * unmatched name leaves punchType null instead of throwing, and only an unmatched non-null
     * name logs a warning.
     */
    val punchType: PunchType? = PunchType.values()
        .firstOrNull { it.name.equals(punchTypeCodeName, ignoreCase = true) }
        .also {
            if (it == null && punchTypeCodeName != null) {
                Timber.w("Can't parse `${PunchType::class.java.simpleName}` enum class case by `$punchTypeCodeName` name.")
            }
        }

    /**
     * Uses correctionId when punchId is null. The result is null only when both ids are null.
     */
    val punchActivityId: Int? = punchId ?: correctionId
}
