/*
 * Declares suspend operations that move file GUIDs between pending-decision, saving-in-progress
 * and to-be-deleted marks, plus one call with no arguments that deletes all files.
 */
package com.brivivio.zalratra.onboardingdata.repository

interface DeleteUnusedFilesHandlerInternal {
    suspend fun markPendingDecisionFileStatusesToSavingInProgress(fileGuids: List<String>)
    suspend fun markSavingInProgressStatusesToPendingDecision(fileGuids: List<String>)
    suspend fun markFileGuidsToBeDeleted(fileGuids: List<String>)
    suspend fun markFileGuidNotLinkedToTaskForPotentialDeletion(fileGuid: String)
    suspend fun revokeFilesFromPotentialDeletionAndMarkTheRestToBeDeleted(fileGuids: List<String>)
    suspend fun deleteAllFiles()
}
