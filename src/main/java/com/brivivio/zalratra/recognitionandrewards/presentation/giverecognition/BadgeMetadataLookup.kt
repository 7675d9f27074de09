/*
 * Builds BadgeMetadata whose selected option is the first badge option with the given id, or null
 * when no option matches.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel

internal suspend fun buildBadgeMetadataLookup(
    badgeOptions: List<BadgeOptionUiModel>,
    badgeId: String,
) = GiveRecognitionViewModel.BadgeMetadata(
    selected = badgeOptions.find {
        it.badgeData.id == badgeId
    },
)
