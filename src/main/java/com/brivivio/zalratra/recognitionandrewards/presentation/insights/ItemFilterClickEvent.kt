/*
 * Handles a tapped filter chip by first recording the matching button-tap analytics event and then
 * sending the picker event for that chip.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.InsightsAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupFilterUiModel

internal suspend fun InsightsViewModel.sendItemFilterEvent(filter: FilterUiModel) {
    // Only date-range and people-group chips are handled; any other FilterUiModel matches no
    // branch, so nothing is tracked or sent.
    when (filter) {
        is DateRangeFilterUiModel ->  {
            trackAnalyticsActionUseCase(InsightsAnalyticsEvent.dateRangeFilterButtonTapped)
            _uiEvent.send(InsightsViewModel.UiEvent.ShowDateRangeFilterPicker(filter))
        }
        is PeopleGroupFilterUiModel -> {
            trackAnalyticsActionUseCase(InsightsAnalyticsEvent.peopleGroupFilterButtonTapped)
            _uiEvent.send(InsightsViewModel.UiEvent.ShowPeopleGroupFilterPicker(filter))
        }
    }
}
