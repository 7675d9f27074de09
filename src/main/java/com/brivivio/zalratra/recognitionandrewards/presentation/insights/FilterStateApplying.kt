package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiState.FiltersUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiState.GivenAndReceivedUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiState.LeaderboardUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupFilterUiModel

import kotlinx.coroutines.flow.update

/**
 * Applies a [RecognitionFilterState] onto the screen's UiState.
 *
 * On [RecognitionFilterState.Loading] the Given/Received and Leaderboard sections are reset to
 * their loading state. On [RecognitionFilterState.Loaded] the date range and people group filters
 * are mapped to UI models and stored in the filters section; other filters are skipped.
 */
internal fun InsightsViewModel.applyFilterState(state: RecognitionFilterState) {
    when (state) {
        is RecognitionFilterState.Loaded -> {
            // Filters that are neither date range nor people group map to null and are dropped, so
            // the filters section holds only these two kinds, in their original order. An empty
            // list stores an empty FiltersUiState.
            val applicableFilters = state.filters.mapNotNull { filter ->
                when (filter) {
                    is RecognitionFilter.DateRangeFilter -> DateRangeFilterUiModel.from(filter)
                    is RecognitionFilter.PeopleGroupFilter -> PeopleGroupFilterUiModel.from(filter)
                    else -> null
                }
            }
            // Only the filters section is replaced; the Given/Received and Leaderboard states are
            // left as they were.
            _uiState.update { it.copy(filtersUiState = FiltersUiState(applicableFilters)) }
        }
        // Both card sections are reset in a single update, so no collector sees one loading while
        // the other still shows older data. The filters section is kept.
        RecognitionFilterState.Loading -> _uiState.update {
            it.copy(
                givenAndReceivedUiState = GivenAndReceivedUiState.Loading,
                leaderboardUiState = LeaderboardUiState.Loading,
            )
        }
    }
}
