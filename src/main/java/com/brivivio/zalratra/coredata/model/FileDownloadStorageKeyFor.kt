/*
 * Typed storage keys for file downloads, defaulting to cache storage under the file_download
 * scope.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

internal sealed class FileDownloadStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.Cache,
    override val scope: String = "file_download",
) : StorageKey<FileDownloadStorageKeys, T> {
    /**
     * Holds a String per url; the url is embedded in the key name, so each distinct url gets its
     * own entry.
     */
    data class DownloadedFilePath(
        val url: String
    ) : FileDownloadStorageKeyFor<String>("downloaded_file_$url")
}
