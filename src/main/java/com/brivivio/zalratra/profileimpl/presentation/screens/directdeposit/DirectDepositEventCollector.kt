/*
 * Turns direct-deposit UI events from a flow into navigation: NavigateUp goes back through the
 * result navigator, and Navigate opens the event's destination through the screen navigator.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.profile.presentation.model.DirectDepositNavigationResult
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * collectEvents is an extension on CoroutineScope, so it must be called inside a scope, and it
 * suspends for as long as the source flow keeps emitting.
 */
internal class DirectDepositEventCollector(
    private val source: Flow<PctyUiEvent>,
    private val resultBackNavigator: ResultBackNavigator<DirectDepositNavigationResult>,
    private val navigator: ScreenNavigator,
) {

    // Each event is handled in its own coroutine launched in the collecting scope.
    suspend fun CoroutineScope.collectEvents() =
        source.collect { event ->
            launch {
                // The cast requires the flow to carry only DirectDepositViewModel.UiEvent values;
                // any other PctyUiEvent throws inside the launched coroutine.
                when (val uiEvent = event as DirectDepositViewModel.UiEvent) {
                    is DirectDepositViewModel.UiEvent.NavigateUp -> resultBackNavigator.navigateBack()
                    is DirectDepositViewModel.UiEvent.Navigate -> navigator.navigate(uiEvent.destination)
                }
            }
        }
}
