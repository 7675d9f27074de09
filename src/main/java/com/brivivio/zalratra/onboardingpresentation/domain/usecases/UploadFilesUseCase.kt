/*
 * Uploads a batch of onboarding attachments for the current session's company code and reports the
 * outcome for each file. The invoke flow stops early when the list is empty or no company code is
 * available. It then checks every file against the size limit, or whether it can be compressed,
 * before any upload starts. A single rejected file fails the whole batch. Otherwise each file runs
 * in its own async child job that shrinks it if needed, encodes it and uploads it through the
 * repository. The jobs are awaited together and sorted into Success, PartialSuccess or Failure.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import android.net.Uri
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.coredomain.usecases.EncodeAttachmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileSizeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.ResizeImageUseCase
import com.brivivio.zalratra.onboardingdata.models.data.FileUploadData
import com.brivivio.zalratra.onboardingdata.repository.FileSizeLimit
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class UploadFilesUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val resizeImageUseCase: ResizeImageUseCase,
    private val encodeAttachmentUseCase: EncodeAttachmentUseCase,
    private val getFileSizeFromUriUseCase: GetFileSizeFromUriUseCase,
    private val verifyFileSizeLimitOrFileCompressibleUseCase: VerifyFileSizeLimitOrFileCompressibleUseCase,
) {

    data class UploadFilesData(
        val fileSizeLimit: FileSizeLimit,
        val files: List<File>,
    ) {
        data class File(
            val id: Int,
            val uri: Uri,
        )
    }

    sealed interface UploadFilesResult {
        /* It was possible to successfully upload all files. */
        data class Success(val files: List<File>) : UploadFilesResult

        data class File(
            val id: Int,
            val fileGuid: String,
        )

        /* It was not possible to successfully upload any files. */
        data class Failure(val failedFiles: List<Error>) : UploadFilesResult

        /* It was possible to successfully upload some files, but the rest failed. */
        data class PartialSuccess(
            val successFiles: List<File>,
            val failedFiles: List<Error>,
        ) : UploadFilesResult

        data class Error(
            val fileId: Int,
            val error: FileUploadResult.Failure,
        )
    }

    suspend operator fun invoke(uploadFilesData: UploadFilesData): UploadFilesResult {

        if (uploadFilesData.files.isEmpty()) return UploadFilesResult.Success(emptyList())

        // The company code becomes the companyId of every upload; a null session or null code
        // fails every file with Generic(null), and nothing is uploaded.
        val userSession = getUserSessionUseCase()?.companyCode ?: return UploadFilesResult.Failure(
            uploadFilesData.files.map {
                UploadFilesResult.Error(
                    it.id,
                    FileUploadResult.Failure.Generic(null),
                )
            },
        )

        /* Make sure all file size limits are adhered to before starting any work. */
        return coroutineScope {
            val filesExceedingSizeLimit =
                getAllNonCompressibleFilesAdhereToFileSizeLimit(uploadFilesData)

            // The Failure lists only the rejected file ids; files that passed the check get no
            // entry, and no file in the batch is uploaded.
            if (filesExceedingSizeLimit.isNotEmpty()) {
                return@coroutineScope UploadFilesResult.Failure(
                    filesExceedingSizeLimit.map {
                        UploadFilesResult.Error(
                            it,
                            FileUploadResult.Failure.FileSizeExceededError,
                        )
                    },
                )
            }

            /* Process and upload all files in parallel. */
            val encodingUploadJobs = uploadFilesData.files.map {
                processAndUploadFileJob(
                    this,
                    userSession,
                    it,
                    uploadFilesData.fileSizeLimit,
                )
            }

            // awaitAll suspends until every job finishes; inside coroutineScope, an exception
            // thrown by one job cancels its siblings and is rethrown from invoke.
            val result = encodingUploadJobs.awaitAll()

            /* If there is a mix of success and failures, return partial success, */
            if (result.any { it.result !is FileUploadResult.Failure }) {
                if (result.any { it.result !is FileUploadResult.Success }) {
                    return@coroutineScope UploadFilesResult.PartialSuccess(
                        result.toSuccessResults(),
                        result.toFailedIds(),
                    )
                } else {
                    return@coroutineScope UploadFilesResult.Success(result.toSuccessResults())
                }
            } else {
                return@coroutineScope UploadFilesResult.Failure(
                    result.toFailedIds(),
                )
            }
        }
    }

    /**
     * Pairs the repository's result with the input file id so outcomes can be mapped back to the
     * caller's files.
     */
    private data class UploadFileJobResult(
        val fileId: Int,
        val result: FileUploadResult,
    )

    /**
     * Keeps only Success results, in input order; any other FileUploadResult is dropped through
     * the null return.
     */
    private fun List<UploadFileJobResult>.toSuccessResults(): List<UploadFilesResult.File> = mapNotNull {
        UploadFilesResult.File(
            id = it.fileId,
            fileGuid = (it.result as? FileUploadResult.Success)?.fileGuid ?: return@mapNotNull null,
        )
    }

    /**
     * Keeps only Failure results; any other FileUploadResult type is dropped by both this mapper
     * and toSuccessResults.
     */
    private fun List<UploadFileJobResult>.toFailedIds(): List<UploadFilesResult.Error> = mapNotNull {
        UploadFilesResult.Error(
            fileId = it.fileId,
            error = it.result as? FileUploadResult.Failure ?: return@mapNotNull null,
        )
    }

    /**
     * Returns the ids of the files for which the verifier returns false; an empty list means every
     * file passed. The checks run one after another before any job starts.
     */
    private suspend fun getAllNonCompressibleFilesAdhereToFileSizeLimit(uploadFilesData: UploadFilesData) =
        uploadFilesData.files.mapNotNull {
            if (!verifyFileSizeLimitOrFileCompressibleUseCase(it.uri, uploadFilesData.fileSizeLimit)) {
                return@mapNotNull it.id
            }

            return@mapNotNull null
        }

    /**
     * Launching with async in the caller's scope makes each job a child of invoke's
     * coroutineScope. An encoding failure ends the job with Generic(null) instead of throwing.
     */
    private fun processAndUploadFileJob(
        scope: CoroutineScope,
        companyId: String,
        file: UploadFilesData.File,
        fileSizeLimit: FileSizeLimit,
    ): Deferred<UploadFileJobResult> = scope.async {

        // An unknown size counts as 0, so the file is sent without resizing.
        val originalFileSize = getFileSizeFromUriUseCase(file.uri) ?: 0L

        /* Compress file if needed. */
        val fileUri =
            if (originalFileSize <= fileSizeLimit.limitInBytes) {
                file.uri
            } else {
                // Float.MAX_VALUE leaves the side length unconstrained, so only the byte budget
                // limits the resize. For example, with a 5 MB limit, an 8 MB image is asked to fit
                // in 5 MB.
                resizeImageUseCase.from(
                    file.uri,
                    maxSideLength = Float.MAX_VALUE,
                    maxBytes = fileSizeLimit.limitInBytes,
                )
            }

        /* Encode file. */
        val encodedFile = encodeAttachmentUseCase(fileUri)
            ?: return@async UploadFileJobResult(file.id, FileUploadResult.Failure.Generic(null))

        /* Send request and return results. */
        val uploadRequestResult = onboardingRepository.uploadFile(
            FileUploadData(
                companyId = companyId,
                fileLength = encodedFile.size,
                fileName = encodedFile.name,
                fileType = encodedFile.type,
                dataBase64 = encodedFile.data,
            ),
            fileSizeLimit,
        )

        // The repository's result is returned unchanged, tagged with the file id.
        UploadFileJobResult(file.id, uploadRequestResult)
    }
}
