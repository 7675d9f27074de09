/*
 * Turns shipping UI events from a flow into back navigation, and passes back the shipping address
 * as a result when the event carries one. Each collected event is handled in its own child
 * coroutine of the receiver scope, so collection continues while navigation runs.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping

import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping.ShippingViewModel.UiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.observeShippingEvents(
    source: Flow<PctyUiEvent>,
    navigator: ResultBackNavigator<Address>
) {
    source.collect { event ->
        launch {
            // The cast throws ClassCastException if the flow emits an event that is not a shipping
            // UiEvent.
            when (val uiEvent = event as UiEvent) {
                is UiEvent.NavigateUp -> navigator.navigateBack()

                is UiEvent.NavigateUpWithChangedData -> navigator.navigateBack(uiEvent.shippingAddress)

                is UiEvent.NavigateBackWithResult ->
                    navigator.navigateBack(
                        result = uiEvent.shippingAddress
                    )
            }
        }
    }
}
