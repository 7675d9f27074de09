/*
 * Holds the UI form of one correction difference: either a punch type and time pair or a note,
 * each with original and corrected values.
 */
package com.brivivio.zalratra.punchv2impl.screens.model

import kotlinx.datetime.LocalDateTime

sealed interface CorrectionDiffItemUi {

    /**
     * The Int types hold string resource ids that the mapper derives from punch types.
     */
    data class PunchTypeOrTime(
        val originalType: Int,
        val originalTime: LocalDateTime? = null,
        val correctedType: Int,
        val correctedTime: LocalDateTime? = null,
    ) : CorrectionDiffItemUi

    data class Note(
        val originalValue: String? = null,
        val correctedValue: String? = null,
    ) : CorrectionDiffItemUi
}
