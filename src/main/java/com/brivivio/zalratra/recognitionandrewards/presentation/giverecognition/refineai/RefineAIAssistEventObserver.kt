/*
 * Turns each UI event from the flow into navigation: NavigateUpWithGeneratedMessage pops back and
 * returns its generated message as a String result.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class RefineAIAssistEventObserver(
    private val source: Flow<PctyUiEvent>,
    private val navigator: ResultBackNavigator<String>,
) {
    /**
     * Suspends while the flow is collected; each event is handled in its own coroutine in the
     * given scope, so collection never waits on navigation.
     */
    suspend fun observe(scope: CoroutineScope) {
        source.collect {
            scope.launch {
                when (it as RefineAIAssistViewModel.UiEvent) {
                    is RefineAIAssistViewModel.UiEvent.NavigateUpWithGeneratedMessage -> {
                        navigator.navigateBack(result = it.generatedMessage)
                    }
                }
            }
        }
    }
}
