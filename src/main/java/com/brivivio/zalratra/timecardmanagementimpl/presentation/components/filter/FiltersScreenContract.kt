/*
 * Declares the callbacks a filters screen sends back. One passes the edited filter model; the
 * others cover close, apply, reset and reload actions.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterOptionUiModel

internal interface FiltersScreenContract {
    fun onFilterChange(filter: FilterModelUi<out FilterOptionUiModel>)
    fun onCloseButtonClick()
    fun onApplyButtonClick()
    fun onResetButtonClick()
    fun onReloadFilterClick()
}
