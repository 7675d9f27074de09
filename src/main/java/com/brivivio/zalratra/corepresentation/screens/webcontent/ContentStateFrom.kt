/*
 * Builds the I-9 screen's Content state from the web content state and the picker sheet flag.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

/**
 * Used as the combine transform for uiState, so flag must be the picker sheet visibility, which
 * Content takes as its first positional argument.
 */
internal fun contentStateFrom(
    state: BaseDeepLinkWebContentViewModel.UiState,
    flag: Boolean,
): I9EmploymentVerificationWebContentViewModel.UiState.Content =
    I9EmploymentVerificationWebContentViewModel.UiState.Content(
        flag,
        state,
    )
