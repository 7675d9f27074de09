/*
 * Maps a payment history UI event to a navigator call, either going back or opening the payment
 * detail screen.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.PaymentDetailScreenDestination

internal fun navigateForEvent(
    event: PctyUiEvent,
    navigator: ScreenNavigator
) {
    // Callers must pass only PaymentHistoryViewModel.UiEvent values, because any other PctyUiEvent
    // fails this cast with a ClassCastException before any branch is chosen.
    when (event as PaymentHistoryViewModel.UiEvent) {
        is PaymentHistoryViewModel.UiEvent.NavigateUp -> {
            navigator.navigateUp()
        }

        is PaymentHistoryViewModel.UiEvent.NavigateToDetail -> {
            navigator.navigate(PaymentDetailScreenDestination)
        }
    }
}
