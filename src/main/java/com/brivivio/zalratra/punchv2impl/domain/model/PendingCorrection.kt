package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import kotlinx.datetime.Instant

/**
 * The two diff lists have no default and must always be supplied, even when empty.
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
    val status: String? = null
) {
    sealed interface CorrectionDiffItem {
        val isChanging: Boolean

        data class PunchTypeOrTime(
            val originalType: PunchType? = null,
            val originalTime: Instant? = null,
            val correctedType: PunchType? = null,
            val correctedTime: Instant? = null,
        ) : CorrectionDiffItem {
            /**
             * True when either the type or the time differs; a null on one side and a value on the
             * other counts as a change, while both null does not.
             */
            override val isChanging: Boolean
                get() = originalType != correctedType || originalTime != correctedTime
        }

        data class Note(
            val originalValue: String? = null,
            val correctedValue: String? = null,
        ) : CorrectionDiffItem {
            /**
             * Plain equality, so an empty string and null count as different values.
             */
            override val isChanging: Boolean
                get() = originalValue != correctedValue
        }
    }

    data class CostCenterCorrectionDiffItem(
        val name: String,
        val originalValue: String? = null,
        val correctedValue: String? = null
    )
}
