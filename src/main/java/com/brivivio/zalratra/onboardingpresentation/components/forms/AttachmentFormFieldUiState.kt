/*
 * Attachment field UI state: a loading stage, an optional view state and error, and Enabled by
 * default.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

data class AttachmentFormFieldUiState(
    val loadingState: LoadingState,
    val viewState: FormField.Attachment.ViewState?,
    val error: FormFieldError?,
    override val state: State = State.Enabled,
) : FormFieldMetadata {
    /**
     * Loading stage, tracked apart from viewState and error.
     */
    enum class LoadingState {
        Initial,
        Loading,
        Loaded,
    }
}
