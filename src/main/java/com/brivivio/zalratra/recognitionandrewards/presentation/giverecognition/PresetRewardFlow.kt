/*
 * Maps each BadgeMetadata to its selected badge's preset reward. Emits null when no badge is
 * selected or the badge has no preset, once per upstream value, duplicates included.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.coredomain.model.Money

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PresetRewardFlow(
    private val source: Flow<GiveRecognitionViewModel.BadgeMetadata>,
) : Flow<Money?> {

    override suspend fun collect(collector: FlowCollector<Money?>) {
        source.collect { collector.emit(it.selected?.badgeData?.presetReward) }
    }
}
