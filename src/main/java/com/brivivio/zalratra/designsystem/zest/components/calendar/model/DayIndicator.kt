/*
 * Pairs a date with the dot colours that the calendar grid shows for it.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.model

import java.time.LocalDate
import kotlinx.collections.immutable.ImmutableList

data class DayIndicator(
    val date: LocalDate,
    val dots: ImmutableList<ColorAliasUiState>
)
