/*
 * Deletes two kinds of leftover files in a background job: remote files, tracked by GUID with a
 * status in storage, and local files, tracked as URI strings. The worker reads both lists, leaves
 * out any GUID that a FileUpload task field still references, and marks the remaining GUIDs
 * DeletionInProgress. It then runs every deletion in parallel and collects the outcomes in
 * thread-safe lists. Afterwards it writes the outcomes back to storage and rereads storage to
 * choose between success and retry.
 */
package com.brivivio.zalratra.onboardingdata.worker

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.utils.FileUriDeleter
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedFileDataStatus
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedLocalFilesData
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData
import com.brivivio.zalratra.onboardingdata.models.storage.entity.TaskFieldEntity
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingdata.storage.UnusedFilesToBeDeletedStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.UnusedFilesToBeDeletedStorageKeysFor
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistence
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker that deletes files that were uploaded to the server or saved in the local storage
 * but aren't used anymore in onboarding tasks.
 */
internal class DeleteUnusedFilesWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val unusedFilesStorage: Storage<UnusedFilesToBeDeletedStorageKeys>,
    internal val onboardingRepository: OnboardingRepository,
    internal val fileUriDeleter: FileUriDeleter,
    private val onboardingTaskFieldsPersistence: OnboardingTaskFieldsPersistence,
) : CoroutineWorker(context, workerParameters) {

    /**
     * Example: storage marks a, b and c ToBeDeleted, and a task field still references b, so only
     * a and c are deleted. If c fails, it is reset to ToBeDeleted, the final check finds {b, c} -
     * {b} = {c}, and the worker returns retry.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.Default) {
            val filesToBeDeleted = getFilesToBeDeleted()
            val filesNotToBeDeleted = getFilesNotToBeDeleted()

            // Excluded GUIDs keep their ToBeDeleted status in storage. They are never deleted
            // while a task field references them.
            val filesToBeDeletedWithExclusions = filesToBeDeleted - filesNotToBeDeleted

            val fileUrisToBeDeleted = getFileUrisToBeDeleted()

            if (filesToBeDeletedWithExclusions.isEmpty() && fileUrisToBeDeleted.isEmpty()) {
                // there is nothing to delete!
                return@withContext Result.success()
            }

            // The async children run on Dispatchers.Default and may append at the same time, so
            // these lists must tolerate concurrent writes.
            val successfullyDeletedFiles = CopyOnWriteArrayList<String>()
            val failedDeletionFiles = CopyOnWriteArrayList<String>()
            val successfullyDeletedFileUris = CopyOnWriteArrayList<Uri>()

            // Once marked DeletionInProgress, these GUIDs are no longer returned by
            // getFilesToBeDeleted. They come back only if updateFilesInStorage resets them after a
            // failure.
            changeFilesStatus(
                fileGuids = filesToBeDeletedWithExclusions,
                status = UnusedFileDataStatus.DeletionInProgress
            )

            val allJobs = filesToBeDeletedWithExclusions.map { fileGuid ->
                async {
                    // A failed remote delete, thrown or returned as a failed Result, is caught and
                    // recorded, so it does not cancel the other deletions running alongside it.
                    runCatching { onboardingRepository.deleteFile(fileGuid = fileGuid).getOrThrow() }
                        .fold(
                            onSuccess = {
                                successfullyDeletedFiles.add(fileGuid)
                            },
                            onFailure = {
                                failedDeletionFiles.add(fileGuid)
                            }
                        )
                }
            } + fileUrisToBeDeleted.map { uri ->
                async {
                    // The URI is recorded only after fileUriDeleter returns without throwing, so
                    // only recorded URIs are removed from storage.
                    fileUriDeleter(uri = uri)
                    successfullyDeletedFileUris.add(uri)
                }
            }

            allJobs.awaitAll()

            // The two updates write to different storage keys, RemoteFilesData and LocalFilesData,
            // so they can run in parallel.
            val storageJobs = listOf(
                async {
                    updateFilesInStorage(
                        successfullyDeletedFiles = successfullyDeletedFiles,
                        failedDeletionFiles = failedDeletionFiles,
                    )
                },
                async {
                    removeUrisFromStorage(uris = successfullyDeletedFileUris)
                }
            )

            storageJobs.awaitAll()

            // Either return Success or Retry, depending on how the files to be
            // deleted were replaced with the new values.
            if ((getFilesToBeDeleted() - getFilesNotToBeDeleted()).isNotEmpty()) {
                // A GUID can still be pending here because its deletion failed and was reset, or
                // because it was stored as ToBeDeleted during this run.
                Result.retry()
            } else if (getFileUrisToBeDeleted().isEmpty()) {
                Result.success()
            } else {
                // Local URIs remain in storage when their deletion did not complete or their path
                // did not match a stored string.
                Result.retry()
            }
        }
    }

    /**
     * The result holds GUIDs that are still in use. It is subtracted from the candidates both
     * before deleting and in the final retry check.
     */
    private suspend fun getFilesNotToBeDeleted(): Set<String> {
        val onboardingTaskFields = onboardingTaskFieldsPersistence.getFieldValuesForFieldType<TaskFieldContent>(
            type = TaskFieldEntity.Type.FileUpload
        )

        return onboardingTaskFields.map {
            val taskFieldContent = it.taskFieldContent
            // This cast throws ClassCastException if any field of type FileUpload carries
            // different content.
            taskFieldContent as TaskFieldContent.FileUpload
            taskFieldContent.fileGuid
        }.toSet()
    }

    /**
     * Only entries with status ToBeDeleted are returned. Entries marked DeletionInProgress are
     * skipped, and a missing record yields an empty set.
     */
    private suspend fun getFilesToBeDeleted(): Set<String> {
        val unusedRemoteFilesData: UnusedRemoteFilesData? = unusedFilesStorage.value(
            UnusedFilesToBeDeletedStorageKeysFor.RemoteFilesData
        )

        return unusedRemoteFilesData?.files
            ?.filter { it.status == UnusedFileDataStatus.ToBeDeleted }
            ?.map { it.fileGuid }
            ?.toSet() ?: emptySet()
    }

    private suspend fun getFileUrisToBeDeleted(): List<Uri> {
        val unusedLocalFilesData: UnusedLocalFilesData? = unusedFilesStorage.value(
            UnusedFilesToBeDeletedStorageKeysFor.LocalFilesData
        )

        // Each stored string is parsed back into a Uri. A missing record yields an empty list.
        return unusedLocalFilesData?.uris?.map { uri ->
            Uri.parse(uri)
        } ?: emptyList()
    }

    /**
     * Reads, rewrites and stores the whole remote list. Only entries whose GUID is in fileGuids
     * change. If nothing is stored, an empty list is written.
     */
    private suspend fun changeFilesStatus(fileGuids: Set<String>, status: UnusedFileDataStatus) {
        val remoteFileData: UnusedRemoteFilesData? = unusedFilesStorage.value(
            UnusedFilesToBeDeletedStorageKeysFor.RemoteFilesData
        )

        val updatedFilesData = (remoteFileData?.files ?: emptyList()).map { fileData ->
            if (fileGuids.contains(fileData.fileGuid)) {
                fileData.copy(status = status)
            } else {
                fileData
            }
        }

        unusedFilesStorage.store(
            UnusedFilesToBeDeletedStorageKeysFor.RemoteFilesData,
            UnusedRemoteFilesData(files = updatedFilesData)
        )
    }

    internal suspend fun updateFilesInStorage(
        successfullyDeletedFiles: List<String>,
        failedDeletionFiles: List<String>,
    ) {
        val remoteFileData: UnusedRemoteFilesData? = unusedFilesStorage.value(
            UnusedFilesToBeDeletedStorageKeysFor.RemoteFilesData
        )

        // The success check comes first, so a GUID in both lists is dropped. Entries in neither
        // list are kept unchanged, including ones added while deletions ran.
        val updatedFilesData = (remoteFileData?.files ?: emptyList()).mapNotNull { fileData ->
            when {
                // remove the successfully deleted files from storage
                successfullyDeletedFiles.contains(fileData.fileGuid) -> null

                // for files that somehow failed to be deleted, update their status to original
                failedDeletionFiles.contains(fileData.fileGuid) -> {
                    // Resetting the status to ToBeDeleted makes this GUID a candidate again, and
                    // doWork returns retry.
                    fileData.copy(status = UnusedFileDataStatus.ToBeDeleted)
                }
                else -> fileData
            }
        }

        unusedFilesStorage.store(
            UnusedFilesToBeDeletedStorageKeysFor.RemoteFilesData,
            UnusedRemoteFilesData(files = updatedFilesData)
        )
    }

    internal suspend fun removeUrisFromStorage(uris: List<Uri>) {
        // Removal compares each Uri's path against the stored strings. For example, a stored
        // "/data/x.jpg" parses to a Uri whose path is "/data/x.jpg", so that entry is removed.
        val updatedUris = uris.mapNotNull { uri ->
            uri.path // can be null
        }.toSet()

        // When nothing was deleted, storage is neither read nor rewritten.
        if (updatedUris.isEmpty()) {
            return
        }

        val localFileData: UnusedLocalFilesData? = unusedFilesStorage.value(
            UnusedFilesToBeDeletedStorageKeysFor.LocalFilesData
        )

        // Stored strings that don't match any deleted path stay in storage for the next run.
        val uriPaths = (localFileData?.uris ?: emptySet()) - updatedUris

        unusedFilesStorage.store(
            UnusedFilesToBeDeletedStorageKeysFor.LocalFilesData,
            UnusedLocalFilesData(uris = uriPaths)
        )
    }
}
