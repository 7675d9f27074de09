package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds
import com.brivivio.zalratra.onboardingpresentation.domain.model.getCode
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetTaskInfoUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

private const val MAX_UPLOADED_FILES = 10
private const val SELECTED_SKILL_KEY = "selected_skill_key"

class SkillFormViewModel(
    params: Parameters,
    getTaskInfoUseCase: GetTaskInfoUseCase,
    saveDraftFieldValueUseCase: SaveDraftFieldValueUseCase,
) : ViewModel() {
    internal val saveDraftFieldValueUseCase = saveDraftFieldValueUseCase
    internal val taskId = params.taskId
    /**
     * Read once when the ViewModel is created; later changes to the task info are not picked up.
     */
    internal val allowSavingDraftValues = getTaskInfoUseCase(params.compId).allowSavingDraftValues

    private val isLoading = MutableStateFlow(true)
    private val isSaving = MutableStateFlow(false)
    private val hasValidated = MutableStateFlow(false)
    private val skillUiData = MutableStateFlow<SkillFormUiData?>(null)
    private val editedSkillUiData = MutableStateFlow<SkillFormUiData?>(null)

    /**
     * editedSkillUiData is read through .value rather than combined, so a change to it alone does
     * not emit; doneButtonEnabled is recomputed only when one of the four combined flows changes.
     */
    val uiState: Flow<UiState> = combine(
        isLoading,
        isSaving,
        hasValidated,
        skillUiData,
    ) { storeIsLoading, storeIsSaving, storeHasValidated, uiData ->
        if (storeIsLoading) return@combine UiState.Loading
        // Loading takes precedence; once loading ends, missing form data is shown as Error rather
        // than an empty form.
        val data = uiData ?: return@combine UiState.Error
        UiState.Loaded(
            isFormEditable = params.isEditable && !storeIsSaving,
            saveProgressEnabled = params.isEditable && allowSavingDraftValues && !storeIsSaving,
            uiData = data,
            doneButtonEnabled = data.isDoneButtonEnabled(editedSkillUiData.value),
            storeIsSaving = storeIsSaving,
            storeHasValidated = storeHasValidated,
        )
    }

    /**
     * Fire-and-forget save on viewModelScope, cancelled with the ViewModel. Null values are stored
     * as an empty string.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun SkillFormField.saveDraftFieldValue() = viewModelScope.launch {
        val field = this@saveDraftFieldValue
        val fieldId = field.id

        // Each field type is mapped to one string value; dates are saved as start of day in UTC,
        // so the stored instant does not depend on the device time zone.
        val content = when (field) {
            is SkillFormField.Skill -> TaskFieldContent.SimpleStringValue(field.key.orEmpty(), "")
            is SkillFormField.StringValue -> TaskFieldContent.SimpleStringValue(field.value.orEmpty(), "")
            is SkillFormField.Proficiency -> TaskFieldContent.SimpleStringValue(field.value?.getCode().orEmpty(), "")
            is SkillFormField.Date -> TaskFieldContent.SimpleStringValue(
                field.value?.atStartOfDayIn(TimeZone.UTC)?.format().orEmpty(),
                "",
            )
            // Uploaded documents are saved per file
            is SkillFormField.DocumentUpload -> return@launch
        }

        saveDraftFieldValueUseCase(
            TaskField(
                taskId,
                TaskType.Skills,
                fieldId,
                null,
                content,
            ),
        )
    }

    /**
     * Each document gets its own draft field, keyed by its fileGuid.
     */
    private fun DocumentFile.saveDraftFieldValue() = viewModelScope.launch {
        val fileUpload = this@saveDraftFieldValue
        saveDraftFieldValueUseCase(
            TaskField(
                taskId,
                TaskType.Skills,
                DraftFieldIds.Skills.createDocumentId(fileUpload.fileGuid),
                null,
                TaskFieldContent.FileUpload(
                    fileUuid = fileUpload.fileGuid,
                    fileName = fileUpload.fileName,
                ),
            ),
        )
    }
}
