/*
 * Reduces each form data value to the number of recipients it holds and emits that count.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Derives recipient count from form data
 */
internal class RecipientCountFlow(
    private val upstream: Flow<GiveRecognitionViewModel.FormData>
) : Flow<Int> {
    override suspend fun collect(
        collector: FlowCollector<Int>
    ) {
        // An empty recipient collection yields 0, and an unchanged count is still emitted again.
        upstream.collect { formData ->
            collector.emit(formData.recipients.size)
        }
    }
}
