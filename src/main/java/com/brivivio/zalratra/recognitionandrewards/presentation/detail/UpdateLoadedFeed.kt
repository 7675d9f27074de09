package com.brivivio.zalratra.recognitionandrewards.presentation.detail

/**
 * Returns [state] with [addressee] applied if it is currently Loaded, otherwise returns [state].
 */
private fun updateLoadedFeed(
    state: RecognitionDetailViewModel.FeedUiState,
    addressee: String,
): RecognitionDetailViewModel.FeedUiState =
    if (state is RecognitionDetailViewModel.FeedUiState.Loaded) {
        state.copy(addressee = addressee)
    } else {
        // Any state other than Loaded is returned unchanged, so the addressee is dropped.
        state
    }
