/*
 * Converts domain calendar categories, filter sections and color aliases into presentation models.
 * The category list becomes an ID-to-color lookup, and when an ID repeats, the later category wins
 * because of associate. Filter sections are flattened into one ordered list of selectable filters.
 * Both paths translate colors through the single ColorAlias mapping at the end. Filter colors also
 * pass through PredefinedCategoryColor.getColorFor with the filter ID, so a filter's color can
 * differ from its plain alias mapping.
 */
package com.brivivio.zalratra.calendarimpl.presentation.calendar

import com.brivivio.zalratra.calendarimpl.domain.model.CalendarFilter
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarItemCategory
import com.brivivio.zalratra.calendarimpl.domain.model.ColorAlias
import com.brivivio.zalratra.calendarimpl.domain.model.FilterSection
import com.brivivio.zalratra.calendarimpl.domain.model.getAllFilters
import com.brivivio.zalratra.calendarimpl.presentation.model.CalendarFilterUi
import com.brivivio.zalratra.calendarimpl.presentation.model.PredefinedCategoryColor
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

/**
 * Maps categories to a map of category ID to color alias.
 */
fun List<CalendarItemCategory>.toCategoryIdColorMap(): Map<String, ColorAliasUiState> =
    associate { category ->
        category.id to category.colorAlias.mapToUi()
    }

/**
 * Maps filter sections to UI state list.
 * Uses [getAllFilters] from domain model to extract filters.
 */
fun List<FilterSection>.mapToUi(
    selectedFilters: List<CalendarFilterUi>,
): PersistentList<CalendarFilterUi> {
    // Selection is matched by ID alone, so only the IDs of the passed filters matter. The set
    // makes each lookup constant-time and collapses duplicate IDs.
    val selectedFilterIds = selectedFilters.map { it.id }.toSet()
    // Each filter's index is its position in the flattened list from getAllFilters, so the third
    // filter gets index 2, and sorting by index keeps that order.
    return this.getAllFilters()
        .mapIndexed { index, filter ->
            filter.mapToUi(index, selectedFilterIds.contains(filter.filterId))
        }
        .sortedBy { it.index }
        .toPersistentList()
}

/**
 * Maps a domain CalendarFilter to UI state CalendarFilterUi.
 */
fun CalendarFilter.mapToUi(index: Int, isSelected: Boolean): CalendarFilterUi =
    CalendarFilterUi(
        id = filterId,
        name = UiText.DynamicString(name),
        colorAlias = PredefinedCategoryColor.getColorFor(filterId, colorAlias.mapToUi()),
        index = index,
        isSelected = isSelected,
    )

/**
 * Maps domain ColorAlias to UI state ColorAliasUiState.
 */
fun ColorAlias.mapToUi(): ColorAliasUiState =
    when (this) {
        // Every domain color has a matching UI constant, Unknown included, so no value falls back
        // to another color here.
        ColorAlias.Teal -> ColorAliasUiState.Teal
        ColorAlias.Purple -> ColorAliasUiState.Purple
        ColorAlias.Green -> ColorAliasUiState.Green
        ColorAlias.Orange -> ColorAliasUiState.Orange
        ColorAlias.Pink -> ColorAliasUiState.Pink
        ColorAlias.Yellow -> ColorAliasUiState.Yellow
        ColorAlias.Blue -> ColorAliasUiState.Blue
        ColorAlias.Red -> ColorAliasUiState.Red
        ColorAlias.Unknown -> ColorAliasUiState.Unknown
    }
