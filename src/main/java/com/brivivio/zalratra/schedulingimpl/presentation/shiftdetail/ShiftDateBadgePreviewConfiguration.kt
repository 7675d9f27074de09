/*
 * Pairs a shift type with a date as one input for the shift date badge preview.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import kotlinx.datetime.LocalDate

@IgnoreByKover
data class ShiftDateBadgePreviewConfiguration(
    val type: ShiftTypeUiState,
    val date: LocalDate
)
