package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow

class SkillFormViewModel(
    private val saveDraftFieldValueRemotely: SaveDraftFieldUseCase,
    private val deleteDraftFieldsRemotely: DeleteDraftFieldsUseCase,
    private val deleteDocumentFileRemotely: DeleteSkillDocumentFileUseCase,
    private val saveDocumentFileDraftRemotely: SaveSkillDocumentDraftFieldUseCase,
) : ViewModelWithParameters<SkillFormViewModel.Parameters>(), SkillFormContentContract, UserSessionViewModel {

    /**
     * These must be assigned before any member that reads them, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var taskId: String
    private lateinit var skillKey: String
    private lateinit var taskName: String

    private lateinit var analyticsName: String
    /**
     * Off by default. Every remote draft save or delete goes through
     * executeIfSavingDraftValuesIsAllowed and does nothing until this is true.
     */
    private var allowSavingDraftValues = false

    private lateinit var uiData: MutableStateFlow<SkillFormUiData?>

    private fun findDocumentForFileId(fileId: Int): DocumentFile? {
        // Matches on the Int from getFileId(), not on the fileId object. Returns null when the
        // data, the field or a match is absent.
        return uiData.value?.documentUpload
            ?.uploadState?.documentFiles
            ?.find { it.fileId.getFileId() == fileId }
    }

    private fun setDocumentFieldError(error: UiText?) {
        uiData.value?.documentUpload?.let {
            // Keeps the current upload state and only replaces the error. Nothing happens when
            // there is no document upload field.
            val updated = DocumentUpload(
                "DocumentIds",
                error,
                it.uploadState
            )
            updateFormField(updated)
        }
    }

    private fun updateDocumentFile(file: DocumentFile) {
        updateDocumentFiles { files ->
            files.map { if (it.fileId == file.fileId) file else it }
        }
    }

    /**
     * Caps the list at 10 files. Returns false when the list is already full, and also when there
     * is no document upload field, since the lambda never runs then.
     */
    private fun addDocumentFile(file: DocumentFile): Boolean {
        var didAdd = false
        updateDocumentFiles { files ->
            if (files.size >= 10) {
                files
            } else {
                didAdd = true
                files + file
            }
        }
        return didAdd
    }

    private fun updateDocumentFileUploadError(file: DocumentFile, error: UiText?) {
        // A null error clears any earlier error. The file is always marked as no longer uploading.
        updateDocumentFile(
            file.copy(
                isUploading = false,
                error = error?.let {
                    FormFieldError("not_used", error)
                }
            )
        )
    }

    private fun updateDocumentFiles(update: (List<DocumentFile>) -> List<DocumentFile>) {
        // The update lambda may run more than once if another writer changes uiData between the
        // read and compareAndSet, so each retry works on the latest file list. The function
        // returns without change when there is no data or no document upload field.
        do {
            val currentUi = uiData.value ?: return
            val currentDocUpload = currentUi.documentUpload ?: return
            val updatedUiState = currentDocUpload.uploadState.copy(
                documentFiles = update(
                    currentDocUpload.uploadState.documentFiles
                ).toPersistentList()
            )
            val newUi = currentUi.setFormField(
                DocumentUpload(
                    "DocumentIds",
                    currentDocUpload.error,
                    updatedUiState
                )
            )
        } while (!uiData.compareAndSet(currentUi, newUi))
    }

    private fun removeDocumentFile(file: DocumentFile) {
        // The file is removed locally first with the same compare-and-set retry as
        // updateDocumentFiles. The early returns also skip the remote delete below.
        do {
            val currentUi = uiData.value ?: return
            val currentDocUpload = currentUi.documentUpload ?: return
            val updatedState =
                currentDocUpload.uploadState.documentFiles.filterNot { it.fileId == file.fileId }
                    .toPersistentList()
            val newUi = currentUi.setFormField(
                DocumentUpload(
                    "DocumentIds",
                    currentDocUpload.error,
                    currentDocUpload.uploadState.copy(
                        documentFiles = updatedState
                    )
                )
            )
        } while (!uiData.compareAndSet(currentUi, newUi))
        launch {
            deleteDocumentFileRemotely(file, skillKey)
        }
    }

    private fun saveDraftFieldValue(field: SkillFormField) {
        executeIfSavingDraftValuesIsAllowed {
            launch {
                saveDraftFieldValueRemotely(skillKey, field)
            }
        }
    }

    private fun executeIfSavingDraftValuesIsAllowed(action: () -> Unit) {
        if (allowSavingDraftValues) {
            action()
        }
    }

    private fun saveDraftFieldValue(file: DocumentFile) {
        executeIfSavingDraftValuesIsAllowed {
            // A draft is saved only once both fileName and fileGuid are set.
            if (file.fileName != null && file.fileGuid != null) {
                launch {
                    saveDocumentFileDraftRemotely(skillKey, file)
                }
            }
        }
    }

    /**
     * Returns null when fileGuid is null, and Unit otherwise, even if draft saving is off.
     */
    private fun deleteDraftDocument(fileGuid: String?): Unit? =
        fileGuid?.let {
            executeIfSavingDraftValuesIsAllowed {
                deleteDraftFields(fieldIds = listOf(DraftFieldIds.Skills.createDocumentId(fileGuid)))
            }
        }

    private fun deleteDraftFields(fieldIds: List<String>) {
        // An empty list never triggers a remote call.
        if (fieldIds.isEmpty()) return
        executeIfSavingDraftValuesIsAllowed {
            launch {
                deleteDraftFieldsRemotely(skillKey, fieldIds)
            }
        }
    }

    /**
     * Delete field values for the provided fields from the server's draft.
     */
    private fun deleteValuesForFields(formFields: List<SkillFormField>) {
        val draftFieldIds = mutableListOf<String>()
        formFields.forEach {
            val ids = when (it) {
                is SkillFormField.Skill,
                is SkillFormField.StringValue,
                is SkillFormField.Proficiency,
                is SkillFormField.Date -> listOf(it.id)

                is DocumentUpload -> {
                    // Files without a fileGuid add no draft id.
                    it.uploadState.documentFiles.mapNotNull { file ->
                        file.fileGuid?.let { fileId ->
                            DraftFieldIds.Skills.createDocumentId(fileId)
                        }
                    }
                }
            }
            draftFieldIds.addAll(ids)
        }

        deleteDraftFields(draftFieldIds)
    }

    private fun <T : SkillFormField> createOptionalField(value: T, isVisible: Boolean): T? {
        // Returns null when the field is not visible.
        return value.takeIf { isVisible }
    }

    // region Models

    data class Parameters(
        val taskId: String,
        val taskName: String,
        val analyticsName: String,
        val skillKey: String?,
        val isEditable: Boolean,
        val isInProgress: Boolean,
    )

    sealed interface UiEvent : PctyUiEvent {
        data class OpenAttachment(val url: String) : UiEvent
        data object CloseBottomSheet : UiEvent
        data object NavigateBack : UiEvent
    }

    // endregion Models
}
