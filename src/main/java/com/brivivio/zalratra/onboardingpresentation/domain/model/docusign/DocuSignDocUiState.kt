/*
 * Sealed set of six DocuSign document UI states, so an exhaustive when must handle each one.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model.docusign

sealed interface DocuSignDocUiState {
    data class AccessTokenInput(
        val accessToken: String,
    ) : DocuSignDocUiState

    data class Data(
        val docuSignDocument: DocuSignDocUi,
    ) : DocuSignDocUiState

    data class DocIdInput(
        val docId: String,
    ) : DocuSignDocUiState

    /**
     * Error, Loading and SigningComplete carry no payload.
     */
    data object Error : DocuSignDocUiState

    data object Loading : DocuSignDocUiState

    data object SigningComplete : DocuSignDocUiState
}
