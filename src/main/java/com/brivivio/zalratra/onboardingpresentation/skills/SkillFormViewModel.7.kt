package com.brivivio.zalratra.onboardingpresentation.skills

import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.repository.FileNameNormalizer
import com.brivivio.zalratra.onboardingdata.repository.FileSizeLimit
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SkillFormViewModel(
    private val getFileNameUseCase: GetFileNameUseCase,
    private val uploadFilesUseCase: UploadFilesUseCase,
    @VisibleForTesting
    internal val markSingleFileGuidForPotentialDeletionUseCase: MarkSingleFileGuidForPotentialDeletionUseCase,
    @VisibleForTesting
    internal val allowSavingDraftValues: Boolean,
    initialState: UiState,
) : ViewModelWithParameters<SkillFormViewModel.Parameters>(),
    SkillFormContentContract, UserSessionViewModel {

    /**
     * Passed with each uploaded guid to the potential-deletion use case.
     */
    @VisibleForTesting
    internal var initialFileGuids = listOf<String>()

    private val _uiState = MutableStateFlow(initialState)
    private val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private var initialFetchTasksJob: Job? = null

    /**
     * Only counts in the mode without draft saving, and only while the Done button is enabled.
     */
    private fun hasUnsavedEditedSkillChange() = !allowSavingDraftValues && uiState.value.isDoneButtonEnabled

    /**
     * Not editable gives Preview; editable gives Add when drafts are saved, otherwise Edit.
     */
    private fun Parameters.toFormType() = if (!isEditable) {
        SkillFormType.Preview
    } else {
        if (allowSavingDraftValues) {
            SkillFormType.Add
        } else {
            SkillFormType.Edit
        }
    }

    private suspend fun uploadFiles(fileUris: List<Uri>) {
        if (fileUris.isEmpty()) return
        // Waits for the initial fetch job, if one was started, so new documents are added only
        // after it has finished changing the state.
        initialFetchTasksJob?.join()
        // A URI with no resolvable name, or one refused by addDocumentFile, sets the field error
        // and is dropped while the remaining URIs are still processed.
        val uploadData = fileUris.mapNotNull { uri ->
            val fileName = getFileNameUseCase.invoke(uri)?.let { FileNameNormalizer.normalizeFileName(it) }
            if (fileName == null) {
                setDocumentFieldError(UiText.StringResource(R.string.onboarding_form_upload_file_cannot_find_file_error))
                return@mapNotNull null
            }
            val fileUploadField = UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile(
                fileId = UUID.randomUUID().toString(),
                fileName = fileName,
                isUploading = true,
            )
            // add an error if the count limit is reached
            val success = addDocumentFile(fileUploadField)
            if (!success) {
                // count limited error
                setDocumentFieldError(
                    UiText.StringResource(
                        R.string.onboarding_skill_upload_file_count_limit_error,
                        10
                    )
                )
                return@mapNotNull null
            }
            val uploadFileId = fileUploadField.fileId.getFileId()
            UploadFilesUseCase.UploadFilesData.File(fileId = uploadFileId, fileUri = uri)
        }
        // Skips the upload call when every URI was rejected above.
        if (uploadData.isEmpty()) {
            return
        }
        val result = uploadFilesUseCase.invoke(
            parameter = UploadFilesUseCase.UploadFilesData(
                limit = FileSizeLimit.Standard,
                files = uploadData
            ),
        )
        when (result) {
            is UploadFilesUseCase.UploadFilesResult.Failure -> {
                assignFileUploadFailure(
                    failedFiles = result.failedFiles
                )
            }

            is UploadFilesUseCase.UploadFilesResult.PartialSuccess -> {
                assignFileUploadFailure(
                    failedFiles = result.failedFiles
                )
                assignFileUploadSuccess(
                    successFiles = result.successFiles
                )
            }

            is UploadFilesUseCase.UploadFilesResult.Success -> {
                assignFileUploadSuccess(
                    successFiles = result.files
                )
            }
        }
    }

    // Upload ids are derived from the local document id so results can be matched back to it
    private fun String.getFileId(): Int {
        // String.hashCode is deterministic, so the same fileId string always gives the same Int
        // when results are looked up.
        return this.hashCode()
    }

    private suspend fun assignFileUploadSuccess(
        successFiles: List<UploadFilesUseCase.UploadFilesResult.File>
    ) {
        // Each uploaded guid is passed with initialFileGuids for potential deletion, and saved as
        // a draft before the state update; documents that can no longer be found are skipped.
        successFiles.map { uploadedFile ->
            markSingleFileGuidForPotentialDeletionUseCase(fileGuid = uploadedFile.fileGuid, initialFileGuids = initialFileGuids)
            val updatedFile = findDocumentForFileId(fileId = uploadedFile.id)
                ?.copy(
                    isUploading = false,
                    fileGuid = uploadedFile.fileGuid,
                    error = null,
                )
            updatedFile?.let {
                saveDraftFieldValue(updatedFile)
            }
            updatedFile
        }.filterNotNull().forEach { updatedFile ->
            updateDocumentFile(updatedFile)
        }
    }

    private fun assignFileUploadFailure(
        failedFiles: List<UploadFilesUseCase.UploadFilesResult.Error>
    ) {
        // A failed document stays in the list with isUploading cleared and an error; ids with no
        // matching document are ignored.
        failedFiles.forEach { failedFile ->
            findDocumentForFileId(fileId = failedFile.fileId)
                ?.copy(
                    isUploading = false
                )?.let { updatedFile ->
                    updateDocumentFileUploadError(updatedFile, failedFile.mapError())
                }
        }
    }

    private fun UploadFilesUseCase.UploadFilesResult.Error.mapError(): UiText = when (val failure = error) {
        is FileUploadResult.Failure.FileSizeExceededError -> UiText.StringResource(
            R.string.onboarding_skill_upload_file_size_limit_error,
            FileSizeLimit.Standard.limitInMB
        )

        is FileUploadResult.Failure.Generic -> failure.message?.let { UiText.DynamicString(it) }
            ?: UiText.StringResource(R.string.onboarding_skill_upload_general_error)

        is FileUploadResult.Failure.InvalidFileExtension,
        is FileUploadResult.Failure.InvalidFileName -> UiText.StringResource(R.string.onboarding_form_upload_file_invalid_file_error)
    }
}
