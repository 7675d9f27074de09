/*
 * Maps each OriginatorType from upstream to the matching Originator in availableOriginators, or to
 * null when none matches. Each call to collect starts a fresh collection of upstream through a new
 * OriginatorTypeMapCollector.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.Originator
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OriginatorTypeMap(
    private val upstream: Flow<OriginatorType>,
    private val availableOriginators: List<Originator>,
) : Flow<Originator?> {
    override suspend fun collect(collector: FlowCollector<Originator?>) {
        upstream.collect(
            OriginatorTypeMapCollector(
                collector = collector,
                availableOriginators = availableOriginators,
            ),
        )
    }
}
