package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile

/**
 * Suspends until the signed file info for this single file has been fetched.
 */
suspend fun fetchFileNameForFile(
    viewModel: SkillFormViewModel,
    fileGuid: String,
    file: DocumentFile
) {
    // fetchSignedFileInfo is a member extension of the view model, so it is called on itself
    with(viewModel) {
        fetchSignedFileInfo(
            guid = fileGuid,
            file = file
        )
    }
}
