/*
 * UI diff rows for a pending correction, where punch types hold the Int values from stringResource
 * and times are already local date-times.
 */
package com.brivivio.zalratra.punch.screens.model

import kotlinx.datetime.LocalDateTime

sealed interface CorrectionDiffItemUi {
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
