package com.brivivio.zalratra.corepresentation.screens.webcontent

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

// Updates the web content state once the 15-second timeout has passed.
internal suspend fun I9EmploymentVerificationWebContentViewModel.hideLoadingAfterDelay() {
    // Cancelling the calling coroutine during this delay skips the update.
    delay(duration = 15.seconds)
    webContentUiState.update {
        // Positional: the first two UiState fields, isLoading and showError, become false, true.
        it.copy(false, true)
    }
}
