package com.brivivio.zalratra.onboardingdata.worker

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Updates the stored files with the deleted and the failed GUIDs in one call.
 */
internal suspend fun DeleteUnusedFilesWorker.updateStorageAfterDeletion(
    fileGuidsToBeRemovedFromDb: CopyOnWriteArrayList<String>,
    fileGuidsThatFailedToDelete: CopyOnWriteArrayList<String>
) {
    // Both lists go in together so deleted and failed GUIDs are stored in one update.
    updateFilesInStorage(
        fileGuidsToBeRemovedFromDb,
        fileGuidsThatFailedToDelete
    )
}
