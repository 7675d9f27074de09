package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingpresentation.analytics.SkillFormAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveSkillsUseCase
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.Date
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.Skill
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.StringValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate

class SkillFormViewModel(
    private val saveSkillsUseCase: SaveSkillsUseCase,
    private val documentHandler: DocumentHandler,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val savedStateHandle: SavedStateHandle,
    internal val taskId: String,
    private val taskName: String,
    private val analyticsName: String,
    private val hasUtilizedDraftValues: Boolean,
) : ViewModelWithParameters<SkillFormViewModel.Parameters>(), SkillFormContentContract, UserSessionViewModel {
    private val isSavingInProgress = MutableStateFlow(false)
    private val isConfirmUnsavedChangesDialogVisible = MutableStateFlow(false)
    private val uiData = MutableStateFlow<SkillFormUiData?>(null)
    /**
     * Any taskId other than AddSkillTaskId opens the form as Edit, so Preview is never chosen
     * here.
     */
    private val formType = if (taskId == SkillConst.AddSkillTaskId) SkillFormType.Add else SkillFormType.Edit

    /**
     * The state comes only from uiData and the saving flag, and the dialog slot is always null. It
     * is shared eagerly, so uiState.value can be read synchronously from click handlers.
     */
    private val uiState: StateFlow<UiState> = combine(
        uiData,
        isSavingInProgress,
    ) { uiData, isSavingInProgress ->
        if (uiData == null) {
            // Stays in InitialLoading until uiData receives its first non-null value.
            UiState.InitialLoading
        } else {
            UiState.Loaded(
                formType = formType,
                uiData = uiData,
                isSavingInProgress = isSavingInProgress,
                uiStateDialog = null,
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.InitialLoading)

    private val _uiEvent = UiEventChannel<UiEvent>()

    fun onIssuedDateValueChange(date: LocalDate?) {
        uiData.update {
            // A new issued date also recalculates the expiration date. While uiData is still null,
            // the change is dropped.
            it?.setFormField(Date("IssuedDate", value = date))?.updateExpirationDate(date)
        }
    }

    fun onExpirationDateValueChange(date: LocalDate?) {
        uiData.update {
            it?.setFormField(Date("ExpirationDate", value = date))
        }
    }

    fun onSkillPickerResult(skillName: String) {
        uiData.update { data ->
            data?.let {
                val skillKey = it.getSkillKeyForSkillName(skillName)
                // The chosen skill key is kept in SavedStateHandle so it can be restored with the
                // saved state.
                savedStateHandle["selected_skill_key"] = skillKey
                // The skill is set first so that updateOptionalFields works from the newly
                // selected skill.
                it.setFormField(Skill("SkillKey", value = skillName, skillKey = skillKey))
            }?.updateOptionalFields()
        }
    }

    override fun onOrganizationValueChange(value: String) {
        updateFormField(StringValue("IssuingOrganization", value = value))
    }

    override fun onCountryValueChange(value: String) {
        updateFormField(StringValue("IssuingState", value = value))
    }

    override fun onCertificationNumberValueChange(value: String) {
        updateFormField(StringValue("CertIdNumber", value = value))
    }

    override fun onTrainingHoursValueChange(value: String) {
        // When parsing returns null, the input is ignored and the field keeps its previous value.
        parseDecimalNumberInput(value)?.let {
            updateFormField(StringValue("TrainingHours", value = it))
        }
    }

    override fun onTrainingScoreValueChange(value: String) {
        updateFormField(StringValue("TrainingScore", value = value))
    }

    override fun onInstructorValueChange(value: String) {
        updateFormField(StringValue("TrainingInstructor", value = value))
    }

    override fun onCourseNameValueChange(value: String) {
        updateFormField(StringValue("TrainingCourseName", value = value))
    }

    override fun onCostValueChange(value: String) {
        parseDecimalNumberInput(value)?.let {
            updateFormField(StringValue("Cost", value = it))
        }
    }

    override fun onOpenFileClick(file: DocumentFile) {
        launch {
            documentHandler.openFileClick(
                item = file,
                onDownloadInProgress = { documentHandler.onDocumentDownloadInProgress(it, uiData) },
                onFileDownloaded = { downloadedFile, data ->
                    documentHandler.updateDocumentDownloadedState(
                        item = downloadedFile,
                        uiData = uiData,
                        copy = data
                    )
                },
                onOpenFile = { onFileDownloadedSuccessfully(it) }
            )
        }
    }

    override fun onDeleteFileButtonClick(uploadedFile: DocumentFile) {
        // The error is cleared at once, before the deletion coroutine runs.
        setDocumentFieldError(error = null)
        launch { removeDocumentFile(uploadedFile) }
    }

    override fun onCompletionDateInputClick() {
        launch {
            // With no completion date set, the picker opens on today's date.
            val currentCompletionDate = uiData.value?.completionDate?.value ?: getLocalDateNow()
            _uiEvent.send(UiEvent.ShowCompletionDatePicker(preSelectedDateMillis = currentCompletionDate))
        }
    }

    fun onCompletionDateValueChange(date: LocalDate?) {
        updateFormField(Date("TrainingDate", value = date))
    }

    fun onDoneButtonClick() {
        // Validation writes its errors into uiData before hasErrors is read from the derived
        // state.
        validateForm()
        if (!uiState.value.hasErrors) {
            when (formType) {
                SkillFormType.Add -> {
                    trackAnalyticsActionUseCase(
                        SkillFormAnalyticsEvent.createAddSkillDoneButtonTappedEvent(
                            hasNotes = uiData.value?.notes?.value.isNotNullOrEmpty(),
                        )
                    )
                }

                SkillFormType.Edit -> {
                    trackAnalyticsActionUseCase(SkillFormAnalyticsEvent.editSkillDoneButtonTapped)
                }

                // Preview sends no analytics event.
                SkillFormType.Preview -> Unit
            }

            // A null result from getSkillsToSubmit means nothing is saved, and the saving flag is
            // never raised.
            getSkillsToSubmit()?.let { skillsToSubmit ->
                isSavingInProgress.value = true
                launch {
                    val draftValuesAnalyticsData = DraftValuesAnalyticsData(
                        taskName =  taskName,
                        taskAnalyticsName = analyticsName,
                        hasUtilizedDraftValues = hasUtilizedDraftValues,
                    )
                    val result = saveSkillsUseCase(
                        taskId,
                        skillsToSubmit,
                        draftValuesAnalyticsData,
                    )

                    // The flag is cleared before any result branch runs, so it is reset on API
                    // error, validation error and success alike.
                    isSavingInProgress.value = false

                    when (result) {
                        is SubmitFormResult.ApiError -> {
                            _uiEvent.send(UiEvent.SubmitError(message = result.message))
                        }

                        is SubmitFormResult.ValidationError -> {
                            // Server-side field errors go back into the form rather than being
                            // shown as a submit error.
                            updateFieldValidationErrors(result.errorFields)
                        }

                        is SubmitFormResult.Success -> {
                            _uiEvent.send(UiEvent.SubmitSuccess)
                        }
                    }
                }
            }
        } else if (formType == SkillFormType.Add) {
            trackAnalyticsActionUseCase(
                SkillFormAnalyticsEvent.addSkillDoneButtonTappedWithValidationError,
            )
        }
    }

    fun onContinueEditingButtonClick() {
        if (formType == SkillFormType.Edit) {
            trackAnalyticsActionUseCase(SkillFormAnalyticsEvent.editSkillContinueEditingButtonTapped)
        }

        // The dialog closes for every form type. Only the analytics event depends on the form
        // being Edit.
        isConfirmUnsavedChangesDialogVisible.value = false
    }
}
