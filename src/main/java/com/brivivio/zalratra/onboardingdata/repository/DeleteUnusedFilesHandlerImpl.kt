/*
 * Tracks files waiting to be deleted, in two lists kept in one key-value store as JSON under fixed
 * keys. One list holds remote file guids, each with a deletion status; the other holds paths of
 * local temp files. Every method reads the stored JSON, parses it on the storage's default
 * dispatcher, builds a new list, serializes it and stores the whole value back. A guid moves from
 * a pending decision to saving in progress and back, or to ToBeDeleted. deleteAllFiles checks the
 * remote entries against guids still used by cached file upload fields, then may start the
 * deletion worker.
 */
package com.brivivio.zalratra.onboardingdata.repository

import android.net.Uri
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedFileDataStatus
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedLocalFilesData
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFileData
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData
import com.brivivio.zalratra.onboardingdata.models.storage.entity.TaskFieldEntity
import com.brivivio.zalratra.onboardingdata.storage.UnusedFilesToBeDeletedStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.UnusedFilesToBeDeletedStorageKeysFor
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistence
import kotlinx.coroutines.withContext

/**
 * The fields persistence and the worker manager are used only by deleteAllFiles; every other
 * method touches only the storage.
 */
internal class DeleteUnusedFilesHandlerImpl(
    private val tasksDataStorage: Storage<UnusedFilesToBeDeletedStorageKeys>,
    private val onboardingTaskFieldsPersistence: OnboardingTaskFieldsPersistence,
    private val deleteUnusedFilesWorkerManager: DeleteUnusedFilesWorkerManager,
) : DeleteUnusedFilesHandler, DeleteUnusedFilesHandlerInternal {

    /**
     * Goes through markFilesWithStatus, so any stored entry for this guid is replaced, whatever
     * its status was.
     */
    override suspend fun markFileGuidNotLinkedToTaskForPotentialDeletion(fileGuid: String) {
        markFilesWithStatus(listOf(fileGuid), UnusedFileDataStatus.NotLinkedToATaskDeletionDecisionPending)
    }

    /**
     * Overwrites whatever status the guids had, including DeletionInProgress, and adds entries for
     * guids not yet stored.
     */
    override suspend fun markFileGuidsToBeDeleted(fileGuids: List<String>) {
        markFilesWithStatus(fileGuids, UnusedFileDataStatus.ToBeDeleted)
    }

    /**
     * Splits the guids by whether they appear in fileGuidsLinkedToTask and writes each non-empty
     * group separately, so storage is read and rewritten twice when both groups exist. Example:
     * fileGuids [a, b] with linked [b] stores b as LinkedToATaskDeletionDecisionPending and a as
     * NotLinkedToATaskDeletionDecisionPending.
     */
    override suspend fun markFileGuidsForPotentialDeletion(
        fileGuids: List<String>,
        fileGuidsLinkedToTask: List<String>,
    ) {
        fileGuids.filter { fileGuidsLinkedToTask.contains(it) }.let {
            if (it.isNotEmpty()) {
                markFilesWithStatus(it, UnusedFileDataStatus.LinkedToATaskDeletionDecisionPending)
            }
        }

        fileGuids.filter { !fileGuidsLinkedToTask.contains(it) }.let {
            if (it.isNotEmpty()) {
                markFilesWithStatus(it, UnusedFileDataStatus.NotLinkedToATaskDeletionDecisionPending)
            }
        }
    }

    /**
     * Shared write path for the mark methods: every given guid ends up with the given status.
     */
    private suspend fun markFilesWithStatus(
        fileGuids: List<String>,
        status: UnusedFileDataStatus,
    ) {
        // Empty input returns before reading storage, so the stored value is left exactly as it
        // was.
        if (fileGuids.isEmpty()) return

        val storageKey = UnusedFilesToBeDeletedStorageKeysFor.RemoteFilesData
        // A missing value, a blank one, or a conversion that yields null all give an empty list,
        // and the stored value is then replaced by the new entries alone.
        val filesData = tasksDataStorage.storageHub.value(
            scope = storageKey.scope,
            key = storageKey.name,
            storageType = storageKey.storageType
        )?.takeIf { it.isNotBlank() }?.let {
            withContext(tasksDataStorage.defaultDispatcher) {
                it.converterJsonToDataOrNull<UnusedRemoteFilesData>()
            }
        }

        // Example: stored [x: ToBeDeleted, y: NotLinkedToATaskDeletionDecisionPending] with
        // fileGuids [y] and ToBeDeleted gives [y: ToBeDeleted, x: ToBeDeleted]. A guid listed
        // twice in fileGuids yields two entries.
        val files = filesData?.files ?: emptyList()
        // New entries replace any stored entries with the same file guid
        val updatedFiles = fileGuids
            .map { UnusedRemoteFileData(fileGuid = it, status = status) } +
                files.filter { !fileGuids.contains(it.fileGuid) }

        val data = UnusedRemoteFilesData(files = updatedFiles)
        // Serialization runs on the storage's default dispatcher; the store call happens only
        // after it returns.
        val persistedData = withContext(tasksDataStorage.defaultDispatcher) {
            data.converterDataToJson()
        }

        tasksDataStorage.storageHub.store(
            scope = storageKey.scope,
            key = storageKey.name,
            value = persistedData,
            storageType = storageKey.storageType
        )
    }

    /**
     * fileGuids are the files to keep: their entries are removed from the list rather than
     * deleted. An empty list returns early, so pending files are not promoted to ToBeDeleted in
     * that case.
     */
    override suspend fun revokeFilesFromPotentialDeletionAndMarkTheRestToBeDeleted(fileGuids: List<String>) {
        if (fileGuids.isEmpty()) return

        val storageKey = UnusedFilesToBeDeletedStorageKeysFor.RemoteFilesData
        val filesData = tasksDataStorage.storageHub.value(
            scope = storageKey.scope,
            key = storageKey.name,
            storageType = storageKey.storageType
        )?.takeIf { it.isNotBlank() }?.let {
            withContext(tasksDataStorage.defaultDispatcher) {
                it.converterJsonToDataOrNull<UnusedRemoteFilesData>()
            }
        }

        val files = filesData?.files ?: emptyList()
        // Revoked files are dropped; pending unlinked files become ToBeDeleted, other pending ones are dropped
        val updatedFiles = files.filter { !fileGuids.contains(it.fileGuid) }
            .mapNotNull {
                // This when has no else branch, so it must cover every status. Example: stored [a:
                // NotLinked pending, b: Linked pending, c: DeletionInProgress, d: NotLinked
                // pending] with fileGuids [a] gives [c, d: ToBeDeleted].
                when (it.status) {
                    UnusedFileDataStatus.NotLinkedToATaskDeletionDecisionPending -> it.copy(status = UnusedFileDataStatus.ToBeDeleted)
                    UnusedFileDataStatus.NotLinkedToATaskDeletionDecisionPendingSavingInProgress,
                    UnusedFileDataStatus.LinkedToATaskDeletionDecisionPendingSavingInProgress,
                    UnusedFileDataStatus.LinkedToATaskDeletionDecisionPending,
                        -> null

                    UnusedFileDataStatus.ToBeDeleted,
                    UnusedFileDataStatus.DeletionInProgress,
                        -> it
                }
            }

        val data = UnusedRemoteFilesData(files = updatedFiles)
        val persistedData = withContext(tasksDataStorage.defaultDispatcher) {
            data.converterDataToJson()
        }

        tasksDataStorage.storageHub.store(
            scope = storageKey.scope,
            key = storageKey.name,
            value = persistedData,
            storageType = storageKey.storageType
        )
    }

    /**
     * Has no empty-input guard: with an empty list the stored value is still parsed and written
     * back with the same entries.
     */
    override suspend fun markPendingDecisionFileStatusesToSavingInProgress(fileGuids: List<String>) {
        val storageKey = UnusedFilesToBeDeletedStorageKeysFor.RemoteFilesData
        val filesData = tasksDataStorage.storageHub.value(
            scope = storageKey.scope,
            key = storageKey.name,
            storageType = storageKey.storageType
        )?.takeIf { it.isNotBlank() }?.let {
            withContext(tasksDataStorage.defaultDispatcher) {
                it.converterJsonToDataOrNull<UnusedRemoteFilesData>()
            }
        }

        val files = filesData?.files ?: emptyList()
        // Only the listed guids in one of the two pending statuses change. Example: a:
        // LinkedToATaskDeletionDecisionPending becomes
        // LinkedToATaskDeletionDecisionPendingSavingInProgress, while a ToBeDeleted entry stays as
        // it is.
        val updatedFiles = files.map {
            if (!fileGuids.contains(it.fileGuid)) {
                return@map it
            }

            when (it.status) {
                UnusedFileDataStatus.NotLinkedToATaskDeletionDecisionPending ->
                    it.copy(status = UnusedFileDataStatus.NotLinkedToATaskDeletionDecisionPendingSavingInProgress)

                UnusedFileDataStatus.LinkedToATaskDeletionDecisionPending ->
                    it.copy(status = UnusedFileDataStatus.LinkedToATaskDeletionDecisionPendingSavingInProgress)

                else -> it
            }
        }

        val data = UnusedRemoteFilesData(files = updatedFiles)
        val persistedData = withContext(tasksDataStorage.defaultDispatcher) {
            data.converterDataToJson()
        }

        tasksDataStorage.storageHub.store(
            scope = storageKey.scope,
            key = storageKey.name,
            value = persistedData,
            storageType = storageKey.storageType
        )
    }

    /**
     * Reverses markPendingDecisionFileStatusesToSavingInProgress, returning each
     * saving-in-progress status to its matching pending status; all other entries pass through
     * unchanged.
     */
    override suspend fun markSavingInProgressStatusesToPendingDecision(fileGuids: List<String>) {
        val storageKey = UnusedFilesToBeDeletedStorageKeysFor.RemoteFilesData
        val filesData = tasksDataStorage.storageHub.value(
            scope = storageKey.scope,
            key = storageKey.name,
            storageType = storageKey.storageType
        )?.takeIf { it.isNotBlank() }?.let {
            withContext(tasksDataStorage.defaultDispatcher) {
                it.converterJsonToDataOrNull<UnusedRemoteFilesData>()
            }
        }

        val files = filesData?.files ?: emptyList()
        val updatedFiles = files.map {
            if (!fileGuids.contains(it.fileGuid)) {
                return@map it
            }

            when (it.status) {
                UnusedFileDataStatus.NotLinkedToATaskDeletionDecisionPendingSavingInProgress ->
                    it.copy(status = UnusedFileDataStatus.NotLinkedToATaskDeletionDecisionPending)

                UnusedFileDataStatus.LinkedToATaskDeletionDecisionPendingSavingInProgress ->
                    it.copy(status = UnusedFileDataStatus.LinkedToATaskDeletionDecisionPending)

                else -> it
            }
        }

        val data = UnusedRemoteFilesData(files = updatedFiles)
        val persistedData = withContext(tasksDataStorage.defaultDispatcher) {
            data.converterDataToJson()
        }

        tasksDataStorage.storageHub.store(
            scope = storageKey.scope,
            key = storageKey.name,
            value = persistedData,
            storageType = storageKey.storageType
        )
    }

    /**
     * Adds the file's path to the stored set of local files; deleteAllFiles later uses that set to
     * decide whether to start the worker.
     */
    override suspend fun registerTempFileUriForLaterDeletion(uri: Uri) {
        val storageKey = UnusedFilesToBeDeletedStorageKeysFor.LocalFilesData
        val fileData = tasksDataStorage.storageHub.value(
            scope = storageKey.scope,
            key = storageKey.name,
            storageType = storageKey.storageType
        )?.takeIf { it.isNotBlank() }?.let {
            withContext(tasksDataStorage.defaultDispatcher) {
                it.converterJsonToDataOrNull<UnusedLocalFilesData>()
            }
        }

        // A set is used, so registering the same path twice keeps one copy.
        val uriStrings = fileData?.uris ?: emptySet()
        // The path is stored, not the full URI string; when uri.path is null the set is written
        // back unchanged.
        val updatedUriStrings = uri.path?.let { path -> uriStrings + path } ?: uriStrings

        val data = UnusedLocalFilesData(uris = updatedUriStrings)
        val persistedData = withContext(tasksDataStorage.defaultDispatcher) {
            data.converterDataToJson()
        }

        tasksDataStorage.storageHub.store(
            scope = storageKey.scope,
            key = storageKey.name,
            value = persistedData,
            storageType = storageKey.storageType
        )
    }

    /**
     * Rewrites the remote list and starts the worker only when there is work. The local path set
     * is read but not changed here.
     */
    override suspend fun deleteAllFiles() {
        val remoteFilesStorageKey = UnusedFilesToBeDeletedStorageKeysFor.RemoteFilesData
        val remoteFilesData = tasksDataStorage.storageHub.value(
            scope = remoteFilesStorageKey.scope,
            key = remoteFilesStorageKey.name,
            storageType = remoteFilesStorageKey.storageType
        )?.takeIf { it.isNotBlank() }?.let {
            withContext(tasksDataStorage.defaultDispatcher) {
                it.converterJsonToDataOrNull<UnusedRemoteFilesData>()
            }
        }

        val remoteFiles = remoteFilesData?.files ?: emptyList()

        val localFilesStorageKey = UnusedFilesToBeDeletedStorageKeysFor.LocalFilesData
        val localFilesData = tasksDataStorage.storageHub.value(
            scope = localFilesStorageKey.scope,
            key = localFilesStorageKey.name,
            storageType = localFilesStorageKey.storageType
        )?.takeIf { it.isNotBlank() }?.let {
            withContext(tasksDataStorage.defaultDispatcher) {
                it.converterJsonToDataOrNull<UnusedLocalFilesData>()
            }
        }

        val localFilesUris = localFilesData?.uris ?: emptySet()

        // With both lists empty it returns before reading the task fields, so nothing is written
        // and the worker is not started.
        if (remoteFiles.isEmpty() && localFilesUris.isEmpty()) {
            return
        }

        // File guids still referenced by cached file upload fields
        val onboardingFieldFileGuids = onboardingTaskFieldsPersistence
            .getFieldValuesForFieldType<TaskFieldContent>(TaskFieldEntity.Type.FileUpload)
            .map { it.taskFieldContent as TaskFieldContent.FileUpload }
            .map { it.fileGuid }
            .toSet()

        // Drop linked and saving-in-progress entries; unreferenced pending entries become ToBeDeleted
        val updatedRemoteFiles = remoteFiles
            .filter {
                // Linked entries and both saving-in-progress statuses are removed from the list,
                // so they are no longer tracked for deletion.
                it.status != UnusedFileDataStatus.LinkedToATaskDeletionDecisionPending &&
                        it.status != UnusedFileDataStatus.LinkedToATaskDeletionDecisionPendingSavingInProgress &&
                        it.status != UnusedFileDataStatus.NotLinkedToATaskDeletionDecisionPendingSavingInProgress
            }
            .map {
                // A pending unlinked file whose guid is still used by a cached upload field keeps
                // its pending status. Example: with field guids {g1}, g1 stays pending while g2
                // becomes ToBeDeleted; ToBeDeleted and DeletionInProgress entries pass through
                // unchanged.
                if (it.status == UnusedFileDataStatus.NotLinkedToATaskDeletionDecisionPending &&
                    !onboardingFieldFileGuids.contains(it.fileGuid)
                ) {
                    return@map it.copy(status = UnusedFileDataStatus.ToBeDeleted)
                }
                it
            }

        val updatedRemoteFilesData = UnusedRemoteFilesData(files = updatedRemoteFiles)
        val persistedData = withContext(tasksDataStorage.defaultDispatcher) {
            updatedRemoteFilesData.converterDataToJson()
        }

        // The filtered list is stored before the worker starts, so the worker can read the updated
        // statuses.
        tasksDataStorage.storageHub.store(
            scope = remoteFilesStorageKey.scope,
            key = remoteFilesStorageKey.name,
            value = persistedData,
            storageType = remoteFilesStorageKey.storageType
        )

        // Starts the worker if any stored path exists, or if any ToBeDeleted entry is not used by
        // a field. Entries that are only DeletionInProgress, or ToBeDeleted guids still used by a
        // field, do not start it.
        if (updatedRemoteFiles.any { !onboardingFieldFileGuids.contains(it.fileGuid) && it.status == UnusedFileDataStatus.ToBeDeleted } ||
            localFilesUris.isNotEmpty()
        ) {
            deleteUnusedFilesWorkerManager.triggerWorker()
        }
    }
}
