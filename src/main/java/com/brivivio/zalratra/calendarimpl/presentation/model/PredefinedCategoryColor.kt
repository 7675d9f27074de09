/*
 * Maps fixed filter ids to colors, building a lookup map once from the enum entries so that
 * getColorFor resolves an id with one map read.
 */
package com.brivivio.zalratra.calendarimpl.presentation.model

import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

/**
 * Maps predefined filter ids to their colors; unknown ids resolve to the given default color.
 */
enum class PredefinedCategoryColor(val filterId: String, val colorAlias: ColorAliasUiState) {
    Shift("shifts-personal", ColorAliasUiState.Shift),
    TimeOff("timeOff-personal", ColorAliasUiState.IrisPattern),
    Anniversary("celebrations-anniversaries", ColorAliasUiState.Yellow),
    Birthday("celebrations-birthdays", ColorAliasUiState.Red),
    Uncategorized("calendarItems-0", ColorAliasUiState.Unknown);


    companion object {
        /**
         * associateBy keeps the last entry for a repeated key; the ids here are all distinct.
         */
        private val lookup: Map<String, PredefinedCategoryColor> = entries.associateBy { it.filterId }
        fun getColorFor(
            id: String,
            defaultColor: ColorAliasUiState = ColorAliasUiState.Unknown
        ): ColorAliasUiState {
            // An id with no entry, such as "calendarItems-5", returns defaultColor, while
            // "calendarItems-0" returns Unknown through its own entry whatever defaultColor is.
            return lookup[id]?.colorAlias ?: defaultColor
        }
    }
}
