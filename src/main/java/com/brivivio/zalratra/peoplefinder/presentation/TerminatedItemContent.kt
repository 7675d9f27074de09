/*
 * Draws one terminated-employee row for a lazy list: the index picks an entry from items, and
 * SearchResultItem renders it with the click callback and an item animation modifier. No divider
 * is drawn under the last entry counted in uiState.terminatedEmployees, and no test tag is
 * applied.
 */
package com.brivivio.zalratra.peoplefinder.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.peoplefinder.presentation.model.EmployeeSearchItemUi

internal class TerminatedItemContent(
    private val items: List<EmployeeSearchItemUi>,
    private val uiState: PeopleFinderViewModel.UiState,
    private val onSearchResultClick: (EmployeeSearchItemUi) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        SearchResultItem(
            item = item,
            showDivider = index < uiState.terminatedEmployees.size - 1,
            onSearchResultClick = onSearchResultClick,
            modifier = with(scope) { Modifier.animateItem() },
        )
    }
}
