/*
 * Draws one active-employee row for a lazy list: the index picks an entry from items, and
 * SearchResultItem renders it with the click callback, an item animation modifier and the
 * person-item test tag.
 */
package com.brivivio.zalratra.peoplefinder.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.peoplefinder.presentation.model.EmployeeSearchItemUi

internal class ActiveItemContent(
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
        // Divider rule: with three active employees, indices 0 and 1 get a divider and index 2
        // does not; animateItem is a LazyItemScope member, hence with(scope).
        SearchResultItem(
            item = item,
            showDivider = index < uiState.activeEmployees.size - 1,
            onSearchResultClick = onSearchResultClick,
            modifier = with(scope) { Modifier.animateItem() }.testTag(PeopleFinderTestIds.personItem),
        )
    }
}
