/*
 * Builds a form's starting UI state from its domain fields, as a map from field id to metadata.
 * The list is first scanned for attachment fields whose view state is Unread. That flag is passed
 * only to the signature mapping, where it sets the lock state of an empty signature. Each field
 * then goes through the FormField or CustomField mapper. Checkboxes and plain value fields get a
 * value/default-value state, and uploads, photos, interests, education, multi-select, attachments
 * and signatures get their own richer states. Display-only fields, and any BaseFormField of
 * another kind, produce no entry.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import com.brivivio.zalratra.signature.presentation.SignatureLockState
import com.brivivio.zalratra.signature.presentation.toMetadata
import com.brivivio.zalratra.signature.presentation.toSignatureUi
import kotlinx.collections.immutable.toImmutableList

/**
 * Extension function to convert BaseFormField list to metadata map
 */
fun List<BaseFormField>.toFormFieldMetadata(): Map<String, FormFieldMetadata> {
    // Computed over the whole list before any mapping, so field order does not matter. For
    // example, in [empty Signature, Unread Attachment], the signature still gets the locked state.
    val hasUnreadAttachments = this.any { it.isUnreadAttachment() }

    // Null pairs are dropped by mapNotNull. toMap keeps the last pair for a repeated id, so if two
    // fields share id "a", the later field's state wins.
    return this.mapNotNull { field ->
        when (field) {
            is FormField -> field.toMetadata(hasUnreadAttachments)
            is CustomField -> field.toMetadata()
            else -> null
        }
    }.toMap()
}

/**
 * Non-null return: every custom field gets an entry. Checkbox gets CheckboxFieldUiState, and every
 * other kind gets SimpleFormFieldUiState with its value and default value.
 */
private fun CustomField.toMetadata(): Pair<String, FormFieldMetadata> {
    return when (this) {
        is CustomField.Checkbox -> {
            id to CheckboxFieldUiState(value = this.value, defaultValue = defaultValue)
        }
        is CustomField.DatePicker -> {
            id to SimpleFormFieldUiState(value = this.value, defaultValue = defaultValue)
        }
        is CustomField.Dropdown -> {
            id to SimpleFormFieldUiState(value = this.value, defaultValue = defaultValue)
        }
        is CustomField.EditText -> {
            id to SimpleFormFieldUiState(value = value, defaultValue = defaultValue)
        }
        is CustomField.NumberPicker -> {
            id to SimpleFormFieldUiState(value = this.value, defaultValue = defaultValue)
        }

        is CustomField.DecimalEditText -> {
            id to SimpleFormFieldUiState(value = this.value, defaultValue = defaultValue)
        }
    }
}

/**
 * Nullable return: DisplayText and Hyperlink yield null and so never appear in the map.
 * hasUnreadAttachments is used only by the Signature branch.
 */
private fun FormField.toMetadata(hasUnreadAttachments: Boolean): Pair<String, FormFieldMetadata>? {
    return when (this) {
        is FormField.UserUpload -> {
            id to toUiState()
        }
        is FormField.EditText -> {
            id to SimpleFormFieldUiState(value = this.value, defaultValue = defaultValue)
        }
        is FormField.Dropdown -> {
            id to SimpleFormFieldUiState(value = this.value, defaultValue = defaultValue)
        }

        is FormField.Radio -> {
            id to SimpleFormFieldUiState(value = this.value, defaultValue = defaultValue)
        }
        is FormField.Checkbox -> {
            id to CheckboxFieldUiState(value = this.value, defaultValue = defaultValue)
        }
        is FormField.Attachment -> {
            id to toUiState()
        }
        is FormField.Signature -> {
            id to toUiState(hasUnreadAttachments)
        }
        is FormField.ProfilePhoto -> {
            id to toUiState()
        }
        is FormField.Interests -> {
            id to toUiState()
        }
        is FormField.SchoolEducation -> {
            id to toUiState()
        }
        is FormField.Ssn -> {
            id to SimpleFormFieldUiState(value = value, defaultValue = defaultValue)
        }
        is FormField.Date -> {
            id to SimpleFormFieldUiState(value = value, defaultValue = defaultValue)
        }
        is FormField.MultiSelect -> {
            id to toUiState()
        }
        is FormField.DisplayText -> {
            null
        }
        is FormField.Hyperlink -> {
            null
        }
    }
}

private fun FormField.UserUpload.toUiState(): UserUploadFormFieldUiState {
    // Uploaded only when both the value and the file name are non-blank. For example, value "x"
    // with file name "  " gives Empty. The value becomes the file GUID.
    return if (value.isNotBlank() && fileName.isNotBlank()) {
        UserUploadFormFieldUiState.Uploaded(
            fileName = fileName,
            fileGuid = value,
            isLoading = false,
            fileSource = null,
            error = null,
        )
    } else {
        UserUploadFormFieldUiState.Empty()
    }
}

private fun FormField.ProfilePhoto.toUiState(): UserUploadFormFieldUiState {
    // Unlike UserUpload, only the value is checked here, and the file name is left empty.
    return if (value.isNotBlank()) {
        UserUploadFormFieldUiState.Uploaded(
            fileName = "",
            fileGuid = value,
            isLoading = false,
            fileSource = null,
            error = null,
        )
    } else {
        UserUploadFormFieldUiState.Empty()
    }
}

private fun FormField.Interests.toUiState(): InterestFormFieldUiState {
    // The interests are copied into an immutable list, and the second positional argument is
    // passed as null.
    return InterestFormFieldUiState(
        interests = value.toImmutableList(),
        null,
    )
}

private fun FormField.SchoolEducation.toUiState(): EducationFormFieldUiState {
    // Starts with no error; the school list is copied into an immutable list.
    return EducationFormFieldUiState(
        schoolList = value.toImmutableList(),
        error = null,
    )
}

/**
 * The error parameter defaults to null, and the only call here does not pass one, so an empty
 * signature mapped here has no error message.
 */
private fun FormField.Signature.toUiState(
    hasUnreadAttachments: Boolean,
    error: FormFieldError? = null,
): SignatureFormFieldUiState {
    // A present signature is always Unlocked, whatever the attachments' state.
    // originalSignatureMetadata is null when there is no acknowledgement, because of the safe
    // call.
    return if (value.isNotBlank()) {
        SignatureFormFieldUiState(
            SignatureFormUiState.Present(
                signature = value.toSignatureUi(),
                acknowledgement = acknowledgement,
                originalSignatureMetadata = acknowledgement?.toMetadata(value.toSignatureUi()),
                lockState = SignatureLockState.Unlocked,
            )
        )
    } else {
        SignatureFormFieldUiState(
            SignatureFormUiState.Empty(
                null,
                error = error?.message,
                lockState = if (hasUnreadAttachments) {
                    SignatureLockState.LockedOpenAttachment
                } else {
                    SignatureLockState.Unlocked
                }
            )
        )
    }
}

private fun FormField.MultiSelect.toUiState(): MultiSelectFormFieldUiState {
    return MultiSelectFormFieldUiState(
        selectedOptions = value,
        availableOptions = options,
    )
}

private fun FormField.Attachment.toUiState(): AttachmentFormFieldUiState {
    // Loading always starts at Initial; the field's view state is carried over, and the third
    // argument is null.
    return AttachmentFormFieldUiState(
        loadingState = AttachmentFormFieldUiState.LoadingState.Initial,
        viewState = viewState,
        null,
    )
}

private fun BaseFormField.isUnreadAttachment(): Boolean {
    // A field that is not an attachment casts to null, and null never equals Unread, so the result
    // is false.
    return (this as? FormField.Attachment)?.viewState == FormField.Attachment.ViewState.Unread
}
