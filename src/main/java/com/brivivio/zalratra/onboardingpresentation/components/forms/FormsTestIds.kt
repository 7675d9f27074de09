/*
 * Builds the identifiers UI tests use to find onboarding form components. Per-field tags join a
 * fixed dotted prefix for the component kind with the field label, state or title, so two fields
 * of the same kind need different labels to be told apart. Error texts are matched by string
 * resource plus format arguments instead. Single elements such as containers, submit buttons and
 * the error banner get constant tags.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object FormsTestIds {
    fun getEditTextTestId(label: String) = NativeTestId.Tag("onboarding.components.forms.editText.$label")
    fun getDropdownTestId(label: String) = NativeTestId.Tag("onboarding.components.forms.dropdown.$label")
    fun getSSNInputTestId(label: String) = NativeTestId.Tag("onboarding.components.forms.ssn_input.$label")
    fun getDateInputTestId(label: String) = NativeTestId.Tag("onboarding.components.forms.date_input.$label")
    fun getCheckboxTestId(label: String) = NativeTestId.Tag("onboarding.components.forms.checkbox.$label")
    fun getHyperlinkTestId(label: String) = NativeTestId.Tag("onboarding.components.forms.hyperlink.$label")
    fun getPhotoPickerTestId(label: String) = NativeTestId.Tag("onboarding.components.forms.photo_picker.$label")
    fun getMultiSelectTestId(label: String) = NativeTestId.Tag("onboarding.components.forms.multi_select.$label")

    fun getAttachmentTestId(state: String) = NativeTestId.Tag("onboarding.components.forms.attachment.$state")
    fun getAttachmentStatusTagId(title: String) = NativeTestId.Tag("onboarding.components.forms.attachment.status.$title")

    fun getUserUploadTestId(label: String) = NativeTestId.Tag("onboarding.components.forms.user_upload.$label")
    /**
     * Matched by the rendered required-field error text, with the label spread into the resource's
     * vararg format arguments. The resource is named through the onboarding module's fully
     * qualified R because the imported R belongs to core presentation.
     */
    fun getFieldErrorTestId(label: String): NativeTestId = NativeTestId.Text(
        id = com.brivivio.zalratra.onboardingpresentation.R.string.onboarding_form_field_required_error,
        formatArgs = *arrayOf(label)
    )
    /**
     * Uses the same pattern with the numeric limit as the only format argument, so the expected
     * text changes with the maxSize passed in.
     */
    fun getFileUploadMaxSizeError(maxSize: Int): NativeTestId = NativeTestId.Text(
        id = com.brivivio.zalratra.onboardingpresentation.R.string.onboarding_form_upload_file_size_exceeded_error,
        formatArgs = *arrayOf(maxSize)
    )

    val multiSelectScrollableContainer = NativeTestId.Tag("onboarding.components.forms.multi_select.scrollable_container")
    val multiSelectSubmitButton = NativeTestId.Tag("onboarding.components.forms.multi_select.submit_button")

    val scrollableContainer = NativeTestId.Tag("onboarding.components.forms.scrollable_container")
    val dropdownScrollableContainer = NativeTestId.Tag("onboarding.components.forms.dropdown.scrollable_container")
    val profilePhotoUploadButton = NativeTestId.Tag("onboarding.components.forms.profile_photo.upload_button")
    val profilePhotoMenuButton = NativeTestId.Tag("onboarding.components.forms.profile_photo.menu_button")
    val errorBanner = NativeTestId.Tag("onboarding.components.forms.error_banner")
    /**
     * Resolved through the core presentation R imported above, not the onboarding one used by the
     * two error helpers.
     */
    val requiredFieldLabel: NativeTestId = NativeTestId.Text(R.string.form_field_required, true)
    val dropdownSubmitButton = NativeTestId.Tag("onboarding.components.forms.dropdown.submit_button")
}
