/*
 * Removes a document file: if it has a guid, marks it as possibly deletable against the task's
 * initial guids, then deletes its draft document.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile
import kotlinx.coroutines.launch

fun removeDocumentFile(
    itToRemove: DocumentFile,
    viewModel: SkillFormViewModel
) {
    viewModel.viewModelScope.launch {
        val guid = itToRemove.fileGuid
        // A file without a guid launches a coroutine that does nothing.
        if (guid != null) {
            viewModel.markSingleFileGuidForPotentialDeletionUseCase(
                fileGuid = guid,
                fileGuidsLinkedToTask = viewModel.initialFileGuids
            )
            viewModel.deleteDraftDocument(guid)
        }
    }
}
