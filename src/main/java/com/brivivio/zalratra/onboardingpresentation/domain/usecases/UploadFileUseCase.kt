/*
 * Uploads one file by sending it as the only entry, under a fixed id, in a multi-file upload. The
 * multi-file result is then reduced to a single FileUploadResult. A success looks up the entry
 * with that id for its guid, and a failure looks up that id's error. When neither lookup finds
 * anything, the result is a generic failure with no message.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import android.net.Uri

import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.onboardingdata.repository.FileSizeLimit

// Id of the single file sent through the multi-file upload
private const val FILE_UPLOAD_ID = 1

class UploadFileUseCase(
    private val uploadFilesUseCase: UploadFilesUseCase
) {

    suspend operator fun invoke(
        uri: Uri,
        fileSizeLimit: FileSizeLimit,
    ): FileUploadResult {
        // The elvis at the end applies to the whole when expression. A result that yields null in
        // any branch therefore becomes Failure.Generic.
        return uploadFilesUseCase(
            uploadFilesData = UploadFilesUseCase.UploadFilesData(
                fileSizeLimit = fileSizeLimit,
                files = listOf(
                    UploadFilesUseCase.UploadFilesData.File(
                        id = FILE_UPLOAD_ID,
                        uri = uri
                    )
                )
            )
        ).let { uploadFilesResult ->
            when (uploadFilesResult) {
                is UploadFilesUseCase.UploadFilesResult.Failure -> processFileUploadError(
                    uploadFilesResult.failedFiles
                )

                is UploadFilesUseCase.UploadFilesResult.PartialSuccess ->
                    processFileUploadSuccess(uploadFilesResult.successFiles)
                        ?: processFileUploadError(uploadFilesResult.failedFiles)

                is UploadFilesUseCase.UploadFilesResult.Success -> processFileUploadSuccess(
                    uploadFilesResult.files
                )
            }
        } ?: FileUploadResult.Failure.Generic(message = null)
    }

    private fun processFileUploadError(
        errors: List<UploadFilesUseCase.UploadFilesResult.Error>
    ): FileUploadResult? {
        // Returns null if the fixed id is not among the failed files.
        return errors.firstOrNull { it.fileId == FILE_UPLOAD_ID }?.error
    }

    private fun processFileUploadSuccess(
        files: List<UploadFilesUseCase.UploadFilesResult.File>
    ): FileUploadResult? {
        // A matching entry whose fileGuid is null also yields null. For a partial success, that
        // makes the caller fall back to the failed-file list.
        return files.firstOrNull { it.id == FILE_UPLOAD_ID }?.fileGuid?.let { fileGuid ->
            FileUploadResult.Success(fileGuid = fileGuid)
        }
    }
}
