/*
 * Writes each received editability flag into the view model's UI state through updateLoaded, one
 * update per value.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import kotlinx.coroutines.flow.FlowCollector

class LoadedStateUpdater(
    private val viewModel: I9AttachmentsViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateLoaded(viewModel._uiState) { it.copy(isContentEditable = value) }
    }
}
