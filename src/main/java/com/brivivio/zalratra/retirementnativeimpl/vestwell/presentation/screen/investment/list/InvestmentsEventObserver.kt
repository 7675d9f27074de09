package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

import android.content.Context
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.InvestmentDetailScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Collects the screen's UI events and handles each one in its own coroutine: navigating back, opening the
 * investment detail, or showing a toast for the not yet available manage action.
 */
private suspend fun CoroutineScope.observeEvents(
    events: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    manageStubToast: Ref.ObjectRef<Any?>,
    context: Context,
) {
    // Suspends for as long as events keeps emitting; each event gets its own coroutine, so a slow
    // handler never delays collecting the next event.
    events.collect { event ->
        launch {
            // Any event that is not an InvestmentsViewModel.UiEvent throws ClassCastException,
            // which fails only that event's coroutine.
            when (val uiEvent = event as InvestmentsViewModel.UiEvent) {
                is InvestmentsViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
                is InvestmentsViewModel.UiEvent.OpenDetail -> {
                    navigator.navigate(
                        InvestmentDetailScreenDestination(uiEvent.id)
                    )
                }
                is InvestmentsViewModel.UiEvent.Manage -> {
                    toast(
                        manageStubToast,
                        context,
                        "Manage Investments not implemented yet",
                    )
                }
            }
        }
    }
}
