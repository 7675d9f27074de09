package com.brivivio.zalratra.onboardingdata.repository

import android.util.Base64
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.coredata.repository.FileRepository
import com.brivivio.zalratra.onboardingdata.models.data.FileUploadData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.models.data.SubmitSelfServiceProfileData
import com.brivivio.zalratra.onboardingdata.models.data.toSelfServiceSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.SubmitEventRequestDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi

class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val fileRepository: FileRepository,
    private val deleteUnusedFilesHandlerInternal: DeleteUnusedFilesHandlerInternal,
) : OnboardingRepository {

    override suspend fun submitSelfServiceProfileTask(
        taskId: String,
        submitData: SubmitSelfServiceProfileData,
    ): SubmitFormResult {
        return processFormFieldSubmitResult(
            taskId = taskId,
            data = submitData.draftValuesAnalyticsData,
            fileGuids = submitData.fileGuids,
            functionCallName = "submitSelfServiceProfileTask/$taskId",
            onboardingApiCall = {
                val usePutRequest = submitData.shouldUsePutRequest()

                val selfServiceSubmitDto =
                    getUserSessionOrThrow().let { userSession ->
                        submitData.toSelfServiceSubmitDto(
                            usePutRequest = usePutRequest,
                            externalId = taskId,
                            addedBy = userSession.fullName,
                        )
                    }

                if (usePutRequest) {
                    // The same usePutRequest flag chooses both the DTO shape and the endpoint, so
                    // the body always matches the update or submit call.
                    api.updateSelfServiceProfileTask(taskId, selfServiceSubmitDto)
                } else {
                    api.submitSelfServiceProfileTask(taskId, selfServiceSubmitDto)
                }
            },
        )
    }

    override suspend fun uploadFile(
        fileUploadData: FileUploadData,
        fileSizeLimit: FileSizeLimit,
    ): FileUploadResult {
        // The size check runs first, so an oversized file is rejected before its name is checked
        // or any request is made. It uses strictly greater-than, so a file exactly at limitInBytes
        // is accepted.
        if (fileUploadData.fileLength > fileSizeLimit.limitInBytes) {
            Logger.info(
                "File upload failed: OnboardingRepositoryImpl#uploadFile: FileSizeExceededError",
                LogCategory.Onboarding,
            )
            return FileUploadResult.Failure.FileSizeExceededError
        }

        // The validator returns null for an acceptable name; any non-null failure is returned as
        // the upload result.
        FileNameValidator.validateFileName(fileUploadData.fileName)?.let { validationFailure ->
            Logger.info(
                "File upload failed: OnboardingRepositoryImpl#uploadFile: $validationFailure",
                LogCategory.Onboarding,
            )
            return validationFailure
        }

        return onboardingApiCall(successRequiresTasksRefresh = false) {
            api.createFileUploadUrl(fileUploadData.toFileUploadUrlRequestDto())
        }.logApiWarning("File upload failed", "uploadFile").fold(
            onSuccess = { fileUploadUrlResponseDto ->
                val bytes = Base64.decode(fileUploadData.dataBase64, Base64.DEFAULT)

                val uploadWasSuccessful =
                    fileRepository.uploadFile(
                        url = fileUploadUrlResponseDto.fileUrl,
                        mimeType = fileUploadData.fileType.fileTypeAdjusted(),
                        file = bytes,
                    )

                if (uploadWasSuccessful) {
                    // The uploaded file is recorded as not linked to a task, so it is tracked for
                    // possible deletion if no submit ends up referencing it.
                    deleteUnusedFilesHandlerInternal.markFileGuidNotLinkedToTaskForPotentialDeletion(
                        fileUploadUrlResponseDto.fileId
                    )

                    FileUploadResult.Success(fileUploadUrlResponseDto.fileId)
                } else {
                    // The upload URL was created but sending the bytes failed. The file id is then
                    // not returned or marked, and no message is available.
                    FileUploadResult.Failure.Generic(null)
                }
            },
            onFailure = {
                FileUploadResult.Failure.Generic(it.localizedMessage)
            },
        )
    }

    override suspend fun deleteFile(fileGuid: String): Result<Unit> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.deleteFile(fileGuid) }
            .logApiWarning("Failed to delete file $fileGuid", "deleteFile/$fileGuid")

    /**
     * The event is saved as submitted only after the API call succeeds.
     */
    override suspend fun submitEvent(eventId: String): Result<Unit> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.submitEvent(eventId, SubmitEventRequestDto(true)) }
            .onSuccess { saveEventSubmitted(true) }
            .logApiFailure("Failed to submit event tower $eventId", "submitEvent/$eventId")

}
