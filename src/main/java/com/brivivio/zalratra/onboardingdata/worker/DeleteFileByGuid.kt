package com.brivivio.zalratra.onboardingdata.worker

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Deletes the file by its GUID and records the GUID as removed on success or as failed otherwise.
 */
internal suspend fun DeleteUnusedFilesWorker.deleteFileByGuid(
    guid: String,
    fileGuidsToBeRemovedFromDb: CopyOnWriteArrayList<String>,
    fileGuidsThatFailedToDelete: CopyOnWriteArrayList<String>
) {
    // A failed deleteFile result is recorded, not thrown; CopyOnWriteArrayList lets parallel
    // deletions append to shared lists.
    onboardingRepository.deleteFile(guid).exceptionOrNull().let {
        if (it == null) {
            fileGuidsToBeRemovedFromDb.add(guid)
        } else {
            fileGuidsThatFailedToDelete.add(guid)
        }
    }
}
