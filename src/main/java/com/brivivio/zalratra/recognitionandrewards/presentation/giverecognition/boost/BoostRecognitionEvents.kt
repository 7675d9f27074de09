/*
 * Collects boost recognition UI events until the source flow completes, returning the boost value
 * through the result navigator whenever a boost is confirmed.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun CoroutineScope.collectBoostRecognitionEvents(
    source: Flow<PctyUiEvent>,
    navigator: ResultBackNavigator<Int>
) {
    source.collect {
        // Each event is handled in its own child coroutine of the receiver scope, so collection
        // does not wait for navigation.
        launch {
            // A PctyUiEvent that is not a BoostRecognitionViewModel.UiEvent makes this cast throw
            // ClassCastException.
            when (val event = it as BoostRecognitionViewModel.UiEvent) {
                is BoostRecognitionViewModel.UiEvent.ConfirmBoost ->
                    navigator.navigateBack(result = event.boostValue)
            }
        }
    }
}
