/*
 * Turns onboarding form fields into the payloads sent on submit. toSubmitData drops field kinds
 * that carry no submitted value and builds simple, signature or file-upload entries. It prefers
 * the live UI state in formFieldMetadata and falls back to values stored on the FormField.
 * toCustomFieldSubmitData maps custom fields one to one. Both keep the input order.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.onboardingdata.models.data.CustomFieldsSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormField
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.SignatureFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

object SubmitFormMapping {
    /**
     * The when has no else branch, so a new FormField subtype needs a branch here; a branch
     * yielding null removes that field through mapNotNull.
     */
    fun List<FormFieldWithMetadata>.toSubmitData(): List<SubmitFormField> {
        return this
            .mapNotNull { metadata ->
                when (val formField = metadata.formField) {
                    // Fields that are not part of the submitted data
                    is FormField.Attachment, is FormField.DisplayText, is FormField.Hyperlink, is FormField.Interests, is FormField.ProfilePhoto,
                    is FormField.SchoolEducation, is FormField.MultiSelect,
                    -> null
                    is FormField.Checkbox -> {
                        // The checkbox UI state wins; if the metadata is another type or its value
                        // is null, the stored field value is sent.
                        SubmitFormField.SimpleValueField(
                            formField.id,
                            formField.contentPropertyValuesId,
                            (metadata.formFieldMetadata as? CheckboxFieldUiState)?.value?.toString()
                                ?: formField.value.toString(),
                        )
                    }
                    is FormField.Date,
                    is FormField.Dropdown,
                    is FormField.EditText,
                    is FormField.Radio,
                    is FormField.Ssn,
                    -> {
                        // Unlike the checkbox, there is no fallback to the stored value: a
                        // DisabledNoPost field, or one without simple UI state, is still
                        // submitted, with an empty string.
                        SubmitFormField.SimpleValueField(
                            formField.id,
                            formField.contentPropertyValuesId,
                            metadata.getSimpleFormFieldValue() ?: "",
                        )
                    }
                    is FormField.Signature -> {
                        // Value and acknowledgement fall back independently, so each can come from
                        // a different source.
                        SubmitFormField.SignatureValueField(
                            formField.id,
                            formField.contentPropertyValuesId,
                            (metadata.formFieldMetadata as? SignatureFormFieldUiState)?.submitValue
                                ?: formField.value,
                            (metadata.formFieldMetadata as? SignatureFormFieldUiState)?.acknowledgement
                                ?: formField.acknowledgement,
                        )
                    }
                    is FormField.UserUpload -> {
                        // Name and guid come only from an Uploaded state; while empty, loading or
                        // failed, both are sent as empty strings.
                        SubmitFormField.FileUploadField(
                            formField.id,
                            formField.contentPropertyValuesId,
                            formField.fileNameContentPropertyValuesId,
                            metadata.formFieldMetadata.getFileUploadUploadedStateIfPresent()?.fileName ?: "",
                            metadata.formFieldMetadata.getFileUploadUploadedStateIfPresent()?.fileGuid ?: "",
                        )
                    }
                }
            }
    }

    /**
     * Each custom field yields exactly one entry; ifBlank sends an empty or whitespace-only value
     * as null, while a number picker at 0 still sends "0".
     */
    fun List<CustomField>.toCustomFieldSubmitData(): List<CustomFieldsSubmitData.SubmitCustomField> {
        return this.map { field ->
            CustomFieldsSubmitData.SubmitCustomField(
                id = field.id,
                value = when (field) {
                    is CustomField.NumberPicker -> field.intValue.toString()
                    is CustomField.EditText -> field.value
                    is CustomField.DecimalEditText -> field.value
                    is CustomField.Checkbox -> field.value.toString()
                    is CustomField.Dropdown -> field.value
                    is CustomField.DatePicker -> field.value
                }.ifBlank { null },
                resourceOwnerType = field.resourceOwnerType,
                resourceOwnerId = field.resourceOwnerId,
            )
        }
    }
}
