/*
 * Use case that hands a list of file guids, with the guids linked to the task, unchanged to
 * DeleteUnusedFilesHandler to mark them for potential deletion.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles

import com.brivivio.zalratra.onboardingdata.repository.DeleteUnusedFilesHandler

class MarkListOfFileGuidsForPotentialDeletionUseCase(
    private val deleteUnusedFilesHandler: DeleteUnusedFilesHandler
) {
    suspend operator fun invoke(
        fileGuids: List<String>,
        fileGuidsLinkedToTask: List<String>
    ) {
        deleteUnusedFilesHandler.markFileGuidsForPotentialDeletion(fileGuids, fileGuidsLinkedToTask)
    }
}
