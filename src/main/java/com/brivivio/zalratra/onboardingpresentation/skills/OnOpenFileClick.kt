/*
 * Opens a document attachment by fetching its signed file info, then sends an open-url event on
 * success or a download-error event on failure, with the file flagged as uploading meanwhile.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile
import kotlinx.coroutines.launch

fun onOpenFileClick(
    file: DocumentFile,
    viewModel: SkillFormViewModel
) {
    viewModel.viewModelScope.launch {
        // A file already flagged, or with no guid, is ignored, so overlapping taps start no second
        // fetch.
        if (file.isUploading || file.fileGuid == null) return@launch
        viewModel.updateDocumentFile(file.copy(isUploading = true))
        viewModel.getSignedFileInfoUseCase(file.fileGuid, forceFetch = false)
            .onSuccess {
                viewModel._uiEvent.send(SkillFormViewModel.UiEvent.OpenAttachment(it.url))
            }.onFailure {
                viewModel._uiEvent.send(SkillFormViewModel.UiEvent.ShowAttachmentDownloadError)
            }
        // The flag is cleared from the original file copy after either outcome.
        viewModel.updateDocumentFile(file.copy(isUploading = false))
    }
}
