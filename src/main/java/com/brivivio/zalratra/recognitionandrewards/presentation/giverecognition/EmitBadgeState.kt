/*
 * Forwards every state from the repository's badge-state flow, requested with the given awardable
 * filter, into the collector. The call suspends until that flow completes.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.data.repository.BadgeListState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun emitBadgeState(
    collector: FlowCollector<BadgeListState>,
    filterAwardable: Boolean,
    recognitionBadgeRepository: RecognitionBadgeRepository,
) {
    collector.emitAll(
        recognitionBadgeRepository.getBadgeState(filterAwardable),
    )
}
