package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.ui.text.input.ImeAction
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState

/**
 * Last field gets Done, a field followed by an edit text gets Next, anything else gets Default.
 * index must be in bounds, so an empty list always throws.
 */
private fun List<BaseFormField>.getImeAction(
    index: Int,
): ImeAction = when {
    index == lastIndex -> ImeAction.Done
    this[index + 1] is FormField.EditText -> ImeAction.Next
    this[index + 1] is CustomField.EditText -> ImeAction.Next
    else -> ImeAction.Default
}

// Returns the field's metadata with its current validation error applied.
@Suppress("UNCHECKED_CAST")
inline fun <reified T : FormFieldMetadata> BaseFormField.uiState(
    metadata: Map<String, FormFieldMetadata>,
    fieldsErrors: Map<String, FormFieldError>,
): T {
    return when (this) {
        is FormField.UserUpload, is FormField.ProfilePhoto -> {
            val uiState = metadata[id] as UserUploadFormFieldUiState
            when (uiState) {
                is UserUploadFormFieldUiState.Empty -> {
                    // An error turns Empty into Error; without one, Empty stays as is. Loading and
                    // Error come back unchanged, whatever the error map holds.
                    this.error(fieldsErrors)?.let { UserUploadFormFieldUiState.Error(it) } ?: uiState
                }
                is UserUploadFormFieldUiState.Uploaded -> {
                    // Uploaded always takes the current error, so it is cleared when the map has
                    // none.
                    uiState.copy(error = this.error(fieldsErrors))
                }
                is UserUploadFormFieldUiState.Loading,
                is UserUploadFormFieldUiState.Error,
                -> uiState
            } as T
        }
        is FormField.Signature -> {
            val uiState = metadata[id] as SignatureFormFieldUiState
            when (uiState.signatureFormUiState) {
                is SignatureFormUiState.Empty -> {
                    // A signature error is only ever set here. With no error, any error already in
                    // uiState stays.
                    this.error(fieldsErrors)?.let { uiState.copyError(it) } ?: uiState
                }
                is SignatureFormUiState.Present -> {
                    this.error(fieldsErrors)?.let { uiState.copyError(it) } ?: uiState
                }
            } as T
        }
        is FormField.Interests -> {
            (metadata[id] as InterestFormFieldUiState).copy(
                error = this.error(fieldsErrors),
            ) as T
        }
        is FormField.SchoolEducation -> {
            (metadata[id] as EducationFormFieldUiState).copy(
                error = this.error(fieldsErrors),
            ) as T
        }
        is FormField.Attachment -> {
            (metadata[id] as AttachmentFormFieldUiState).copy(
                error = this.error(fieldsErrors),
            ) as T
        }
        is FormField.MultiSelect -> {
            (metadata[id] as MultiSelectFormFieldUiState).copy(
                error = this.error(fieldsErrors),
            ) as T
        }
        else -> metadata[id] as T
    }
}

/**
 * Null when this field's id has no entry.
 */
fun BaseFormField.error(fieldsErrors: Map<String, FormFieldError>) = fieldsErrors[id]

fun BaseFormField.hasError(fieldsErrors: Map<String, FormFieldError>) =
    fieldsErrors.containsKey(id)
