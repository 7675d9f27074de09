/*
 * Downloads a file through FileRepository and returns the repository's Result unchanged. It adds
 * only defaults: missing headers become an empty map, and caching stays off unless requested.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.FileRepository
import com.brivivio.zalratra.coredata.utils.FileDownloadSource
import java.io.File

class DownloadFileUseCase(
    private val fileRepository: FileRepository
) {
    /**
     * The headers map is passed to the repository before the download source, which is a different
     * order from these parameters.
     */
    suspend operator fun invoke(
        url: String,
        fileExtension: String,
        fileDownloadSource: FileDownloadSource,
        headers: Map<String, String>? = null,
        useCache: Boolean = false
    ): Result<File> = fileRepository.downloadFile(
        url,
        fileExtension,
        headers ?: emptyMap(),
        fileDownloadSource,
        useCache
    )
}
