/*
 * Fetches signed file info for every initial document that already has a guid, running the fetches
 * concurrently inside one coroutine on the given scope.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

fun fetchFileNamesForInitialFiles(
    scope: CoroutineScope,
    files: List<DocumentFile>,
    viewModel: SkillFormViewModel
) {
    scope.launch {
        // Only files that already have a guid get a fetch job
        files.mapNotNull {
            val fileGuid = it.fileGuid
            if (fileGuid != null) {
                // Each async is a child of the launched coroutine, so the fetches overlap, and
                // awaitAll waits until all of them finish.
                async {
                    fetchFileNameForFile(
                        viewModel = viewModel,
                        fileGuid = fileGuid,
                        file = it
                    )
                }
            } else {
                null
            }
        }.awaitAll()
    }
}
