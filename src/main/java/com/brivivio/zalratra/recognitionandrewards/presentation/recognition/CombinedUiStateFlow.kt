/*
 * Merges seven upstream flows into one stream of UiState for the recognition screen. On collection
 * it passes the array to combineTransform, which waits until every flow has emitted once and then
 * reruns the block with the latest value of each flow whenever any of them emits. The block casts
 * each slot by position, derives one loading flag, maps the filter state to its UI form, completes
 * performance traces once nothing is loading, and emits a fresh UiState. The caller must order the
 * array exactly as the casts expect.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.FiltersUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.PaginationUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.RecommendationWidgetUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.RefreshingUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.TileItemsUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

/**
 * Internal flow that combines the tiles, recommendations, filters, pagination and refreshing
 * states and two flags, and transforms them into a single [RecognitionViewModel.UiState].
 */
internal class CombinedUiStateFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: RecognitionViewModel,
) : Flow<RecognitionViewModel.UiState> {

    override suspend fun collect(collector: FlowCollector<RecognitionViewModel.UiState>) {
        combineTransform<Any?, RecognitionViewModel.UiState>(*flows) { data ->
            val tileItemState = data[0] as TileItemsUiState
            val recommendationsUiState = data[1] as RecommendationWidgetUiState
            val filterState = data[2] as RecognitionFilterState
            val paginationState = data[3] as PaginationUiState
            val refreshingState = data[4] as RefreshingUiState
            val isInQuiltedMode = data[5] as Boolean
            val canSearchWithPeopleFinder = data[6] as Boolean

            val tilesDataLoading = tileItemState is TileItemsUiState.Loading
            val recommendationsLoading = recommendationsUiState is RecommendationWidgetUiState.Loading
            val refreshingLoading = refreshingState == RefreshingUiState.Loading
            // Any one of the three loading states keeps the screen loading; for example, loaded
            // tiles with recommendations still loading gives true.
            val dataLoading = tilesDataLoading || recommendationsLoading || refreshingLoading

            val filterUiState = when (filterState) {
                is RecognitionFilterState.Loading -> FiltersUiState.Loading
                is RecognitionFilterState.Loaded -> FiltersUiState.Loaded(filterState.filters)
            }

            // This runs on every emission that is not loading, so the three traces can be
            // completed again on later emissions, always in this order.
            if (!dataLoading) {
                PerformanceMonitor.completeTrace(Trace.RnR.Recognition.FetchRecommendations)
                PerformanceMonitor.completeTrace(Trace.RnR.Recognition.FetchRecognitions)
                PerformanceMonitor.completeTrace(Trace.RnR.Recognition)
            }

            // canGiveRecognition is read from the view model each time a state is built rather
            // than from a flow, so a change to it only appears after the next upstream emission.
            val uiState = UiState(
                tilesState = tileItemState,
                recommendationsState = recommendationsUiState,
                filtersState = filterUiState,
                paginationState = paginationState,
                refreshingUiState = refreshingState,
                canGiveRecognition = viewModel.canGiveRecognitionUseCase(),
                isInQuiltedMode = isInQuiltedMode,
                canSearchWithPeopleFinder = canSearchWithPeopleFinder,
            )
            emit(uiState)
        }.collect(collector)
    }
}
