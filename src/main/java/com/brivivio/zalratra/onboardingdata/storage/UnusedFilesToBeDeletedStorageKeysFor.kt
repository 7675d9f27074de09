/*
 * Defines two keys for unused files to be deleted. Both keys share the unused_files_to_be_deleted
 * scope, but they differ in value type and storage type.
 */
package com.brivivio.zalratra.onboardingdata.storage

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedLocalFilesData
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData

sealed class UnusedFilesToBeDeletedStorageKeysFor<T> (
    override val name: String,
    override val storageType: StorageType,
    override val scope: String = "unused_files_to_be_deleted",
) : StorageKey<UnusedFilesToBeDeletedStorageKeys, T> {

    /**
     * Local file data uses StorageType.LocalData.
     */
    data object LocalFilesData : UnusedFilesToBeDeletedStorageKeysFor<UnusedLocalFilesData>(
        name = "unused_local_files_to_be_deleted_data",
        storageType = StorageType.LocalData,
    )

    /**
     * Remote file data uses StorageType.Cache, unlike the local key above.
     */
    data object RemoteFilesData : UnusedFilesToBeDeletedStorageKeysFor<UnusedRemoteFilesData>(
        name = "unused_remote_files_to_be_deleted_data",
        storageType = StorageType.Cache,
    )
}
