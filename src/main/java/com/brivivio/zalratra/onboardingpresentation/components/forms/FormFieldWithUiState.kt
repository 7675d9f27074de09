/*
 * Wraps each kind of onboarding form field from the domain model with the presentation data needed
 * to show it. Each variant of the sealed interface pairs one FormField subtype with a State that
 * defaults to State.Enabled. Some variants add a keyboard ImeAction or their own UI state object.
 * Because the hierarchy is sealed, an exhaustive when over it must handle every variant, so adding
 * one makes such callers update.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.ui.text.input.ImeAction
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

sealed interface FormFieldWithUiState {
    /**
     * Each variant narrows this to its matching FormField subtype, so code that has matched a
     * variant gets the typed field without a cast.
     */
    val field: FormField
    val state: State

    data class DisplayText(
        override val field: FormField.DisplayText,
        override val state: State = State.Enabled,
    ) : FormFieldWithUiState

    data class Hyperlink(
        override val field: FormField.Hyperlink,
        override val state: State = State.Enabled,
    ) : FormFieldWithUiState

    /**
     * Text entry variants take an ImeAction with no default, so whoever builds them must choose
     * the keyboard action, such as moving to the next field.
     */
    data class EditText(
        override val field: FormField.EditText,
        override val state: State = State.Enabled,
        val imeAction: ImeAction
    ) : FormFieldWithUiState

    data class Ssn(
        override val field: FormField.Ssn,
        override val state: State = State.Enabled,
        val imeAction: ImeAction
    ) : FormFieldWithUiState

    data class Checkbox(
        override val field: FormField.Checkbox, override val state: State = State.Enabled
    ) : FormFieldWithUiState

    data class Radio(
        override val field: FormField.Radio, override val state: State = State.Enabled
    ) : FormFieldWithUiState

    data class Dropdown(
        override val field: FormField.Dropdown, override val state: State = State.Enabled
    ) : FormFieldWithUiState

    /**
     * Like the other variants with a uiState, the state object has no default and must be
     * supplied; copy replaces it without touching the field.
     */
    data class Multiselect(
        override val field: FormField.MultiSelect, override val state: State = State.Enabled,
        val uiState: MultiSelectFormFieldUiState,
    ) : FormFieldWithUiState

    data class Date(
        override val field: FormField.Date, override val state: State = State.Enabled
    ) : FormFieldWithUiState

    data class Interests(
        override val field: FormField.Interests,
        override val state: State = State.Enabled,
        val uiState: InterestFormFieldUiState,
    ) : FormFieldWithUiState

    data class SchoolEducation(
        override val field: FormField.SchoolEducation,
        override val state: State = State.Enabled,
        val uiState: EducationFormFieldUiState,
    ) : FormFieldWithUiState

    data class UserUpload(
        override val field: FormField.UserUpload,
        override val state: State = State.Enabled,
        val uiState: UserUploadFormFieldUiState,
    ) : FormFieldWithUiState

    data class Signature(
        override val field: FormField.Signature,
        override val state: State = State.Enabled,
        val uiState: SignatureFormFieldUiState,
    ) : FormFieldWithUiState

    data class Attachment(
        override val field: FormField.Attachment,
        override val state: State = State.Enabled,
        val uiState: AttachmentFormFieldUiState,
    ) : FormFieldWithUiState

    /**
     * Uses the same UserUploadFormFieldUiState type as UserUpload.
     */
    data class ProfilePhoto(
        override val field: FormField.ProfilePhoto,
        override val state: State = State.Enabled,
        val uiState: UserUploadFormFieldUiState,
    ) : FormFieldWithUiState
}
