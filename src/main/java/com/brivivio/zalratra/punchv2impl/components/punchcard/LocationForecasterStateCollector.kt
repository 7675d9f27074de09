/*
 * Applies each forecaster state to the view model: a non-null state also sends a range-info event,
 * and every value, null included, is stored in the UI state.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import com.brivivio.zalratra.punchv2.domain.model.LocationRangeInfo
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LocationForecasterStateCollector(
    private val model: PunchCardViewModel
) : FlowCollector<LocationForecasterState?> {
    override suspend fun emit(value: LocationForecasterState?) {
        // A null state sends no event but still clears the stored state below.
        value?.let { state ->
            val locationInfo = when (state) {
                is LocationForecasterState.Outside -> LocationRangeInfo.OutRange
                is LocationForecasterState.Inside -> LocationRangeInfo.InRange
            }

            model._uiEvent.send(PunchCardViewModel.UiEvent.LocationRangeInfoUpdated(locationInfo))
        }
        // update retries the copy atomically, so concurrent changes to other fields are kept.
        model._uiState.update { state ->
            state.copy(
                locationForecasterState = value
            )
        }
    }
}
