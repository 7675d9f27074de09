/*
 * Draws one file-upload form field: a label, a small gap, then content chosen by the caller's
 * upload state. The Empty and Error states show a browse button. The Loading state shows a spinner
 * beside the file name. The Uploaded state shows an outlined row that opens the file, with an
 * error label below it when an error is present. Every callback receives the field id, so one set
 * of handlers can serve many fields. The composables keep no state of their own beyond remembered
 * lambdas, and the previews render each state in the legacy theme.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.utils.UiText

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyFormFieldLabel
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.components.FileBrowser
import com.brivivio.zalratra.onboardingpresentation.components.OnboardingComponentsTestIds
import com.brivivio.zalratra.onboardingpresentation.components.progressindicator.FileLoadingIndicator
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

/**
 * The label takes its required suffix from the form field and its error flag from the UI state.
 * isEnabled controls only the browse button in the Empty and Error states and the delete button in
 * the Uploaded state; the Loading branch ignores it.
 */
@Composable
fun UserUploadFormField(
    formField: FormField.UserUpload,
    uiState: UserUploadFormFieldUiState,
    isEnabled: Boolean,
    onDeleteFileButtonClick: (fieldId: String) -> Unit,
    onOpenFileClick: (fieldId: String) -> Unit,
    onBrowseFilesClick: (fieldId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
  Column(modifier = modifier) {
    PctyFormFieldLabel(
        label = formField.label,
        showRequiredSuffix = formField.isRequired,
        isError = uiState.hasError,
    )

    Spacer(modifier = Modifier.height(spacing.space_xs))

    // Both browse branches share the same cloud-upload icon, so it is picked once, before the
    // branch.
    val icon = R.drawable.ic_cloud_arrow_up

    // Four states are handled here. The two browse states differ only in what they pass as
    // uploadError.
    when (uiState) {
      is UserUploadFormFieldUiState.Empty -> {
        // Passing a null uploadError makes the browser draw with no error. The remembered lambda
        // binds formField.id to the zero-argument click the browser expects. It is rebuilt only
        // when the field or the callback changes, so recompositions with the same inputs reuse one
        // lambda.
        FileBrowser(
            buttonLabel = stringResource(
                com.brivivio.zalratra.onboardingpresentation.R.string.onboarding_user_upload_form_field_browse_files_button
            ),
            uploadError = null,
            enabled = isEnabled,
            onBrowseFilesClick = remember(formField, onBrowseFilesClick) {
              { onBrowseFilesClick(formField.id) }
            },
            icon = icon,
        )
      }

      is UserUploadFormFieldUiState.Error -> {
        // The whole Error state object is handed to the browser as its uploadError, so the error
        // message comes from that state rather than from formField.
        FileBrowser(
            buttonLabel = stringResource(
                com.brivivio.zalratra.onboardingpresentation.R.string.onboarding_user_upload_form_field_browse_files_button
            ),
            uploadError = uiState,
            enabled = isEnabled,
            onBrowseFilesClick = remember(formField, onBrowseFilesClick) {
              { onBrowseFilesClick(formField.id) }
            },
            icon = icon,
        )
      }

      is UserUploadFormFieldUiState.Loading -> {
        // This branch wires no callbacks, so nothing can be browsed, opened or deleted while an
        // upload is in progress.
        FileLoading(fileName = uiState.fileName)
      }

      is UserUploadFormFieldUiState.Uploaded -> {
        // isEnabled maps only to canDelete. Opening the file through onOpenFileClick stays
        // available even when the field is disabled. The state's own isLoading and error flags
        // pass straight through.
        FileUploaded(
            fieldId = formField.id,
            fileName = uiState.fileName,
            canDelete = isEnabled,
            isLoading = uiState.isLoading,
            error = uiState.error,
            onFileDeleteButtonClick = onDeleteFileButtonClick,
            onOpenFileClick = onOpenFileClick,
        )
      }
    }
  }
}

/**
 * Spinner on the left, name on the right. weight(1f) gives the name all the remaining width, and
 * FileNameText cuts it to one ellipsized line.
 */
@Composable
fun FileLoading(
    fileName: String
) {
  RowWithOutline {
    FileLoadingIndicator(
        modifier = Modifier.padding(start = spacing.space_lg)
    )

    FileNameText(
        fileName = fileName,
        style = MaterialTheme.typography.body2,
        modifier = Modifier
            .weight(1f)
            .padding(all = spacing.space_xl)
    )
  }
}

/**
 * hasError is derived from whether error is non-null, and it is passed both to the outlined row
 * and to the row contents so they agree. For example, error = null gives an outline with no error
 * styling, a paperclip icon and no label underneath. The column's test tag is built from fileName,
 * not fieldId.
 */
@Composable
fun FileUploaded(
    fieldId: String,
    fileName: String,
    canDelete: Boolean,
    isLoading: Boolean,
    error: FormFieldError?,
    onFileDeleteButtonClick: (fieldId: String) -> Unit,
    onOpenFileClick: (fieldId: String) -> Unit,
) {
  Column(
      modifier = Modifier
          .testTag(
              OnboardingComponentsTestIds.getFileUploaded(
                  fileName
              )
          )
          .fillMaxWidth()
          .wrapContentHeight()
  ) {
    RowWithOutline(
        hasError = error.isNotNull(),
        onClick = remember(fieldId, onOpenFileClick) {
          { onOpenFileClick(fieldId) }
        },
    ) {
      FileUploadedStandard(
          fieldId = fieldId,
          fileName = fileName,
          isLoading = isLoading,
          canDelete = canDelete,
          hasError = error.isNotNull(),
          onDeleteClick = onFileDeleteButtonClick,
      )
    }
    // The error label is added below the row only when an error exists, and it is tagged by file
    // name for tests.
    error?.let {
      ErrorLabel(
          error = it,
          modifier = Modifier.testTag(
              OnboardingComponentsTestIds.getFileUploadError(
                  fileName
              )
          ),
      )
    }
  }
}

/**
 * Declared on RowScope so its children can use weight inside the outlined row. The error flag
 * swaps the leading icon, its tint and the delete glyph together. The trailing slot shows a
 * spinner while loading, otherwise a delete button if deletion is allowed, and otherwise nothing.
 */
@Composable
private fun RowScope.FileUploadedStandard(
    fieldId: String,
    fileName: String,
    isLoading: Boolean,
    canDelete: Boolean,
    hasError: Boolean,
    onDeleteClick: (fieldId: String) -> Unit,
) {
  // For example, hasError = true gives the red error icon plus a close glyph, and hasError = false
  // gives a paperclip plus a delete glyph.
  val icon = if (hasError) R.drawable.ic_filled_error_red else R.drawable.ic_paperclip
  val deleteIcon = if (hasError) R.drawable.ic_close else R.drawable.ic_delete

  Icon(
      painter = painterResource(id = icon),
      contentDescription = null,
      modifier = Modifier
          .padding(start = spacing.space_xl)
          .size(PctyIconSize.Lg.value),
      tint = if (hasError) {
        legacyErrorRed
      } else {
        legacyTextLight
      }
  )

  // With weight(1f) the name fills the space between the icons, so a long name is truncated
  // instead of pushing the trailing button off the row.
  FileNameText(
      fileName = fileName, modifier = Modifier
      .weight(1f)
      .padding(all = spacing.space_xl), style = MaterialTheme.typography.body2
  )

  // Loading takes priority over canDelete. While isLoading is true the delete button is hidden,
  // even on an enabled field.
  if (isLoading) {
    FileLoadingIndicator(
        modifier = Modifier.padding(end = spacing.space_xl)
    )
  } else if (canDelete) {
    // The delete button reports fieldId through its own remembered lambda, separate from the row's
    // open-file click.
    IconButton(
        modifier = Modifier.testTag(
            OnboardingComponentsTestIds.getFileUploadDeleteButton(
                fileName,
            )
        ),
        onClick = remember(fieldId, onDeleteClick) {
          { onDeleteClick(fieldId) }
        },
    ) {
      Icon(
          painter = painterResource(id = deleteIcon),
          contentDescription = null,
          modifier = Modifier.size(PctyIconSize.Lg.value),
          tint = legacyTextLight
      )
    }
  }
}

/**
 * Always a single line, with overflow shown as an ellipsis. Style and modifier come from the
 * caller, who supplies the weight and padding.
 */
@Composable
private fun FileNameText(
    fileName: String,
    style: TextStyle,
    modifier: Modifier,
) {
  Text(
      text = fileName,
      modifier = modifier,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = style,
  )
}

/**
 * The Empty state: a browse button with no error.
 */
@Preview
@Composable
private fun NoFileUploadedPreview() {
  LegacyBrivivioTheme {
    UserUploadFormField(
        formField = FormField.UserUpload(
            id = "fileId",
            contentPropertyValuesId = null,
            isRequired = false,
            label = "No file uploaded",
            propertyCode = FormField.PropertyCode.Unknown,
            value = "",
            fileName = "",
            fileNameContentPropertyValuesId = null,
            supportedMimeTypes = FormField.UserUpload.SupportedMimeTypes.All,
        ),
        uiState = UserUploadFormFieldUiState.Empty(),
        isEnabled = true,
        onDeleteFileButtonClick = {},
        onOpenFileClick = {},
        onBrowseFilesClick = {},
    )
  }
}

/**
 * The Error state, with a dynamic-string message shown through the browser.
 */
@Preview
@Composable
private fun NoFileUploadedErrorPreview() {
  LegacyBrivivioTheme {
    UserUploadFormField(
        formField = FormField.UserUpload(
            id = "fileId",
            contentPropertyValuesId = null,
            isRequired = false,
            label = "No file uploaded",
            propertyCode = FormField.PropertyCode.Unknown,
            value = "",
            fileName = "",
            fileNameContentPropertyValuesId = null,
            supportedMimeTypes = FormField.UserUpload.SupportedMimeTypes.All,
        ),
        uiState = UserUploadFormFieldUiState.Error(
            error = FormFieldError("fileId", UiText.DynamicString("Invalid file type")),
        ),
        isEnabled = true,
        onDeleteFileButtonClick = {},
        onOpenFileClick = {},
        onBrowseFilesClick = {},
    )
  }
}

/**
 * The Loading state. The spinner row shows the state's file name, not the form field's empty
 * fileName.
 */
@Preview
@Composable
private fun FileUploadingPreview() {
  LegacyBrivivioTheme {
    UserUploadFormField(
        formField = FormField.UserUpload(
            id = "fileId",
            contentPropertyValuesId = null,
            isRequired = false,
            label = "No file uploaded",
            propertyCode = FormField.PropertyCode.Unknown,
            value = "",
            fileName = "",
            fileNameContentPropertyValuesId = null,
            supportedMimeTypes = FormField.UserUpload.SupportedMimeTypes.All,
        ),
        uiState = UserUploadFormFieldUiState.Loading(
            fileName = "Loading File",
            fileSource = null,
        ),
        isEnabled = true,
        onDeleteFileButtonClick = {},
        onOpenFileClick = {},
        onBrowseFilesClick = {},
    )
  }
}

/**
 * Uploaded with no error: a paperclip icon and an enabled delete button.
 */
@Preview
@Composable
private fun FileUploadedPreview() {
  LegacyBrivivioTheme {
    UserUploadFormField(
        formField = FormField.UserUpload(
            id = "fileId",
            contentPropertyValuesId = null,
            isRequired = false,
            label = "Upload Complete",
            propertyCode = FormField.PropertyCode.Unknown,
            value = "",
            fileName = "",
            fileNameContentPropertyValuesId = null,
            supportedMimeTypes = FormField.UserUpload.SupportedMimeTypes.All,
        ),
        uiState = UserUploadFormFieldUiState.Uploaded(
            fileName = "Upload Complete",
            fileGuid = "fileGuid",
            fileSource = null,
            isLoading = false,
            error = null,
        ),
        isEnabled = true,
        onDeleteFileButtonClick = {},
        onOpenFileClick = {},
        onBrowseFilesClick = {},
    )
  }
}

/**
 * Uploaded with an error: a red error icon, a close glyph and the error label under the row.
 */
@Preview
@Composable
private fun FileUploadedWithErrorPreview() {
  LegacyBrivivioTheme {
    UserUploadFormField(
        formField = FormField.UserUpload(
            id = "fileId",
            contentPropertyValuesId = null,
            isRequired = false,
            label = "File Upload Error",
            propertyCode = FormField.PropertyCode.Unknown,
            value = "",
            fileName = "",
            fileNameContentPropertyValuesId = null,
            supportedMimeTypes = FormField.UserUpload.SupportedMimeTypes.All,
        ),
        uiState = UserUploadFormFieldUiState.Uploaded(
            fileName = "Upload Complete",
            fileGuid = "fileGuid",
            fileSource = null,
            isLoading = false,
            error = FormFieldError("fileId", UiText.DynamicString("Invalid file type")),
        ),
        isEnabled = true,
        onDeleteFileButtonClick = {},
        onOpenFileClick = {},
        onBrowseFilesClick = {},
    )
  }
}
