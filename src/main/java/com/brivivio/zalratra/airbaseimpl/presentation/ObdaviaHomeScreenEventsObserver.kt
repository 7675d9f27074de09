/*
 * Turns each UI event from the source flow into a navigation call, always passing the Obdavia home
 * screen route as the parent route. Each collected event is handled in its own coroutine launched
 * in the supplied scope. Profile, Tasks and quick-chip settings events go to fixed destinations. A
 * Navigate event forwards the destination it carries.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import com.brivivio.zalratra.obdavia.destinations.ObdaviaHomeScreenDestination
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaHomeViewModel.UiEvent
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class ObdaviaHomeScreenEventsObserver(
    private val source: Flow<PctyUiEvent>,
    private val screenNavigator: ScreenNavigator,
) {
    /**
     * Suspends for as long as the source keeps emitting. The scope argument only hosts the
     * per-event handlers, so cancelling that scope cancels any navigation still pending.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Because every event is launched rather than handled inline, the collector never waits
        // for one navigate call to finish before taking the next event.
        source.collect { event ->
            scope.launch {
                // The cast expects only ObdaviaHomeViewModel.UiEvent; any other PctyUiEvent throws
                // ClassCastException inside the launched coroutine.
                when (val uiEvent = event as UiEvent) {
                    is UiEvent.ShowProfile ->
                        screenNavigator.navigate(
                            destination = DestinationTo.Obdavia.Profile,
                            options = NavigationOptions(
                                parentRoute = ObdaviaHomeScreenDestination.route,
                            )
                        )
                    is UiEvent.ShowTasks ->
                        screenNavigator.navigate(
                            destination = DestinationTo.Tasks.Overview,
                            options = NavigationOptions(
                                parentRoute = ObdaviaHomeScreenDestination.route,
                            )
                        )
                    is UiEvent.Navigate ->
                        screenNavigator.navigate(
                            destination = uiEvent.destination,
                            options = NavigationOptions(
                                parentRoute = ObdaviaHomeScreenDestination.route,
                            )
                        )

                    is UiEvent.ShowQuickChipsSettings ->
                        screenNavigator.navigate(
                            destination = DestinationTo.Home.QuickActionsSettings,
                            options = NavigationOptions(
                                parentRoute = ObdaviaHomeScreenDestination.route
                            )
                        )
                }
            }
        }
    }
}
