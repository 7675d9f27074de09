/*
 * Defines three composable lambdas that render the attachment field with the same title, initial
 * loading state and no-op click. They differ only in view state and error, so each visual case can
 * be shown on its own.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

val attachmentFormFieldNoErrorLambda: @Composable () -> Unit = {
    AttachmentFormField(
        title = "My_pdf_file.pdf",
        state = AttachmentFormFieldUiState(
            loadingState = AttachmentFormFieldUiState.LoadingState.Initial,
            viewState = null,
            error = null,
        ),
        onClick = {},
    )
}

/**
 * Sets both an error and the unread view state, making this the only sample here with a non-null
 * error.
 */
val attachmentFormFieldErrorLambda: @Composable () -> Unit = {
    AttachmentFormField(
        title = "My_pdf_file.pdf",
        state = AttachmentFormFieldUiState(
            loadingState = AttachmentFormFieldUiState.LoadingState.Initial,
            viewState = FormField.Attachment.ViewState.Unread,
            error = FormFieldError(fieldId = "1", message = UiText.DynamicString("Not shown")),
        ),
        onClick = {},
    )
}

/**
 * Viewed state with no error, for comparison with the unread error sample.
 */
val attachmentFormFieldViewedLambda: @Composable () -> Unit = {
    AttachmentFormField(
        title = "My_pdf_file.pdf",
        state = AttachmentFormFieldUiState(
            loadingState = AttachmentFormFieldUiState.LoadingState.Initial,
            viewState = FormField.Attachment.ViewState.Viewed,
            error = null,
        ),
        onClick = {},
    )
}
