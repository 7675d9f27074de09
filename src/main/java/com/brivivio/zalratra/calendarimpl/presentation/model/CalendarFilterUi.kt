/*
 * Holds one calendar filter's display data and selection flag; copySelected returns a new instance
 * with only the flag changed, leaving this one untouched.
 */
package com.brivivio.zalratra.calendarimpl.presentation.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

data class CalendarFilterUi(
    val id: String,
    val name: UiText,
    val colorAlias: ColorAliasUiState,
    val index: Int,
    val isSelected: Boolean
) {
    fun copySelected(selected: Boolean): CalendarFilterUi = copy(isSelected = selected)
}
