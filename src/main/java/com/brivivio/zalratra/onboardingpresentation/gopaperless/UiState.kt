/*
 * Models screen state as loading, error, or loaded content with an optional signature-agreement
 * dialog state.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler

internal sealed interface UiState {
    data object Loading : UiState

    data object Error : UiState

    data class Loaded(
        val uiData: GoPaperlessUiData,
        val signatureAgreementDialogState: SignatureAgreementHandler.SignatureAgreementDialogState?,
        override val isRefreshing: Boolean,
    ) : UiState

    /**
     * Only Loaded can report refreshing; Loading and Error always yield false, so callers need no
     * type check.
     */
    val isRefreshing: Boolean
        get() = (this as? Loaded)?.isRefreshing ?: false
}
