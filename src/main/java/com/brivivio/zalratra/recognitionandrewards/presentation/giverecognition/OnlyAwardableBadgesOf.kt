/*
 * Gives the onlyAwardableBadges value of the first option matching the type, or null if no option
 * matches.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType

internal suspend fun List<GiveRecognitionViewModel.OriginatorOption>.onlyAwardableBadgesOf(
    type: OriginatorType,
) = find { it.type == type }?.onlyAwardableBadges
