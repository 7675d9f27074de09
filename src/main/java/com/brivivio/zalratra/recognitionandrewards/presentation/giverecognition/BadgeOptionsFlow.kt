/*
 * Maps each source data value from upstream to its badge option list and emits it, so there is
 * exactly one output per input.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Derives badge options from source data
 */
internal class BadgeOptionsFlow(
    private val upstream: Flow<GiveRecognitionViewModel.SourceData>
) : Flow<List<BadgeOptionUiModel>> {
    override suspend fun collect(
        collector: FlowCollector<List<BadgeOptionUiModel>>
    ) {
        // Each collect call starts a fresh upstream collection, and equal lists that arrive in a
        // row are passed on without filtering.
        upstream.collect { source ->
            collector.emit(source.badgeOptions)
        }
    }
}
