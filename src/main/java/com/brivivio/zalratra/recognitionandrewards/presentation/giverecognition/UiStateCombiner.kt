package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType

/**
 * Combines the originator type, the originator resolution flag and the loaded state into
 * the [GiveRecognitionViewModel.UiState].
 *
 * While the originator is still being resolved or [originatorType] is null,
 * [GiveRecognitionViewModel.UiState.Loading] is emitted; otherwise [briefLoadState].
 */
internal fun combineUiState(
    originatorType: OriginatorType?,
    isOriginatorResolving: Boolean,
    briefLoadState: GiveRecognitionViewModel.UiState,
): GiveRecognitionViewModel.UiState = when {
    // Checked first, so Loading wins even while a previous originator type is still set.
    isOriginatorResolving -> GiveRecognitionViewModel.UiState.Loading
    // A finished resolution that produced no type also keeps showing Loading.
    originatorType == null -> GiveRecognitionViewModel.UiState.Loading
    else -> briefLoadState
}
