/*
 * Provides a preview lambda that renders the terms-of-use content from a fixed state built around
 * a short HTML string.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.tos

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.injector.injector

val termsOfUseScreenPreview: @Composable () -> Unit = {
    val injector = injector()
    TermOfUseScreenContent(
        injector = injector,
        uiState = TermsOfUseViewModel.UiState(
            content = "<h1>Hello Preview</h1><p>Preview context</p>",
        ),
        onNavUp = {},
        onRetryClick = {},
        onErrorDismiss = { }
    )
}
