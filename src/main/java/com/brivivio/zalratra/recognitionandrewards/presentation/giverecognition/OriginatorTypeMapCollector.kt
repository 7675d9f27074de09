/*
 * Forwards each received OriginatorType downstream as the first available originator of that type.
 * When the list holds two originators of the same type, the earlier entry always wins.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.Originator
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType

import kotlinx.coroutines.flow.FlowCollector

internal class OriginatorTypeMapCollector(
    private val collector: FlowCollector<Originator?>,
    private val availableOriginators: List<Originator>,
) : FlowCollector<OriginatorType> {

    override suspend fun emit(value: OriginatorType) {
        // Emits null when no available originator has the given type
        val originator = availableOriginators.firstOrNull { it.type == value }
        collector.emit(originator)
    }

}
