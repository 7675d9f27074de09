/*
 * One calendar grid cell: its date, whether it is in the shown month, today and selected flags,
 * and indicator colours; only isSelected can change after creation.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.model

import java.time.LocalDate
import kotlinx.collections.immutable.ImmutableList

data class CalendarGridDay(
    val date: LocalDate,
    val isCurrentMonth: Boolean,
    val indicators: ImmutableList<ColorAliasUiState>,
    val isToday: Boolean = false,
    var isSelected: Boolean = false,
)
