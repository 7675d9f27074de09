/*
 * Contract for uploading raw bytes to a URL and downloading a URL into a File, with
 * caller-supplied headers, extension and source, and optional cache use.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.utils.FileDownloadSource
import java.io.File

interface FileRepository {
    suspend fun uploadFile(uploadUrl: String, fileType: String, file: ByteArray): Boolean

    suspend fun downloadFile(
        url: String,
        fileExtension: String,
        headers: Map<String, String>,
        fileDownloadSource: FileDownloadSource,
        useCache: Boolean = false,
    ): Result<File>
}
