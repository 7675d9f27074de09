/*
 * UI model for one row of a correction diff: a punch type/time pair or a note, each holding
 * original and corrected values side by side, nullable when absent.
 */
package com.brivivio.zalratra.punchimpl.screens.model

import kotlinx.datetime.LocalDateTime

sealed interface CorrectionDiffItemUi {
    data class PunchTypeOrTime(
        val originalType: Int,
        val originalTime: LocalDateTime? = null,
        val correctedType: Int,
        val correctedTime: LocalDateTime? = null,
    ) : CorrectionDiffItemUi

    data class Note(val originalValue: String? = null, val correctedValue: String? = null) :
        CorrectionDiffItemUi
}
