/*
 * Holds one pending correction as nullable fields and derives two values once per instance:
 * punchType, matched case-insensitively against PunchType names with a warning logged when a
 * non-null name matches nothing, and punchActivityId, taken from punchId or else correctionId.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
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
     * Declared in the class body rather than the constructor, so equals, hashCode and copy ignore
     * it; copy recomputes it from punchTypeCodeName.
     */
    val punchType: PunchType? = run {

        var mEvent: PunchType? = null
        // The first match wins, and a null name never matches, so the result stays null without a
        // warning.
        for (event in PunchType.values()) {
            if (event.name.equals(punchTypeCodeName, true)) {
                mEvent = event
                break
            }
        }

        if (mEvent == null && punchTypeCodeName != null) {
            Timber.w("Can't parse `${PunchType::class.java.simpleName}` enum class case by `$punchTypeCodeName` name.")
        }

        mEvent
    }

    val punchActivityId: Int? = run {
        // Falls back to correctionId when punchId is null.
        punchId ?: correctionId
    }
}
