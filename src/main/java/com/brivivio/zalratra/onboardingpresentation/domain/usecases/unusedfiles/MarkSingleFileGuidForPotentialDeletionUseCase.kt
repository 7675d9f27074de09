/*
 * Single-guid form of the list use case: wraps the guid in a one-element list and calls the same
 * handler method with the task-linked guids.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles

import com.brivivio.zalratra.onboardingdata.repository.DeleteUnusedFilesHandler

class MarkSingleFileGuidForPotentialDeletionUseCase(
    private val deleteUnusedFilesHandler: DeleteUnusedFilesHandler
) {
    suspend operator fun invoke(fileGuid: String, fileGuidsLinkedToTask: List<String>) {
        deleteUnusedFilesHandler.markFileGuidsForPotentialDeletion(listOf(fileGuid), fileGuidsLinkedToTask)
    }
}
