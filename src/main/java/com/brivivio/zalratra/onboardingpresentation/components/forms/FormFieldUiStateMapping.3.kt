package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

// Turns a list of custom fields into their UI models, resolving each field's metadata state
// (with its error applied) and taking the field value from it.
fun List<CustomField>.toCustomFieldsUi(
    metadata: Map<String, FormFieldMetadata>,
    fieldsErrors: Map<String, FormFieldError>,
): ImmutableList<CustomFieldUi> =
    mapIndexed { i, formField ->
        val baseField: BaseFormField = formField
        // The outer when is an expression with no else branch, so it must cover every CustomField
        // subtype. A new subtype fails to compile until it gets its own branch here. Each branch
        // rebuilds the field with copy(value = ...) and wraps it in a CustomFieldUi. The result
        // keeps the input order and size, and an empty list maps to an empty ImmutableList.
        when (formField) {
            is CustomField.Checkbox -> CustomFieldUi(
                field = formField.copy(
                    value = when (baseField) {
                        is FormField.UserUpload -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as CheckboxFieldUiState
                            }.value

                        is FormField.ProfilePhoto -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors,                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as CheckboxFieldUiState
                            }.value

                        is FormField.Attachment -> ((metadata[formField.id] as AttachmentFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as CheckboxFieldUiState
                            ).value

                        is FormField.Interests -> ((metadata[formField.id] as InterestFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as CheckboxFieldUiState
                            ).value

                        is FormField.SchoolEducation -> ((metadata[formField.id] as EducationFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as CheckboxFieldUiState
                            ).value

                        is FormField.MultiSelect -> ((metadata[formField.id] as MultiSelectFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as CheckboxFieldUiState
                            ).value

                        is FormField.Signature -> (metadata[formField.id] as SignatureFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState.signatureFormUiState) {
                                    is SignatureFormUiState.Empty -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState

                                    is SignatureFormUiState.Present -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as CheckboxFieldUiState
                            }
                            .value

                        else -> (metadata[formField.id] as CheckboxFieldUiState)
                            .value
                    }
                ),
                error = formField.error(fieldsErrors),
            )

            is CustomField.DatePicker -> CustomFieldUi(
                field = formField.copy(
                    value = when (baseField) {
                        is FormField.UserUpload -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors,                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        is FormField.ProfilePhoto -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors,                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        is FormField.Attachment -> ((metadata[formField.id] as AttachmentFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.Interests -> ((metadata[formField.id] as InterestFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.SchoolEducation -> ((metadata[formField.id] as EducationFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.MultiSelect -> ((metadata[formField.id] as MultiSelectFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.Signature -> (metadata[formField.id] as SignatureFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState.signatureFormUiState) {
                                    is SignatureFormUiState.Empty -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState

                                    is SignatureFormUiState.Present -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        else -> (metadata[formField.id] as SimpleFormFieldUiState)
                            .value
                    }
                ),
                error = formField.error(fieldsErrors),
            )

            is CustomField.Dropdown -> CustomFieldUi(
                field = formField.copy(
                    value = when (baseField) {
                        is FormField.UserUpload -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors,                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        is FormField.ProfilePhoto -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors,                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        is FormField.Attachment -> ((metadata[formField.id] as AttachmentFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.Interests -> ((metadata[formField.id] as InterestFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.SchoolEducation -> ((metadata[formField.id] as EducationFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.MultiSelect -> ((metadata[formField.id] as MultiSelectFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.Signature -> (metadata[formField.id] as SignatureFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState.signatureFormUiState) {
                                    is SignatureFormUiState.Empty -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState

                                    is SignatureFormUiState.Present -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        else -> (metadata[formField.id] as SimpleFormFieldUiState)
                            .value
                    }
                ),
                error = formField.error(fieldsErrors),
            )

            is CustomField.EditText -> CustomFieldUi(
                field = formField.copy(
                    value = when (baseField) {
                        is FormField.UserUpload -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors,                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        is FormField.ProfilePhoto -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors,                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        is FormField.Attachment -> ((metadata[formField.id] as AttachmentFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.Interests -> ((metadata[formField.id] as InterestFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.SchoolEducation -> ((metadata[formField.id] as EducationFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.MultiSelect -> ((metadata[formField.id] as MultiSelectFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.Signature -> (metadata[formField.id] as SignatureFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState.signatureFormUiState) {
                                    is SignatureFormUiState.Empty -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState

                                    is SignatureFormUiState.Present -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        else -> (metadata[formField.id] as SimpleFormFieldUiState)
                            .value
                    }
                ),
                error = formField.error(fieldsErrors),
                imeAction = getImeAction(i),
            )

            is CustomField.NumberPicker -> CustomFieldUi(
                field = formField.copy(
                    value = when (baseField) {
                        is FormField.UserUpload -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors,                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        is FormField.ProfilePhoto -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors,                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        is FormField.Attachment -> ((metadata[formField.id] as AttachmentFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.Interests -> ((metadata[formField.id] as InterestFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.SchoolEducation -> ((metadata[formField.id] as EducationFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.MultiSelect -> ((metadata[formField.id] as MultiSelectFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.Signature -> (metadata[formField.id] as SignatureFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState.signatureFormUiState) {
                                    is SignatureFormUiState.Empty -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState

                                    is SignatureFormUiState.Present -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        else -> (metadata[formField.id] as SimpleFormFieldUiState)
                            .value
                    }
                ),
                error = formField.error(fieldsErrors),
            )

            is CustomField.DecimalEditText -> CustomFieldUi(
                field = formField.copy(
                    value = when (baseField) {
                        is FormField.UserUpload -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors,
                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        is FormField.ProfilePhoto -> (metadata[formField.id] as UserUploadFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState) {
                                    is UserUploadFormFieldUiState.Empty -> formField.error(
                                        fieldsErrors,
                                    )?.let { error ->
                                        UserUploadFormFieldUiState.Error(error)
                                    } ?: fieldState
                                    is UserUploadFormFieldUiState.Uploaded -> fieldState.copy(
                                        error = formField.error(
                                            fieldsErrors,                                        ),
                                    )
                                    is UserUploadFormFieldUiState.Error,
                                    is UserUploadFormFieldUiState.Loading,
                                    -> fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        is FormField.Attachment -> ((metadata[formField.id] as AttachmentFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.Interests -> ((metadata[formField.id] as InterestFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.SchoolEducation -> ((metadata[formField.id] as EducationFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.MultiSelect -> ((metadata[formField.id] as MultiSelectFormFieldUiState)
                            .copy(error = formField.error(fieldsErrors)) as SimpleFormFieldUiState)
                            .value

                        is FormField.Signature -> (metadata[formField.id] as SignatureFormFieldUiState)
                            .let { fieldState ->
                                when (fieldState.signatureFormUiState) {
                                    is SignatureFormUiState.Empty -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState

                                    is SignatureFormUiState.Present -> formField.error(fieldsErrors)
                                        ?.let { error ->
                                            fieldState.copyError(error) ?: fieldState
                                        } ?: fieldState
                                }
                            }
                            .let { fieldState ->
                                fieldState as SimpleFormFieldUiState
                            }
                            .value

                        else -> (metadata[formField.id] as SimpleFormFieldUiState)
                            .value
                    }
                ),
                error = formField.error(fieldsErrors),
                imeAction = getImeAction(i),
            )
        }
    }.toImmutableList()
