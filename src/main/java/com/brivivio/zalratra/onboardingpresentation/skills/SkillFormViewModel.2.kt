package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.onboardingpresentation.analytics.SkillFormAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDraftFieldValuesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileInfoUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsFormUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveSkillsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus

class SkillFormViewModel(
    params: Parameters,

    private val getSkillsFormUseCase: GetSkillsFormUseCase,
    private val timeProvider: TimeProvider,
    private val timeZone: TimeZone,
    private val saveSkillsUseCase: SaveSkillsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getFileNameUseCase: GetFileNameUseCase,
    private val uploadFilesUseCase: UploadFilesUseCase,
    val markSingleFileGuidForPotentialDeletionUseCase: MarkSingleFileGuidForPotentialDeletionUseCase,
    private val registerTempUriForLaterDeletionUseCase: RegisterTempUriForLaterDeletionUseCase,
    val getSignedFileInfoUseCase: GetSignedFileInfoUseCase,
    val saveDraftFieldValueUseCase: SaveDraftFieldValueUseCase,
    val deleteDraftFieldValuesUseCase: DeleteDraftFieldValuesUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModelWithParameters<SkillFormViewModel.Parameters>(), SkillFormContentContract,
    UserSessionViewModel {

    private val savedStateHandle = savedStateHandle

    val taskId = params.taskId
    /**
     * An empty key is treated like a missing one, so the form counts as a new skill and drafts are
     * allowed.
     */
    private val skillKey = params.skillKey.takeIf { it.isNotNullOrEmpty() }
    private val taskName = params.taskName
    private val analyticsName = params.analyticsName
    private val hasUtilizedDraftValues = params.isInProgress
    // Drafts are saved for new skills and for skills whose task is already in progress
    val allowSavingDraftValues = skillKey == null || params.isInProgress


    private val isLoading = MutableStateFlow(true)
    private val isSavingInProgress = MutableStateFlow(false)
    private val isConfirmUnsavedChangesDialogVisible = MutableStateFlow(false)

    private val uiData = MutableStateFlow<UiState.Loaded.SkillFormUiData?>(null)
    private val addedTaskSkills = MutableStateFlow<List<SkillsTaskDetail.TaskSkill>>(emptyList())
    val editedSkillUiData = MutableStateFlow<UiState.Loaded.SkillFormUiData?>(null)

    var initialFileGuids: List<String> = emptyList()
        private set

    private val formType: SkillFormType = params.toFormType()

    private val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            isLoading,
            isSavingInProgress,
            isConfirmUnsavedChangesDialogVisible,
            uiData,
        ) { isLoading, isSavingInProgress, isConfirmUnsavedChangesDialogVisible, uiData ->
            when {
                // Saving is checked first, so the form stays shown with animated content even
                // while loading or with no data, and the unsaved-changes dialog is always hidden
                // during a save.
                isSavingInProgress -> {
                    UiState.Loaded(
                        partialUiStateData = UiState.Loaded.PartialUiStateData(
                            skillFormUiData = uiData,
                            addedSkills = addedTaskSkills.value,
                        ),
                        uiDataPopulationState = UiState.Loaded.UiDataPopulationState.Populated,
                        contentLoadingState = UiState.Loaded.ContentLoadingState.AnimatingContent,
                        contentActionsState = UiState.Loaded.ContentActionsState.AnimatingContent,
                        showConfirmUnsavedChangesDialog = false,
                    )
                }

                // Data that is loaded but still null also counts as loading, so the else branch
                // always has non-null form data.
                isLoading || uiData == null -> {
                    UiState.Loading
                }

                else -> {
                    UiState.Loaded(
                        partialUiStateData = UiState.Loaded.PartialUiStateData(
                            skillFormUiData = uiData,
                            addedSkills = addedTaskSkills.value,
                        ),
                        uiDataPopulationState = UiState.Loaded.UiDataPopulationState.Populated,
                        contentLoadingState = UiState.Loaded.ContentLoadingState.Idle,
                        contentActionsState = UiState.Loaded.ContentActionsState.Idle,
                        showConfirmUnsavedChangesDialog = isConfirmUnsavedChangesDialogVisible,
                    )
                }
            }
        },
        UiState.Loading,
    )

    private val _uiEvent = UiEventChannel<UiEvent>()
    private val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Only Add and Edit report a presentation event. Preview sends none.
     */
    init {
        when (formType) {
            SkillFormType.Add -> {
                trackAnalyticsActionUseCase(SkillFormAnalyticsEvent.addSkillScreenPresentation)
            }

            SkillFormType.Edit -> {
                trackAnalyticsActionUseCase(SkillFormAnalyticsEvent.editSkillScreenPresentation)
            }

            SkillFormType.Preview -> Unit
        }
    }

    /**
     * Declared after the state flows and the init block, so every field is set and the screen
     * analytics event is sent before the first fetch starts.
     */
    private var initialFetchTasksJob: Job? = launch {
        fetchTask()
    }

    fun getFormType(): SkillFormType = formType

    fun getUiState(): StateFlow<UiState> = uiState

    fun getUiEvent(): Flow<UiEvent> = uiEvent

    fun onCloseButtonClick() {
        // The close tap is tracked only for Add. Every form type then takes the same back path.
        if (formType == SkillFormType.Add) {
            trackAnalyticsActionUseCase(SkillFormAnalyticsEvent.addSkillCloseButtonTapped)
        }
        onBack()
    }

    fun onBack() {
        // When drafts are kept, leaving loses nothing, so the confirm dialog is only needed for
        // edits that cannot be saved as a draft.
        if (hasUnsavedEditedSkillChange() && !allowSavingDraftValues) {
            isConfirmUnsavedChangesDialogVisible.value = true
        } else {
            launch {
                _uiEvent.send(UiEvent.NavigateBack)
            }
        }
    }

    fun onRetryButtonClick() {
        launch {
            fetchTask()
        }
    }

    override fun onIssuedDateInputClick() {
        if (formType == SkillFormType.Add) {
            trackAnalyticsActionUseCase(SkillFormAnalyticsEvent.addSkillIssuedDateTapped)
        }
        launch {
            // With no issued date yet, the picker opens on today's date in the injected time zone.
            val currentIssuedDate = uiData.value?.issuedDate?.value ?: getLocalDateNow()
            _uiEvent.send(UiEvent.ShowIssuedDatePicker(currentIssuedDate))
        }
    }

    override fun onExpirationDateInputClick() {
        launch {
            val currentExpirationDate = uiData.value?.expirationDate?.value ?: getLocalDateNow()
            // The expiration date must be at least one day after the issued date. A date at the
            // end of a month rolls into the next month. With no issued date there is no minimum.
            val minimumExpirationDate = uiData.value?.issuedDate?.value?.plus(1, DateTimeUnit.DAY)
            _uiEvent.send(UiEvent.ShowExpiredDatePicker(currentExpirationDate, minimumExpirationDate))
        }
    }

    override fun onNoteValueChanged(value: String) {
        // Notes are stored under the "Notes" field key, so the same key must be used wherever this
        // field is read.
        updateFormField(UiState.Loaded.SkillFormUiData.SkillFormField.StringValue("Notes", value = value))
    }
}
