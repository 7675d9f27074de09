/*
 * Sealed four-state UI model for document signing; only Data carries a payload, a
 * DocumentSignerUi.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model.docusign

sealed interface DocumentSignerUiState {
    data object Error : DocumentSignerUiState

    data class Data(
        val document: DocumentSignerUi,
    ) : DocumentSignerUiState

    data object Loading : DocumentSignerUiState

    data object SigningComplete : DocumentSignerUiState
}
