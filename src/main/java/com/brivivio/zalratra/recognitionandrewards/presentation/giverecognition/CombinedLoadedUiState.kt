/*
 * Merges the given flows into one stream of Loaded states: combineInternal waits for each flow to
 * emit once, keeps every flow's latest value in an array ordered as the flows were passed, and
 * emitLoadedState reads that array by index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

internal class CombinedLoadedUiState(
    private vararg val flows: Flow<Any?>
) : Flow<GiveRecognitionViewModel.UiState.Loaded> {
    override suspend fun collect(
        collector: FlowCollector<GiveRecognitionViewModel.UiState.Loaded>
    ) {
        collector.combineInternal(
            flows,
            CombinedValuesFactory(flows)
        ) {
            emitLoadedState(it)
        }
    }
}
