/*
 * Renders UserUploadFormField in Compose previews, one per upload state: empty, error, loading,
 * uploaded, and uploaded with an error. Every preview passes the same mock form field, sets
 * isPreview to true, gives empty lambdas for the delete, retry and upload callbacks, and adds the
 * same xl padding, so only the uiState differs between them.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@LightModePreviews
@Composable
private fun EmptyPreview() {
    // The Empty state is built with no arguments, so this preview shows the field before any file
    // has been picked.
    UserUploadFormField(
        formField = MockData.mockPreviewUserUploadFormField,
        uiState = UserUploadFormFieldUiState.Empty(),
        isPreview = true,
        onDeleteAttachment = {},
        onUploadRetry = {},
        onTriggerUploadFlow = {},
        modifier = Modifier.padding(spacing.space_xl),
    )
}

@LightModePreviews
@Composable
private fun ErrorPreview() {
    // The error's fieldId and message are fixed sample values. Only the message text is meant to
    // appear in the rendered field.
    UserUploadFormField(
        formField = MockData.mockPreviewUserUploadFormField,
        uiState = UserUploadFormFieldUiState.Error(
            error = FormFieldError(
                fieldId = "Abc",
                message = UiText.DynamicString("Incorrect Photo Format"),
            ),
        ),
        isPreview = true,
        onDeleteAttachment = {},
        onUploadRetry = {},
        onTriggerUploadFlow = {},
        modifier = Modifier.padding(spacing.space_xl),
    )
}

@LightModePreviews
@Composable
private fun LoadingPreview() {
    // The Loading state has a file name but a null attachmentId, which shows an upload in progress
    // before any id exists.
    UserUploadFormField(
        formField = MockData.mockPreviewUserUploadFormField,
        uiState = UserUploadFormFieldUiState.Loading(
            fileName = "My_lovely_photo.png",
            attachmentId = null,
        ),
        isPreview = true,
        onDeleteAttachment = {},
        onUploadRetry = {},
        onTriggerUploadFlow = {},
        modifier = Modifier.padding(spacing.space_xl),
    )
}

@LightModePreviews
@Composable
private fun UploadedPreview() {
    // The long file name shows how the uploaded row draws a name that may not fit its width. The
    // positional arguments after the name are sample values.
    UserUploadFormField(
        formField = MockData.mockPreviewUserUploadFormField,
        uiState = UserUploadFormFieldUiState.Uploaded(
            fileName = "My_lovely_photo_attachment_with_long_text_too_test_ellipsis.png",
            "abc-def-123456-7890",
            false,
            null,
            null,
        ),
        isPreview = true,
        onDeleteAttachment = {},
        onUploadRetry = {},
        onTriggerUploadFlow = {},
        modifier = Modifier.padding(spacing.space_xl),
    )
}

@LightModePreviews
@Composable
private fun UploadedWithErrorPreview() {
    // This preview is the same as the uploaded one but adds a FormFieldError, so an uploaded file
    // and an error message appear together.
    UserUploadFormField(
        formField = MockData.mockPreviewUserUploadFormField,
        uiState = UserUploadFormFieldUiState.Uploaded(
            fileName = "My_lovely_photo.png",
            "abc-def-123456-7890",
            false,
            null,
            error = FormFieldError(
                fieldId = "mockFieldId",
                message = UiText.DynamicString("bla bla"),
            ),
        ),
        isPreview = true,
        onDeleteAttachment = {},
        onUploadRetry = {},
        onTriggerUploadFlow = {},
        modifier = Modifier.padding(spacing.space_xl),
    )
}
