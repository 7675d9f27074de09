/*
 * Emits the selected badge ID from each form data value, and a null ID is passed on as null.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Derives selected badge ID from form data
 */
internal class SelectedBadgeIdFlow(
    private val upstream: Flow<GiveRecognitionViewModel.FormData>
) : Flow<String?> {
    override suspend fun collect(
        collector: FlowCollector<String?>
    ) {
        // Each emitted value mirrors one upstream form data value, so collectors see every change
        // and every repeat.
        upstream.collect { formData ->
            collector.emit(formData.selectedBadgeId)
        }
    }
}
