/*
 * Builds the originator UI state from the matching option's display name, and allows switching
 * only when more than one option exists.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType

internal suspend fun List<GiveRecognitionViewModel.OriginatorOption>.originatorStateOf(
    type: OriginatorType,
): GiveRecognitionViewModel.OriginatorUiState {
    val displayName = find { it.type == type }?.displayName

    return GiveRecognitionViewModel.OriginatorUiState(
        displayName = displayName
            .takeIf {
                // The name is kept only when some option is not Employee; if all options are
                // Employee, the name is null.
                any { originatorOption -> originatorOption.type != OriginatorType.Employee }
            },
        canChangeOriginator = size > 1,
    )
}
