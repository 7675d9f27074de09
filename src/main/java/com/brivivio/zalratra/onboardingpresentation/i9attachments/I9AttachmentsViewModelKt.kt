/*
 * Defines string keys and government web address constants for the I-9 attachments screen, plus an
 * extension that edits the screen's state flow only while it holds the Loaded state.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

private const val TASK_ID_KEY = "task_id_key"

private const val INITIAL_FILE_GUIDS_KEY = "initial_file_guids_key"
private const val UI_STATE_LOADED_KEY = "ui_state_loaded_key"

private const val GOVERNMENT_WEB_URL_UI = "https://www.uscis.gov"

private const val GOVERNMENT_WEB_URL = "https://www.uscis.gov/i-9-central/form-i-9-acceptable-documents"

// Applies the block only while the state is Loaded; any other state is kept unchanged.
internal fun MutableStateFlow<I9AttachmentsViewModel.UiState>.updateLoaded(
    block: (I9AttachmentsViewModel.UiState.Loaded) -> I9AttachmentsViewModel.UiState,
) {
    // The update function retries its lambda when another writer changes the value at the same
    // time, so block may run more than once.
    update { uiState ->
        if (uiState is I9AttachmentsViewModel.UiState.Loaded) block(uiState) else uiState
    }
}
