package com.brivivio.zalratra.punch.domain.model

import kotlinx.datetime.Instant

/**
 * A pending correction request of a punch, with what it changes. Only the two diff lists lack
 * defaults, so callers must always pass them, possibly empty.
 */
data class PendingCorrection(
    val correctionType: PunchCorrectionType? = null,
    val punchEventTime: Instant? = null,
    val requestDate: Instant? = null,
    val requestComment: String? = null,
    val employeeNote: String? = null,
    val correctionDiffItems: List<CorrectionDiffItem>,
    val costCenterCorrectionDiffItems: List<CostCenterCorrectionDiffItem>,
    val correctionId: Int? = null,
    val userId: Int? = null,
    val punchId: Int? = null,
    val missedPunchId: Int? = null,
    val supervisorComment: String? = null,
    val fileId: String? = null,
    val costCenters: List<CostCenter> = emptyList(),
    val supervisor: String? = null,
    val status: String? = null,
) {

    sealed interface CorrectionDiffItem {

        val isChanging: Boolean

        data class Note(
            val originalValue: String? = null,
            val correctedValue: String? = null,
        ) : CorrectionDiffItem {
            /**
             * A null note against a non-null correction counts as a change.
             */
            override val isChanging = originalValue != correctedValue
        }

        data class PunchTypeOrTime(
            val originalType: PunchState.PunchTypeCode? = null,
            val originalTime: Instant? = null,
            val correctedType: PunchState.PunchTypeCode? = null,
            val correctedTime: Instant? = null,
        ) : CorrectionDiffItem {
            /**
             * Either the type or the time differing counts as changing; two nulls compare equal.
             */
            override val isChanging = originalType != correctedType || originalTime != correctedTime
        }
    }

    /**
     * Kept outside CorrectionDiffItem, so it carries no isChanging flag.
     */
    data class CostCenterCorrectionDiffItem(
        val name: String,
        val originalValue: String? = null,
        val correctedValue: String? = null,
    )
}
