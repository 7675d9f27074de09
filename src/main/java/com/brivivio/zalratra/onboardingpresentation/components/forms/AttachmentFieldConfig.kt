/*
 * Carries one callback that takes an attachment form field together with its UI state.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

data class AttachmentFieldConfig(
    val onAttachmentClick: (FormField.Attachment, AttachmentFormFieldUiState) -> Unit
)
