/*
 * Builds fixed test ids for the start-from-scratch form's fields, field errors, attachment status
 * tags and hyperlink. Each id comes from a FormsTestIds helper given a label, so a field and its
 * error id are built from the same label string.
 */
package com.brivivio.zalratra.onboardingpresentation.startfromscratch

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormsTestIds

object OnboardingStartFromScratchTestIds {
    /**
     * Each label constant builds a field id, and all but the checkbox also build an error id, so
     * changing one constant changes both ids together.
     */
    private const val TEXT_AREA_FIELD_NAME = "Long Text Box Name"
    private const val TEXT_INPUT_FIELD_NAME = "Short Text Box Name"
    private const val CHECKBOX_FIELD_NAME = "Checkbox Question"
    private const val USER_UPLOAD_FIELD_NAME = "Document Upload Name"
    val textAreaField: NativeTestId = FormsTestIds.getEditTextTestId(TEXT_AREA_FIELD_NAME)
    val textAreaError = FormsTestIds.getFieldErrorTestId(TEXT_AREA_FIELD_NAME)
    val textInputField: NativeTestId = FormsTestIds.getEditTextTestId(TEXT_INPUT_FIELD_NAME)
    val textInputError = FormsTestIds.getFieldErrorTestId(TEXT_INPUT_FIELD_NAME)
    val checkboxField: NativeTestId = FormsTestIds.getCheckboxTestId(CHECKBOX_FIELD_NAME)
    val attachmentField: NativeTestId = FormsTestIds.getAttachmentTestId("MobileTest")
    /**
     * Status tag ids take the tag text, "Unread" or "Viewed", rather than a field label.
     */
    val attachmentNotReadTag: NativeTestId = FormsTestIds.getAttachmentStatusTagId("Unread")
    val attachmentViewedTag: NativeTestId = FormsTestIds.getAttachmentStatusTagId("Viewed")
    val hyperlinkField: NativeTestId = FormsTestIds.getHyperlinkTestId("Hyperlink Title")
    val userUploadField: NativeTestId = FormsTestIds.getUserUploadTestId(USER_UPLOAD_FIELD_NAME)
    val userUploadError = FormsTestIds.getFieldErrorTestId(USER_UPLOAD_FIELD_NAME)

    /**
     * These pass labels that differ from the constants above, so they are separate entries, not
     * aliases of textInputField or textAreaField.
     */
    val shortTextBoxField = FormsTestIds.getEditTextTestId("Short text box")
    val longTextBoxField = FormsTestIds.getEditTextTestId("Long text box")
}
