/*
 * Handles a tap on an attachment field by fetching it with the field's id and value, unless a
 * fetch is already loading.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

internal suspend fun FormFieldViewModel<*>.onAttachmentClick(fieldUiState: AttachmentFormFieldUiState, field: FormField.Attachment) {
    when (fieldUiState.loadingState) {
        // While Loading, repeated taps start no second fetch.
        AttachmentFormFieldUiState.LoadingState.Loading -> Unit
        AttachmentFormFieldUiState.LoadingState.Initial, AttachmentFormFieldUiState.LoadingState.Loaded -> {
            fetchAttachment(field.id, field.value)
        }
    }
}
