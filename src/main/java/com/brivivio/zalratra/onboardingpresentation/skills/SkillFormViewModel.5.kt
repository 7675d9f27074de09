package com.brivivio.zalratra.onboardingpresentation.skills

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.FormFieldValidationError
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsFormUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded
import com.brivivio.zalratra.onboardingpresentation.utils.filterTextForDecimalNumber
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SkillFormViewModel :
    ViewModelWithParameters<SkillFormViewModel.Parameters>(),
    SkillFormContentContract,
    UserSessionViewModel {

    private val allowSavingDraftValues: Boolean
    private val hasUtilizedDraftValues: Boolean
    private var openCameraAfterPermissionGranted = false
    private val getSkillsFormUseCase: GetSkillsFormUseCase
    private val registerTempUriForLaterDeletionUseCase: RegisterTempUriForLaterDeletionUseCase
    private val skillKey: String
    private val savedStateHandle: SavedStateHandle
    private val taskId: String
    private val isLoading: MutableStateFlow<Boolean>
    private val uiData: MutableStateFlow<Loaded.SkillFormUiData?>
    private val editedSkillUiData: MutableStateFlow<Loaded.SkillFormUiData?>
    private val addedTaskSkills: MutableStateFlow<List<SkillsTaskDetail.TaskSkill>>
    private lateinit var initialFileGuids: List<String>
    private val _uiEvent: UiEventChannel<UiEvent>

    fun onCameraPermissionGranted() {
        launch {
            // The flag is cleared before sending, so a later permission grant that does not follow
            // a camera request opens nothing.
            if (openCameraAfterPermissionGranted) {
                openCameraAfterPermissionGranted = false
                _uiEvent.send(UiEvent.OpenCamera)
            }
        }
    }

    fun onCameraPermissionDenied() {
        launch { _uiEvent.send(UiEvent.OpenCameraPermissionRequiredScreen) }
    }

    fun onPhotoCaptured(uri: Uri?) {
        // A previous document error is cleared even when capture returns no Uri, for example when
        // it is cancelled.
        setDocumentFieldError(null)

        if (uri == null) {
            return
        }
        launch {
            // The temp Uri is registered before the upload starts, so it is queued for deletion
            // even if the upload fails.
            registerTempUriForLaterDeletionUseCase(uri)

            uploadFiles(listOf(uri))
        }
    }

    fun onDocumentFilesSelected(uris: List<Uri>) {
        setDocumentFieldError(null)

        launch {
            uploadFiles(uris)
        }
    }

    private fun updateFieldValidationErrors(errorFields: List<FormFieldValidationError>) {
        uiData.update { formData ->
            formData?.copy(
                formFields = formData.formFields.map { field ->
                    val error = errorFields.firstOrNull { field.id == it.id }
                    val newError = error?.let {
                        UiText.DynamicString(it.errorMessage)
                    }
                    field.copyField(newError)
                },
            )
        }
    }

    private fun <T : Loaded.SkillFormUiData.SkillFormField> updateFormField(value: T) {
        // update may run its lambda more than once under contention, so setFormField and its draft
        // save can repeat.
        uiData.update { formData ->
            formData?.setFormField(value)
        }
    }

    private fun <T : Loaded.SkillFormUiData.SkillFormField> Loaded.SkillFormUiData.setFormField(
        value: T,
    ): Loaded.SkillFormUiData {
        val formFields = formFields.map { field ->
            if (field.id == value.id) {
                value
            } else {
                field
            }
        }

        // Every field change is also stored as a draft value.
        return copy(formFields = formFields).also {
            saveDraftFieldValue(value)
        }
    }

    private fun getSkillsToSubmit(): List<SkillsTaskDetail.TaskSkill>? {
        // An existing skill with the same key is replaced in place, keeping list order. Otherwise
        // the new skill is appended.
        val existingSkill = addedTaskSkills.value.firstOrNull { skill -> skill.key == skillKey }
        val skillToSubmit = uiData.value?.toTaskSkill(
            existingSkill?.hasHistory ?: false,
            hasUtilizedDraftValues,
        ) ?: return null

        return if (existingSkill != null) {
            addedTaskSkills.value.map { skill ->
                if (skill.key == existingSkill.key) {
                    skillToSubmit
                } else {
                    skill
                }
            }
        } else {
            addedTaskSkills.value.plus(skillToSubmit)
        }
    }

    private fun parseDecimalNumberInput(value: String): String {
        val currencyDecimalFormat = DecimalFormat()
        with(currencyDecimalFormat) {
            // The fraction-digit limit comes from the default locale's currency, for example 2 in
            // a US locale.
            maximumFractionDigits = NumberFormat.getCurrencyInstance().maximumFractionDigits
        }
        return value.filterTextForDecimalNumber(currencyDecimalFormat)
    }

    private suspend fun fetchTask() {
        isLoading.update { true }

        // A skill key restored from saved state takes precedence over the initial one
        val selectedSkillKey = savedStateHandle.get<String>("selected_skill_key") ?: skillKey

        val task = getSkillsFormUseCase(taskId, selectedSkillKey).getOrNull()

        // This is always assigned, even when loading fails, so later reads of the lateinit
        // property do not throw.
        initialFileGuids = task?.selectedTaskSkill?.documentGuids.orEmpty()
        val uiDataContent = task?.toUiData()
        uiData.value = uiDataContent
        // When drafts are disabled, the edited copy starts as the loaded data. Otherwise it stays
        // null.
        editedSkillUiData.value = if (!allowSavingDraftValues) uiDataContent else null
        addedTaskSkills.value = task?.addedTaskSkills.orEmpty()

        isLoading.update { false }

        // File names load in a separate coroutine after the loading flag clears, so the form shows
        // without waiting for them.
        uiDataContent?.documentUpload?.uploadState?.documentFiles?.fetchFileNamesForInitialFiles()
    }

    private fun List<Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile>.fetchFileNamesForInitialFiles() {
        val files = this
        launch {
            loadFileNames(files)
        }
    }
}
