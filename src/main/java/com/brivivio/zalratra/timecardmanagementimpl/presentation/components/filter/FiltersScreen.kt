/*
 * Builds the time card filters screen as a scaffold with a close button in the top bar, Reset and
 * Apply buttons in the bottom bar, and a lazy list made from the given filters. Each filter
 * becomes a header item followed by its content: an error row with retry, a loading spinner, or
 * one selectable row per option. Only PayrollPolicyFilterModelUi filters can show the error or
 * loading states; every other filter type is drawn as loaded. The screen keeps no state of its own
 * and sends every user action to FiltersScreenContract, so a new selection appears only when the
 * caller passes an updated filters list. Test tags mark both buttons, each option row and the list
 * itself once all filters are loaded.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementapi.presentation.TimeCardManagementTestIds
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.EmployeeFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterOptionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.PayrollPolicyFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.StatusFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.isOptionSelected
import com.brivivio.zalratra.timecardmanagement.R

/**
 * Reset can be disabled through resetDisabled, while Apply is always enabled and only reports the
 * click, so deciding what Apply does with the current selection is left to the contract.
 */
@Composable
internal fun FiltersScreen(
    filters: List<FilterModelUi<out FilterOptionUiModel>>,
    resetDisabled: Boolean,
    contract: FiltersScreenContract
) {
    PctyScaffold(
        topBar = {
            Column {
                PctyTopBar(
                    backgroundColor = legacyBackgroundWhite,
                    title = {
                        Text(text = stringResource(R.string.tcm_filters_title))
                    },
                    titleAlignment = Alignment.CenterStart
                ) {
                    PctyTopBarCloseButton(contract::onCloseButtonClick)
                }
            }
        },
        bottomBar = {
            PctyBottomBar {
                // Both buttons use weight(1f), so they split the row width equally after the
                // space_lg gap between them.
                Row(
                    modifier = Modifier.padding(spacing.space_xl),
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_lg)
                ) {
                    PctyButton(
                        modifier = Modifier
                            .weight(1f)
                            .testTag(TimeCardManagementTestIds.Filter.resetButton),
                        text = stringResource(R.string.tcm_filter_button_reset),
                        type = PctyButtonType.Common.Default,
                        width = PctyButtonWidth.Fill,
                        onClick = contract::onResetButtonClick,
                        isDisabled = resetDisabled
                    )
                    PctyButton(
                        modifier = Modifier
                            .weight(1f)
                            .testTag(TimeCardManagementTestIds.Filter.applyButton),
                        text = stringResource(R.string.tcm_filter_button_apply),
                        type = PctyButtonType.Common.Primary,
                        width = PctyButtonWidth.Fill,
                        onClick = contract::onApplyButtonClick
                    )
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // The list gets the contentLoaded tag only when allLoaded() is true, which gives UI tests
        // a marker to wait on. With an empty filters list the tag is still applied, because
        // allLoaded() returns true for an empty list.
        var modifier: Modifier = Modifier.fillMaxSize()
        modifier = if (filters.allLoaded()) {
            modifier.testTag(TimeCardManagementTestIds.Filter.contentLoaded)
        } else {
            modifier
        }
        LazyColumn(modifier = modifier) {
            // The section index is passed on so that filterSection can leave out the spacer above
            // the first section.
            filters.forEachIndexed { index, filter ->
                filterSection(
                    index = index,
                    filter = filter,
                    onFilterChange = contract::onFilterChange,
                    onReloadFilterClick = contract::onReloadFilterClick
                )
            }
        }
    }
}

/**
 * Emits one header item and then the items for the filter's current state as separate lazy items.
 * For a payroll policy filter that is still loading, this gives a header item followed by a single
 * spinner item.
 */
@IgnoreByKover
private fun <T : FilterOptionUiModel>
        LazyListScope.filterSection(
    index: Int,
    filter: FilterModelUi<T>,
    onFilterChange: (FilterModelUi<out FilterOptionUiModel>) -> Unit,
    onReloadFilterClick: () -> Unit
) {
    item {
        // A spacer is placed above every section except the first, so the list starts flush with
        // the header padding while later sections are visibly separated.
        if (index > 0) {
            Spacer(modifier = Modifier.height(spacing.space_xl))
        }
        FilterHeader(
            title = filter.headerText.asString(),
            subtitle = filter.headerSubtitle?.asString()
        )
    }

    // Payroll policy filters branch on their state. Any other filter skips that check and goes
    // straight to loadedItems, so those types never show a spinner or an error.
    when (filter) {
        is PayrollPolicyFilterModelUi -> when (filter) {
            is PayrollPolicyFilterModelUi.Error -> errorItem(filter.message, onReloadFilterClick)
            is PayrollPolicyFilterModelUi.Loading -> loadingItems()
            is PayrollPolicyFilterModelUi.Loaded -> loadedItems(filter, onFilterChange)
        }

        else -> loadedItems(filter, onFilterChange)
    }
}

/**
 * Shows the error message with a retry action wired to onReloadFilterClick. The callback takes no
 * filter argument, so it cannot tell the contract which filter failed.
 */
@IgnoreByKover
private fun LazyListScope.errorItem(message: UiText, onRetryClick: () -> Unit) {
    item {
        FilterErrorItem(
            modifier = Modifier
                .padding(horizontal = spacing.space_xl),
            text = message.asString(),
            onRetryClick = onRetryClick,
        )
    }
}

/**
 * Each row's click calls setSelectedValue on the filter and passes the result to onFilterChange.
 * The row shown as selected still comes from the current filter through isOptionSelected, so the
 * highlight moves only after the caller recomposes with the changed filter. The filter's isEnabled
 * flag applies to all of its rows at once.
 */
@IgnoreByKover
private fun <T : FilterOptionUiModel> LazyListScope.loadedItems(
    filter: FilterModelUi<T>,
    onFilterChange: (FilterModelUi<out FilterOptionUiModel>) -> Unit
) {
    val options = filter.options
    // The index here is the option's position inside this one filter, not the section index. For
    // example, the second option of a Status filter gets getFilterItem(Status, 1).
    itemsIndexed(options) { index, item ->
        FilterLoadedItem(
            title = item.title.asString(),
            type = filter.type,
            selected = filter.isOptionSelected(item),
            onClick = { onFilterChange(filter.setSelectedValue(item)) },
            modifier = Modifier.testTag(getTestTag(filter, index)),
            enabled = filter.isEnabled,
            subtitle = item.description?.asString()
        )
    }
}

/**
 * Adds a single full-width item with a centered spinner in place of the option rows, padded like
 * the other rows.
 */
@IgnoreByKover
private fun LazyListScope.loadingItems() {
    item {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing.space_xl),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Puts the title and the optional subtitle on one line. The title takes the remaining width
 * through weight(1f) and is cut with an ellipsis first, so the subtitle keeps its natural width at
 * the end of the row.
 */
@Composable
private fun FilterHeader(
    title: String,
    subtitle: String?
) {
    Row(
        modifier = Modifier.padding(spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Medium)
        )
        // The spacer and the subtitle text are added only when a subtitle is present, so a header
        // without one is just the title.
        subtitle?.let {
            Spacer(modifier = Modifier.width(spacing.space_lg))
            Text(
                text = subtitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.body2
            )
        }

    }
}

/**
 * Returns true, if no filters were passed, or filters that were passed are loaded
 * or are not of [PayrollPolicyFilterModelUi] type.
 */
private fun List<FilterModelUi<*>>.allLoaded(): Boolean =
    isEmpty() || all { filterModel ->
        filterModel is PayrollPolicyFilterModelUi && filterModel is PayrollPolicyFilterModelUi.Loaded || filterModel !is PayrollPolicyFilterModelUi
    }

/**
 * Maps a filter type and an option position to a row tag. For example, the first row of an
 * employee filter gets getFilterItem(Employees, 0). Payroll policy filters match only in their
 * Loaded state, which is the only payroll state that reaches loadedItems. Any other filter type
 * falls to one fixed tag, so its rows cannot be told apart by index.
 */
private fun getTestTag(filter: FilterModelUi<*>, index: Int): NativeTestId.Tag {
    return when (filter) {
        is PayrollPolicyFilterModelUi.Loaded -> TimeCardManagementTestIds.Filter.getFilterItem(
            type = TimeCardManagementTestIds.Filter.Type.PayrollPolicies,
            index = index
        )

        is StatusFilterModelUi -> TimeCardManagementTestIds.Filter.getFilterItem(
            type = TimeCardManagementTestIds.Filter.Type.Status,
            index = index
        )

        is EmployeeFilterModelUi -> TimeCardManagementTestIds.Filter.getFilterItem(
            type = TimeCardManagementTestIds.Filter.Type.Employees,
            index = index
        )

        else -> NativeTestId.Tag("undefined test tag")
    }
}
