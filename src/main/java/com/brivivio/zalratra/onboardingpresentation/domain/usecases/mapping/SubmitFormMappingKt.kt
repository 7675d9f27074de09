/*
 * Helpers that read submit values out of form field UI state, returning null when there is nothing
 * to post.
 */
@file:JvmName("SubmitFormMappingKt")

package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldMetadata
import com.brivivio.zalratra.onboardingpresentation.components.forms.SimpleFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.State
import com.brivivio.zalratra.onboardingpresentation.components.forms.UserUploadFormFieldUiState

fun FormFieldMetadata.getFileUploadUploadedStateIfPresent(): UserUploadFormFieldUiState.Uploaded? {
    // Metadata that is not an upload state casts to null and takes the null branch, like every
    // upload state except Uploaded.
    return when(val userUploadFieldUiState = (this as? UserUploadFormFieldUiState)) {
        null,
        is UserUploadFormFieldUiState.Empty,
        is UserUploadFormFieldUiState.Error,
        is UserUploadFormFieldUiState.Loading -> null
        is UserUploadFormFieldUiState.Uploaded -> userUploadFieldUiState
    }
}

internal fun FormFieldWithMetadata.getSimpleFormFieldValue(): String? {
    return (formFieldMetadata as? SimpleFormFieldUiState)
        ?.run {
            // This return leaves the whole function, so DisabledNoPost yields null, the same as
            // metadata that is not a simple UI state.
            if (state == State.DisabledNoPost){
                return null
            } else {
                value
            }
        }
}
