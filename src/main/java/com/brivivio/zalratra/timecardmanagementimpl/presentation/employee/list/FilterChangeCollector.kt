/*
 * When the pair's two filter lists differ, this sets the view model's fullscreen loading flag and
 * then requests an initial data load.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import kotlinx.coroutines.flow.FlowCollector

internal class FilterChangeCollector(
    private val viewModel: EmployeesTimeCardsViewModel,
) : FlowCollector<Pair<List<FilterModel>, List<FilterModel>>> {
    override suspend fun emit(value: Pair<List<FilterModel>, List<FilterModel>>) {
        // The lists are compared by list equality, so lists with equal elements trigger nothing.
        if (value.first != value.second) {
            viewModel.isFullscreenLoading.value = true
            viewModel.loadInitialData(FetchType.Initial(true))
        }
    }
}
