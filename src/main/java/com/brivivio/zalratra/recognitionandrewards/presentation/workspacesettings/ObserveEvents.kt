/*
 * Routes workspace settings UI events from a flow to screen navigation, dispatching each event as
 * it arrives.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Handles each emitted UI event in its own coroutine within the collecting scope.
private suspend fun CoroutineScope.observeEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
) {
    source.collect {
        launch {
            // An event that is not a WorkspaceSettingsViewModel.UiEvent throws a
            // ClassCastException in its child coroutine.
            when (it as WorkspaceSettingsViewModel.UiEvent) {
                is WorkspaceSettingsViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
            }
        }
    }
}
