/*
 * Turns one asset-management UI event into a navigator call: go up, or open the shipping or
 * inventory-selection destination with the navigation arguments carried by the event.
 * EventCollector builds one for each emitted event and invokes it straight away.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.AssetManagementViewModel.UiEvent
import com.brivivio.zalratra.onboardingpresentation.destinations.InventorySelectionScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.ShippingScreenDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

/**
 * Performs actions when the given [UiEvent] occurs.
 */
internal class EventNavigation(
    private val event: PctyUiEvent,
    private val navigator: OnboardingScreenNavigator
) : () -> Unit {
    override fun invoke() {
        // The event must be an AssetManagementViewModel.UiEvent, or the cast throws; a value
        // matching none of the branches below does nothing.
        when (val uiEvent = event as UiEvent) {
            is UiEvent.NavigateUp -> navigator.navigateUp()
            is UiEvent.NavigateToShipping -> navigator.navigate(
                ShippingScreenDestination(
                    navArgs = uiEvent.navArgs
                )
            )
            is UiEvent.NavigateToInventorySelection -> navigator.navigate(
                InventorySelectionScreenDestination(
                    navArgs = uiEvent.navArgs
                )
            )
        }
    }
}
