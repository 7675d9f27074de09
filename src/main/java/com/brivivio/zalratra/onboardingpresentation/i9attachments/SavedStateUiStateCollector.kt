/*
 * Stores every loaded UI state in the view model's saved-state handle under one fixed key, so each
 * newer state replaces the older one.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsViewModel.UiState

import kotlinx.coroutines.flow.FlowCollector

class SavedStateUiStateCollector(
    private val viewModel: I9AttachmentsViewModel
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        // Other states are ignored and leave the last stored value in place.
        if (value is UiState.Loaded) {
            viewModel.savedStateHandle["ui_state_loaded_key"] = value
        }
    }
}
