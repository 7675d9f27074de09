/*
 * Converts between form field definitions, the per-field metadata map that holds what the user
 * entered or uploaded, and the map of validation errors, both keyed by field id. toFormFieldsUi
 * and toCustomFieldsUi take definitions, metadata and errors and produce UI models, merging stored
 * values back into the fields and attaching errors. getFormFieldsWithMetadata goes the other way
 * and rebuilds metadata from a loaded UI state. The reified uiState helper applies an error to
 * composite metadata for toFormFieldsUi, while toCustomFieldsUi repeats that logic inline.
 * getImeAction picks a text field's keyboard action from the kind of field that follows it.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.ui.text.input.ImeAction
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

// Turns the loaded form fields' UI states into form fields paired with their metadata.
// Fields without metadata (hyperlinks, attachments, display text) are skipped.
internal fun FormFieldViewModel.UiState.Loaded.getFormFieldsWithMetadata(): List<FormFieldWithMetadata> {
    // Each UI entry's formField is switched on by kind, and the result keeps the order of
    // formFieldsUi. Checkbox becomes a CheckboxFieldUiState, and Dropdown, EditText, Radio, Date
    // and Ssn become a SimpleFormFieldUiState, each built from the field's current value, its
    // defaultValue and its state. Interests, ProfilePhoto, SchoolEducation, Signature, UserUpload
    // and Multiselect hand back the metadata they already carry. DisplayText, Attachment and
    // Hyperlink yield null and mapNotNull drops them, so [EditText, Hyperlink, Checkbox] gives two
    // entries.
    return formFieldsUi.map { it.formField }.mapNotNull { field ->
        when (field) {
            is FormFieldWithUiState.DisplayText -> null
            is FormFieldWithUiState.Attachment -> null
            is FormFieldWithUiState.Checkbox -> CheckboxFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.Dropdown -> SimpleFormFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.EditText -> SimpleFormFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.Hyperlink -> null
            is FormFieldWithUiState.Radio -> SimpleFormFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.Date -> SimpleFormFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.Interests -> field.uiState
            is FormFieldWithUiState.ProfilePhoto -> field.uiState
            is FormFieldWithUiState.SchoolEducation -> field.uiState
            is FormFieldWithUiState.Signature -> field.uiState
            is FormFieldWithUiState.UserUpload -> field.uiState
            is FormFieldWithUiState.Ssn -> SimpleFormFieldUiState(
                field.field.value,
                field.field.defaultValue,
                field.state
            )

            is FormFieldWithUiState.Multiselect -> field.uiState
        }?.let {
            // This runs only for non-null metadata. It pairs the definition held by the UI entry,
            // with any user value already merged into it, with that metadata, so callers get the
            // definition and its state together.
            FormFieldWithMetadata(field.field, it)
        }
    }
}

// Pairs each loaded form field with its UI state: values the user entered are copied from the
// metadata into the field, composite fields carry their metadata with the current error applied.
fun toFormFieldsUi(
    fieldsDefinition: List<FormField>,
    metadata: Map<String, FormFieldMetadata>,
    fieldsErrors: Map<String, FormFieldError>,
): ImmutableList<FormFieldUi> =
    fieldsDefinition.mapIndexed { i, formField ->
        val state = metadata[formField.id]?.state ?: State.Enabled
        // The safe cast yields null when the id has no metadata and also when its metadata is
        // another type, such as CheckboxFieldUiState. In both cases a simple field keeps the value
        // from its definition. Example: an EditText whose metadata is a SimpleFormFieldUiState
        // with value "abc" is copied with value "abc", whatever the definition held. With no
        // metadata at all, the state above also falls back to Enabled.
        val simpleValue = (metadata[formField.id] as? SimpleFormFieldUiState)?.value
        // The when is used as a value and has no else branch, so a new FormField subtype will not
        // compile until it gets a branch here. Plain input kinds copy the user's value into the
        // field, and DisplayText and Hyperlink are wrapped as they are. Composite kinds go through
        // uiState, which needs a metadata entry of the matching type for the id. Only EditText and
        // Ssn get an imeAction, computed from their position i in fieldsDefinition.
        val fieldWithUiState = when (formField) {
            is FormField.DisplayText -> FormFieldWithUiState.DisplayText(formField, state)
            is FormField.Hyperlink -> FormFieldWithUiState.Hyperlink(formField, state)
            is FormField.EditText -> FormFieldWithUiState.EditText(
                field = formField.copy(value = simpleValue ?: formField.value),
                state = state,
                imeAction = fieldsDefinition.getImeAction(i),
            )
            is FormField.Ssn -> FormFieldWithUiState.Ssn(
                field = formField.copy(value = simpleValue ?: formField.value),
                state = state,
                imeAction = fieldsDefinition.getImeAction(i),
            )
            is FormField.Checkbox -> FormFieldWithUiState.Checkbox(
                field = formField.copy(
                    value = (metadata[formField.id] as? CheckboxFieldUiState)?.value ?: formField.value,
                ),
                state = state,
            )
            is FormField.Dropdown -> FormFieldWithUiState.Dropdown(formField.copy(value = simpleValue ?: formField.value), state)
            is FormField.Radio -> FormFieldWithUiState.Radio(formField.copy(value = simpleValue ?: formField.value), state)
            is FormField.Date -> FormFieldWithUiState.Date(formField.copy(value = simpleValue ?: formField.value), state)
            is FormField.MultiSelect -> formField.uiState<MultiSelectFormFieldUiState>(metadata, fieldsErrors).let {
                // The field's value is replaced by selectedOptions from the error-annotated
                // metadata, so the definition and the ui state passed with it show the same
                // selection. The state enum still comes from the generic lookup above.
                FormFieldWithUiState.Multiselect(formField.copy(value = it.selectedOptions), state, it)
            }
            is FormField.Interests -> formField.uiState<InterestFormFieldUiState>(metadata, fieldsErrors).let {
                // This follows the MultiSelect pattern. The interests held in metadata become the
                // field's value, and the metadata with the current error applied becomes the
                // entry's ui state.
                FormFieldWithUiState.Interests(formField.copy(value = it.interests), state, it)
            }
            is FormField.SchoolEducation -> formField.uiState<EducationFormFieldUiState>(metadata, fieldsErrors).let {
                // The same pattern applies with schoolList. In contrast, UserUpload, ProfilePhoto,
                // Signature and Attachment below keep their definition unchanged and carry the
                // user's data only in their ui state.
                FormFieldWithUiState.SchoolEducation(formField.copy(value = it.schoolList), state, it)
            }
            is FormField.UserUpload -> FormFieldWithUiState.UserUpload(
                formField,
                state,
                formField.uiState(metadata, fieldsErrors),
            )
            is FormField.ProfilePhoto -> FormFieldWithUiState.ProfilePhoto(
                formField,
                state,
                formField.uiState(metadata, fieldsErrors),
            )
            is FormField.Signature -> FormFieldWithUiState.Signature(
                formField,
                state,
                formField.uiState(metadata, fieldsErrors),
            )
            is FormField.Attachment -> FormFieldWithUiState.Attachment(
                formField,
                state,
                formField.uiState(metadata, fieldsErrors),
            )
        }
        // hasError tests for the key, and formFieldError reads the value from the same map.
        // Because the map's values are non-null, hasError is true exactly when formFieldError is
        // non-null. A field whose id is absent from fieldsErrors gets false and null.
        FormFieldUi(
            formField = fieldWithUiState,
            hasError = formField.hasError(fieldsErrors),
            formFieldError = formField.error(fieldsErrors),
        )
    }.toImmutableList()

/**
 * Picks the keyboard action for the field at index by looking one step ahead in the same list.
 * Example: for [EditText, EditText, Checkbox, EditText], index 0 gives Next, index 1 gives Default
 * because a checkbox follows, and index 3 gives Done as the last entry. Taking BaseFormField lets
 * both toFormFieldsUi and toCustomFieldsUi use it. Both pass the index from mapIndexed over the
 * same list, so it is always within range.
 */
private fun List<BaseFormField>.getImeAction(
    index: Int,
): ImeAction = when {
    // This test must come first. For the last entry, index + 1 would be past the end, and the
    // lookups below would throw.
    index == lastIndex -> ImeAction.Done
    // Only an EditText from either hierarchy counts as a text field to move focus to. Any other
    // following kind, Ssn included, falls through to Default.
    this[index + 1] is FormField.EditText -> ImeAction.Next
    // This is the same check for custom fields, which matters when the list comes from
    // toCustomFieldsUi. A following CustomField.DecimalEditText is not matched here and yields
    // Default.
    this[index + 1] is CustomField.EditText -> ImeAction.Next
    else -> ImeAction.Default
}

// Returns the field's metadata with its current validation error applied.
@Suppress("UNCHECKED_CAST")
inline fun <reified T : FormFieldMetadata> BaseFormField.uiState(
    metadata: Map<String, FormFieldMetadata>,
    fieldsErrors: Map<String, FormFieldError>,
): T {
    // Dispatches on the field's own kind and casts metadata[id] to the state type that kind
    // stores, so the map must hold an entry of that type for the id or the cast throws. Because T
    // is reified, the final as T is checked at runtime and also throws when the caller asks for a
    // type the branch does not produce. Interests, SchoolEducation, Attachment and MultiSelect get
    // error set to the current lookup, which clears an earlier error when none is recorded. Every
    // other kind returns its metadata unchanged through else.
    return when (this) {
        is FormField.UserUpload, is FormField.ProfilePhoto -> {
            // UserUpload and ProfilePhoto share UserUploadFormFieldUiState, so one branch handles
            // both. Its result depends on which upload stage the metadata is in.
            val uiState = metadata[id] as UserUploadFormFieldUiState
            // Only Empty and Uploaded react to the error map. Loading and an existing Error are
            // returned as stored, so this function never replaces an upload in progress with a
            // validation error.
            when (uiState) {
                is UserUploadFormFieldUiState.Empty -> {
                    // Empty has no field to hold an error, so a recorded error replaces the state
                    // with Error(error). Without an error, the Empty state is returned. Example:
                    // an Empty upload whose id has an entry in fieldsErrors comes back as Error
                    // wrapping that entry.
                    this.error(fieldsErrors)?.let { UserUploadFormFieldUiState.Error(it) } ?: uiState
                }
                is UserUploadFormFieldUiState.Uploaded -> {
                    // The uploaded data is kept and only error is replaced. When the id has no
                    // entry, error becomes null, so an earlier error on an uploaded file is
                    // cleared.
                    uiState.copy(error = this.error(fieldsErrors))
                }
                is UserUploadFormFieldUiState.Loading,
                is UserUploadFormFieldUiState.Error,
                -> uiState
            } as T
        }
        is FormField.Signature -> {
            // Signature metadata wraps a SignatureFormUiState. The branch below switches on that
            // inner state, but it returns the outer SignatureFormFieldUiState in both cases.
            val uiState = metadata[id] as SignatureFormFieldUiState
            // Both inner states are treated alike: copyError is applied only when an error is
            // recorded. Unlike the copy(error = ...) branches below, a missing error leaves the
            // stored state as it is rather than resetting its error.
            when (uiState.signatureFormUiState) {
                is SignatureFormUiState.Empty -> {
                    // For an empty signature with a recorded error, the outer state gets the error
                    // through copyError. Otherwise it is returned unchanged.
                    this.error(fieldsErrors)?.let { uiState.copyError(it) } ?: uiState
                }
                is SignatureFormUiState.Present -> {
                    // A present signature follows the same rule, so a drawn signature can still
                    // carry a validation error.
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
 * Looks up the field's id in the error map and returns null when the id has no entry. Every
 * builder here uses it to attach an error to a field, or to set a null one.
 */
fun BaseFormField.error(fieldsErrors: Map<String, FormFieldError>) = fieldsErrors[id]

/**
 * Tests only whether the id is a key, without reading the error. toFormFieldsUi uses it for
 * FormFieldUi.hasError next to the value from error().
 */
fun BaseFormField.hasError(fieldsErrors: Map<String, FormFieldError>) =
    fieldsErrors.containsKey(id)

// Turns a list of custom fields into their UI models, resolving each field's metadata state
// (with its error applied) and taking the field value from it.
fun List<CustomField>.toCustomFieldsUi(
    metadata: Map<String, FormFieldMetadata>,
    fieldsErrors: Map<String, FormFieldError>,
): ImmutableList<CustomFieldUi> =
    mapIndexed { i, formField ->
        val baseField: BaseFormField = formField
        // The when is the lambda's value and has no else branch, so each CustomField kind needs
        // its own branch: Checkbox, DatePicker, Dropdown, EditText, NumberPicker and
        // DecimalEditText. Each branch copies the field with a value read from metadata under its
        // id; in the fallback case the metadata is cast to CheckboxFieldUiState for Checkbox and
        // to SimpleFormFieldUiState for the rest. There is no fallback to the definition's value,
        // so a missing or differently typed entry makes the cast throw. Every branch sets
        // formFieldError, and only EditText and DecimalEditText also get an imeAction from
        // getImeAction over this list.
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
                formFieldError = formField.error(fieldsErrors),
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
                formFieldError = formField.error(fieldsErrors),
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
                formFieldError = formField.error(fieldsErrors),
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
                formFieldError = formField.error(fieldsErrors),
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
                formFieldError = formField.error(fieldsErrors),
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
                formFieldError = formField.error(fieldsErrors),
                imeAction = getImeAction(i),
            )
        }
    }.toImmutableList()
