/*
 * Backs a form for adding, editing or previewing one skill of an onboarding task. It turns a
 * loaded SkillFormTask into a list of typed form fields and submits the edited skill, together
 * with the task's other skills, through SaveSkillsUseCase. Four MutableStateFlows (loading,
 * saving, dialog visibility and form data) are combined into one UiState, while one-off actions
 * such as navigation, pickers and submit results go out as UiEvents. Each edit replaces one field
 * by id in uiData and, when drafts are allowed, saves that field's draft value; fields hidden for
 * the chosen skill are dropped and their drafts deleted. Documents are added locally, uploaded in
 * one batch and matched back to their local entries by a hash of their local id; uploads wait for
 * the first fetch, which starts at construction.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.FormFieldValidationError
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingdata.repository.FileNameNormalizer
import com.brivivio.zalratra.onboardingdata.repository.FileSizeLimit
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.SkillFormAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.components.forms.SupportedMimeTypeGroups
import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds
import com.brivivio.zalratra.onboardingpresentation.domain.model.Skill
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillFormTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.model.code
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDraftFieldValuesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileInfoUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsFormUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveSkillsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.Date
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState.Loaded.SkillFormUiData.SkillFormField.StringValue
import com.brivivio.zalratra.onboardingpresentation.utils.filterTextForDecimalNumber
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.UUID
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus

/**
 * The constructor only stores its dependencies; params supply the fixed values read once below.
 * The override methods implement SkillFormContentContract, and the other public methods take
 * button, picker, camera and permission results.
 */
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

    /**
     * Kept as a property so fetchTask can read the skill chosen in onSkillPickerResult under the
     * "selected_skill_key" entry, which onSkillPickerResult writes.
     */
    private val savedStateHandle = savedStateHandle

    /**
     * Read from the view model's parameters when it is built, before any member that uses them.
     */
    val taskId = params.taskId

    /**
     * An empty key becomes null. For example, skillKey "" counts as no skill, so
     * allowSavingDraftValues is true and skill selection stays editable.
     */
    private val skillKey = params.skillKey.takeIf { it.isNotNullOrEmpty() }
    private val taskName = params.taskName
    private val analyticsName = params.analyticsName
    /**
     * Passed into the DraftValuesAnalyticsData sent with the save, and as the isInProgress flag of
     * the submitted TaskSkill.
     */
    private val hasUtilizedDraftValues = params.isInProgress

    // Drafts are saved for new skills and for skills whose task is already in progress
    val allowSavingDraftValues = skillKey == null || params.isInProgress

    /**
     * The form starts loading, with no save in progress and no unsaved-changes dialog.
     */
    private val isLoading = MutableStateFlow(true)
    /**
     * Set to true in onDoneButtonClick before the save coroutine starts, and back to false as soon
     * as the result returns. While it is true, fields and skill selection are locked.
     */
    private val isSavingInProgress = MutableStateFlow(false)
    /**
     * Set only by onBack, when an Edit form has unsaved changes. The continue and discard buttons
     * clear it.
     */
    private val isConfirmUnsavedChangesDialogVisible = MutableStateFlow(false)

    /**
     * Null before the first load and after a failed load; uiState then shows Loading or Error.
     * Every edit, upload and validation result is written here.
     */
    private val uiData = MutableStateFlow<UiState.Loaded.SkillFormUiData?>(null)
    /**
     * All skills already on the task. getSkillsToSubmit either replaces the edited one in this
     * list or appends to it, so every skill is sent on each save.
     */
    private val addedTaskSkills = MutableStateFlow<List<SkillsTaskDetail.TaskSkill>>(emptyList())
    /**
     * A copy of the loaded form, taken only when drafts are not allowed, so the Done button can
     * compare against it. It stays null when drafts are allowed.
     */
    val editedSkillUiData = MutableStateFlow<UiState.Loaded.SkillFormUiData?>(null)

    /**
     * Document guids the task had at load time. Each guid of a new upload is passed to the
     * deletion-marking use case together with this list.
     */
    var initialFileGuids: List<String> = emptyList()
        private set

    /**
     * This must stay below allowSavingDraftValues, because toFormType reads that property. If it
     * were declared earlier, it would read the JVM default false, and every editable form would be
     * treated as Edit.
     */
    private val formType: SkillFormType = params.toFormType()

    /**
     * The state is rebuilt when any of the four combined flows changes. editedSkillUiData is not
     * combined but read through .value at that moment, so changing it alone does not emit a new
     * state.
     */
    private val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            isLoading,
            isSavingInProgress,
            isConfirmUnsavedChangesDialogVisible,
            uiData,
        ) { isLoading, isSavingInProgress, isConfirmUnsavedChangesDialogVisible, uiData ->
            when {
                // fetchTask sets isLoading to true first, so a retry shows Loading again even when
                // earlier form data exists.
                isLoading -> {
                    UiState.Loading
                }

                // Once loading ends, missing form data is shown as Error rather than an empty form.
                uiData == null -> {
                    UiState.Error
                }

                // While a save runs the form stays shown but cannot be edited, and the
                // unsaved-changes dialog is always hidden.
                else -> {
                    // Example: an Edit form opened with a skill key gives isEditable true but
                    // isSkillSelectionEditable false, because skillKey is not null. A Preview form
                    // or a running save makes both false.
                    UiState.Loaded(
                        isEditable = formType != SkillFormType.Preview && !isSavingInProgress,
                        isSkillSelectionEditable = formType != SkillFormType.Preview &&
                            skillKey == null && !isSavingInProgress,
                        uiData = uiData,
                        isDoneButtonEnabled = uiData.isDoneButtonEnabled(editedSkillUiData.value),
                        isSavingInProgress = isSavingInProgress,
                        isConfirmUnsavedChangesDialogVisible =
                            isConfirmUnsavedChangesDialogVisible && !isSavingInProgress,
                        editedSkillUiData = editedSkillUiData.value,
                    )
                }
            }
        },
        UiState.Loading,
    )

    /**
     * Internal, so other code in the module can send events through it. uiEvent is the read side
     * that getUiEvent hands out.
     */
    internal val _uiEvent = UiEventChannel<UiEvent>()
    private val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Add and Edit forms each log their own screen presentation event; Preview forms log nothing.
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
     * This first fetch starts as soon as the view model is built. The job is kept so uploadFiles
     * can join it before touching the document field.
     */
    private var initialFetchTasksJob: Job? = launch {
        fetchTask()
    }

    fun getFormType(): SkillFormType = formType

    fun getUiState(): StateFlow<UiState> = uiState

    fun getUiEvent(): Flow<UiEvent> = uiEvent

    /**
     * The close button logs analytics only for Add forms, then follows the same path as a back
     * press.
     */
    fun onCloseButtonClick() {
        if (formType == SkillFormType.Add) {
            trackAnalyticsActionUseCase(SkillFormAnalyticsEvent.addSkillCloseButtonTapped)
        }
        onBack()
    }

    /**
     * Forms that save drafts always navigate back at once, since edits are already stored. An Edit
     * form shows the confirmation dialog instead, but only when its data differs from the loaded
     * copy.
     */
    fun onBack() {
        if (hasUnsavedEditedSkillChange() && !allowSavingDraftValues) {
            isConfirmUnsavedChangesDialogVisible.value = true
        } else {
            launch {
                _uiEvent.send(UiEvent.NavigateBack)
            }
        }
    }

    /**
     * The retry job is not stored in initialFetchTasksJob, so uploads wait only for the first
     * fetch, never for a retry.
     */
    fun onRetryButtonClick() {
        launch {
            fetchTask()
        }
    }

    /**
     * When no issued date is set, the picker opens on today's date in the injected time zone.
     */
    override fun onIssuedDateInputClick() {
        if (formType == SkillFormType.Add) {
            trackAnalyticsActionUseCase(SkillFormAnalyticsEvent.addSkillIssuedDateTapped)
        }
        launch {
            val currentIssuedDate = uiData.value?.issuedDate?.value ?: getLocalDateNow()
            _uiEvent.send(UiEvent.ShowIssuedDatePicker(currentIssuedDate))
        }
    }

    /**
     * The minimum is the day after the issued date, matching the rule in updateExpirationDate that
     * the expiration must come after the issued date. Without an issued date, minDate is null.
     */
    override fun onExpirationDateInputClick() {
        launch {
            val currentExpirationDate = uiData.value?.expirationDate?.value ?: getLocalDateNow()
            val minimumExpirationDate = uiData.value?.issuedDate?.value?.plus(1, DateTimeUnit.DAY)
            _uiEvent.send(UiEvent.ShowExpiredDatePicker(currentExpirationDate, minimumExpirationDate))
        }
    }

    /**
     * The new field has no error, so editing the notes clears any earlier error on them. The same
     * holds for every value callback below.
     */
    override fun onNoteValueChanged(value: String) {
        updateFormField(UiState.Loaded.SkillFormUiData.SkillFormField.StringValue("Notes", value = value))
    }
    private val isSaving = MutableStateFlow(false)
    private val hasValidated = MutableStateFlow(false)
    private val skillUiData = MutableStateFlow<SkillFormUiData?>(null)

    /**
     * Turns one form field into a draft value under the field's own id. A skill stores its key,
     * not its name; proficiency stores its code; a null value is stored as an empty string.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun SkillFormField.saveDraftFieldValue() = viewModelScope.launch {
        val field = this@saveDraftFieldValue
        val fieldId = field.id

        // A date is stored as the start of that day in UTC, passed through the project's format,
        // so the draft does not depend on the device time zone.
        val content = when (field) {
            is SkillFormField.Skill -> TaskFieldContent.SimpleStringValue(field.skillKey.orEmpty(), "")
            is SkillFormField.StringValue -> TaskFieldContent.SimpleStringValue(field.value.orEmpty(), "")
            is SkillFormField.Proficiency -> TaskFieldContent.SimpleStringValue(field.value?.code.orEmpty(), "")
            is SkillFormField.Date -> TaskFieldContent.SimpleStringValue(
                field.value?.atStartOfDayIn(TimeZone.UTC)?.format().orEmpty(),
                "",
            )
            // Uploaded documents are saved per file
            is SkillFormField.DocumentUpload -> return@launch
        }

        // The draft field id is the form field id, so it matches the ids that
        // deleteValuesForFields later sends for deletion.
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
     * Each file gets its own draft entry, built by createDocumentId from its guid.
     * deleteDraftDocument and deleteValuesForFields build the same id, so they can remove this
     * entry.
     */
    private fun DocumentFile.saveDraftFieldValue() = viewModelScope.launch {
        // Only files with both a guid and a name have a draft to save.
        val fileGuid = this@saveDraftFieldValue.fileGuid ?: return@launch
        val fileName = this@saveDraftFieldValue.fileName ?: return@launch
        saveDraftFieldValueUseCase(
            TaskField(
                taskId,
                TaskType.Skills,
                DraftFieldIds.Skills.createDocumentId(fileGuid),
                null,
                TaskFieldContent.FileUpload(
                    fileGuid = fileGuid,
                    fileName = fileName,
                ),
            ),
        )
    }

    /**
     * The issued date is written first, then updateExpirationDate runs with the new date. That may
     * fill in an empty expiration date or flag one that is no longer after the issued date.
     */
    fun onIssuedDateValueChange(date: LocalDate?) {
        uiData.update {
            it?.setFormField(Date("IssuedDate", value = date))?.updateExpirationDate(date)
        }
    }

    /**
     * Nothing is checked here. The expiration error is only recomputed when the issued date
     * changes or validateForm runs.
     */
    fun onExpirationDateValueChange(date: LocalDate?) {
        uiData.update {
            it?.setFormField(Date("ExpirationDate", value = date))
        }
    }

    /**
     * The key is looked up from the available skills by name, so an unknown name gives a null key.
     * updateOptionalFields is called without a task skill, so every optional field is rebuilt
     * empty for the new skill.
     */
    fun onSkillPickerResult(skillName: String) {
        uiData.update { data ->
            data?.let {
                val skillKey = it.getSkillKeyForSkillName(skillName)
                // Stored so a later fetchTask, including a retry, loads the form for this skill
                // instead of the original parameter.
                savedStateHandle["selected_skill_key"] = skillKey
                it.setFormField(SkillFormField.Skill("SkillKey", value = skillName, skillKey = skillKey))
            }?.updateOptionalFields()
        }
    }

    /**
     * Each text callback replaces one StringValue by id. When that field is hidden for the
     * selected skill, setFormField finds no match and the form keeps its fields; only a draft save
     * call still runs.
     */
    override fun onOrganizationValueChange(value: String) {
        updateFormField(StringValue("IssuingOrganization", value = value))
    }

    override fun onCountryValueChange(value: String) {
        updateFormField(StringValue("IssuingState", value = value))
    }

    override fun onCertificationNumberValueChange(value: String) {
        updateFormField(StringValue("CertIdNumber", value = value))
    }

    /**
     * If the filter rejects the text and returns null, the keystroke is ignored and the field
     * keeps its previous text.
     */
    override fun onTrainingHoursValueChange(value: String) {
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

    /**
     * Cost goes through the same filter as training hours, with the same fraction-digit limit.
     */
    override fun onCostValueChange(value: String) {
        parseDecimalNumberInput(value)?.let {
            updateFormField(StringValue("Cost", value = it))
        }
    }

    /**
     * Hands the file to the top-level onOpenFileClick, together with this view model.
     */
    override fun onOpenFileClick(file: DocumentFile) {
        onOpenFileClick(file, this)
    }

    /**
     * The field-level error is cleared first. The file is then removed in a coroutine.
     */
    override fun onDeleteFileButtonClick(uploadedFile: DocumentFile) {
        setDocumentFieldError(error = null)
        launch { removeDocumentFile(uploadedFile) }
    }

    /**
     * Unlike the expiration picker, the completion date picker gets no minimum date.
     */
    override fun onCompletionDateInputClick() {
        launch {
            val currentCompletionDate = uiData.value?.completionDate?.value ?: getLocalDateNow()
            _uiEvent.send(UiEvent.ShowCompletionDatePicker(initialDate = currentCompletionDate))
        }
    }

    /**
     * The completion date is stored under the id "TrainingDate", the same id the optional field
     * uses in updateOptionalFields.
     */
    fun onCompletionDateValueChange(date: LocalDate?) {
        updateFormField(Date("TrainingDate", value = date))
    }

    /**
     * Validation writes its errors into uiData first, and the check below reads them back through
     * uiState. The analytics event, the submit list and the save follow only when no field has an
     * error.
     */
    fun onDoneButtonClick() {
        validateForm()
        // A failed check sends no request. For Add forms it only logs the validation-error event.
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

                SkillFormType.Preview -> Unit
            }

            // getSkillsToSubmit returns null when no skill is selected; in that case nothing is
            // saved and the saving flag stays false.
            getSkillsToSubmit()?.let { skillsToSubmit ->
                isSavingInProgress.value = true
                // The save runs in a coroutine, while isSavingInProgress was already set to true
                // above, so the form locks before the request begins.
                launch {
                    val draftValuesAnalyticsData = DraftValuesAnalyticsData(
                        taskName =  taskName,
                        analyticsName = analyticsName,
                        hasUtilizedDraftValues = hasUtilizedDraftValues,
                    )
                    // The whole task skill list is sent, not just the edited skill.
                    val result = saveSkillsUseCase(
                        taskId,
                        skillsToSubmit,
                        draftValuesAnalyticsData,
                    )

                    // The flag is reset before the result is handled, so the form is editable
                    // again whether the save succeeded or not.
                    isSavingInProgress.value = false

                    when (result) {
                        is SubmitFormResult.ApiError -> {
                            _uiEvent.send(UiEvent.SubmitError(message = result.message))
                        }

                        is SubmitFormResult.ValidationError -> {
                            // Server errors are matched to fields by id; see
                            // updateFieldValidationErrors.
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

    /**
     * This only hides the dialog; the edited data stays as it is.
     */
    fun onContinueEditingButtonClick() {
        if (formType == SkillFormType.Edit) {
            trackAnalyticsActionUseCase(SkillFormAnalyticsEvent.editSkillContinueEditingButtonTapped)
        }

        isConfirmUnsavedChangesDialogVisible.value = false
    }

    /**
     * Set when opening the camera fails for lack of permission, so a later grant can open the
     * camera once.
     */
    private var openCameraAfterPermissionGranted = false

    /**
     * The dialog is hidden and the screen navigates back. Nothing is saved, because this path
     * exists only for Edit forms, which keep no drafts.
     */
    fun onDiscardChangesButtonClick() {
        if (formType == SkillFormType.Edit) {
            trackAnalyticsActionUseCase(action = SkillFormAnalyticsEvent.editSkillDiscardChangesButtonTapped)
        }
        isConfirmUnsavedChangesDialogVisible.value = false

        launch {
            _uiEvent.send(uiEvent = UiEvent.NavigateBack)
        }
    }

    /**
     * The new proficiency field has no error, so selecting a value also clears any earlier
     * proficiency error.
     */
    fun onProficiencySelect(proficiency: SkillProficiency) {
        val field = UiState.Loaded.SkillFormUiData.SkillFormField.Proficiency(
            "Proficiency",
            value = proficiency,
        )
        updateFormField(field)
    }

    /**
     * The picker gets the skillKey parameter, not the skill selected in this form.
     */
    override fun onSkillSelectClick() {
        trackAnalyticsActionUseCase(action = SkillFormAnalyticsEvent.skillSelectTapped)
        launch {
            _uiEvent.send(uiEvent = UiEvent.OpenSkillPicker(formType, taskId, skillKey))
        }
    }

    fun onShowSkillDropDown() {
        trackAnalyticsActionUseCase(action = SkillFormAnalyticsEvent.skillSelectScreenPresentation)
    }

    fun onSkillItemClick() {
        trackAnalyticsActionUseCase(action = SkillFormAnalyticsEvent.skillItemTapped)
    }

    /**
     * This only opens the bottom sheet; each option inside it is handled by the click methods
     * below.
     */
    override fun onBrowseFilesClick() {
        launch {
            _uiEvent.send(uiEvent = UiEvent.OpenMediaPickerBottomSheet)
        }
    }

    override fun onProficiencySelectClick() {
        // The picker opens even when no proficiency is selected yet
        val proficiency = uiState.value.uiData?.proficiency?.value
        launch {
            _uiEvent.send(uiEvent = UiEvent.OpenProficiencyPicker(proficiency))
        }
    }

    /**
     * Clearing the issued date also runs updateExpirationDate with null, which removes any
     * expiration error and never fills in a date.
     */
    override fun onClearIssuedDateButtonClick() {
        onIssuedDateValueChange(date = null)
    }

    override fun onClearExpiredDateButtonClick() {
        onExpirationDateValueChange(date = null)
    }

    override fun onClearCompletionDateButtonClick() {
        onCompletionDateValueChange(date = null)
    }

    /**
     * Both events are sent in one coroutine, so the sheet-close event is always queued before the
     * camera event.
     */
    fun onTakePhotoClick() {
        launch {
            _uiEvent.send(uiEvent = UiEvent.CloseBottomSheet)
            _uiEvent.send(uiEvent = UiEvent.OpenCamera)
        }
    }

    fun onChooseFromGalleryClick() {
        launch {
            _uiEvent.send(uiEvent = UiEvent.CloseBottomSheet)
            _uiEvent.send(uiEvent = UiEvent.OpenGalleryPicker)
        }
    }

    /**
     * Only the skill-specific MIME types are offered in the picker.
     */
    fun onSelectFileClick() {
        launch {
            _uiEvent.send(uiEvent = UiEvent.CloseBottomSheet)
            _uiEvent.send(uiEvent = UiEvent.OpenFilePicker(allowedMimeTypes = SupportedMimeTypeGroups.skillsSpecificMimeTypes))
        }
    }

    /**
     * The flag is set before the prompt is sent, so a grant that follows is sure to see it.
     */
    fun onOpenCameraFailureDueToMissingPermission() {
        launch {
            openCameraAfterPermissionGranted = true
            _uiEvent.send(
                uiEvent = UiEvent.OpenCameraPermissionRequiredPrompt,
            )
        }
    }

    /**
     * The flag is reset before the camera opens, so one denial-then-grant sequence opens the
     * camera at most once.
     */
    fun onCameraPermissionGranted() {
        launch {
            if (openCameraAfterPermissionGranted) {
                openCameraAfterPermissionGranted = false
                _uiEvent.send(UiEvent.OpenCamera)
            }
        }
    }

    /**
     * Denial does not touch the flag; it only sends the event that opens the permission screen.
     */
    fun onCameraPermissionDenied() {
        launch { _uiEvent.send(UiEvent.OpenCameraPermissionRequiredScreen) }
    }

    /**
     * The document error is always cleared. A null uri ends the method there, with no upload.
     */
    fun onPhotoCaptured(uri: Uri?) {
        setDocumentFieldError(null)

        if (uri == null) {
            return
        }
        launch {
            // The temporary photo uri is registered for later deletion before the upload starts.
            registerTempUriForLaterDeletionUseCase(uri)

            uploadFiles(listOf(uri))
        }
    }

    /**
     * An empty selection still clears the error; uploadFiles then returns at once.
     */
    fun onDocumentFilesSelected(uris: List<Uri>) {
        setDocumentFieldError(null)

        launch {
            uploadFiles(uris)
        }
    }

    /**
     * Every field's error is replaced. A field named in the response gets that message; every
     * other field gets null. For example, if only "Cost" comes back, a local document-required
     * error disappears and only the cost field shows an error.
     */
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

    /**
     * Does nothing while uiData is null, that is, during loading or after a failed load.
     */
    private fun <T : Loaded.SkillFormUiData.SkillFormField> updateFormField(value: T) {
        uiData.update { formData ->
            formData?.setFormField(value)
        }
    }

    /**
     * Replaces each field with the same id and leaves the others alone; a missing id changes
     * nothing. The resulting form list is the same length as before.
     */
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

        return copy(formFields = formFields).also {
            // Every field change made through here also requests a draft save. The draft save
            // checks allowSavingDraftValues and ignores DocumentUpload fields.
            saveDraftFieldValue(value)
        }
    }

    /**
     * The existing entry is found by the skillKey parameter, so its hasHistory value carries over
     * to the new version. Returns null when the form has no selected skill.
     */
    private fun getSkillsToSubmit(): List<SkillsTaskDetail.TaskSkill>? {
        val existingSkill = addedTaskSkills.value.firstOrNull { skill -> skill.key == skillKey }
        val skillToSubmit = uiData.value?.toTaskSkill(
            existingSkill?.hasHistory ?: false,
            hasUtilizedDraftValues,
        ) ?: return null

        // Example: with added skills [A, B] and skillKey B, the result is [A, B-edited]; with no
        // match, it is [A, B, new].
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

    /**
     * Allows as many fraction digits as the default locale's currency. Where the currency has two
     * minor digits, the limit is 2.
     */
    private fun parseDecimalNumberInput(value: String): String? {
        val currencyDecimalFormat = DecimalFormat()
        with(currencyDecimalFormat) {
            maximumFractionDigits = NumberFormat.getCurrencyInstance().maximumFractionDigits
        }
        return value.filterTextForDecimalNumber(currencyDecimalFormat)
    }

    /**
     * Loads the task for the restored or initial skill and fills every piece of form state from
     * it. On failure, all of those pieces are reset to empty or null.
     */
    private suspend fun fetchTask() {
        isLoading.update { true }

        // A skill key restored from saved state takes precedence over the initial one
        val selectedSkillKey = savedStateHandle.get<String>("selected_skill_key") ?: skillKey

        // A failed result becomes null. uiData is then null, and uiState shows Error once loading
        // ends.
        val task = getSkillsFormUseCase(taskId, selectedSkillKey).getOrNull()

        // This is always assigned, even when loading fails, so no guids of an earlier load stay.
        initialFileGuids = task?.selectedTaskSkill?.documentGuids.orEmpty()
        // Optional fields are built for the loaded skill, and their values come from the selected
        // task skill.
        val uiDataContent = task?.toUiData()
        uiData.value = uiDataContent
        // Only forms that keep no drafts take a copy to compare against. For forms that save
        // drafts, Done stays enabled.
        editedSkillUiData.value = if (!allowSavingDraftValues) uiDataContent else null
        addedTaskSkills.value = task?.addedTaskSkills.orEmpty()

        // Loading is cleared only after uiData and editedSkillUiData are both set. This way the
        // first Loaded state reads the matching copy.
        isLoading.update { false }

        // Files restored from guids have no names yet, so the names are fetched after the form is
        // already shown.
        uiDataContent?.documentUpload?.uploadState?.documentFiles?.fetchFileNamesForInitialFiles()
    }

    /**
     * Hands these files, the view model scope and this view model to the top-level
     * fetchFileNamesForInitialFiles.
     */
    private fun List<Loaded.SkillFormUiData.SkillFormField.DocumentUpload.SkillDocumentUploadState.DocumentFile>.fetchFileNamesForInitialFiles() {
        fetchFileNamesForInitialFiles(viewModelScope, this, this@SkillFormViewModel)
    }

    /**
     * Updates the file, matched by its local fileId, with the name from the signed file info.
     */
    internal suspend fun SkillFormViewModel.fetchSignedFileInfo(
        guid: String,
        file: DocumentFile,
    ) {
        // The boolean argument is passed through to GetSignedFileInfoUseCase as it stands.
        val signedFileInfo = getSignedFileInfoUseCase(guid, false)
        signedFileInfo.onSuccess { uploadedFileInfo ->
            updateDocumentFile(
                file = file.copy(fileName = uploadedFileInfo.fileName),
            )
        }
        // Without signed info, the file id is shown as the file name
        signedFileInfo.onFailure {
            // When the file was built by toUploadState, this fileId is the random local id, not
            // the guid.
            updateDocumentFile(file.copy(fileName = file.fileId))
        }
    }

    /* The [SkillFormTask] object can have certain fields null but for the form it does not work
       that way as the fields must be set, either to default values or a value will be
       shown/hidden depending on the selected skill.
     */
    private fun SkillFormTask.toUiData() =
        UiState.Loaded.SkillFormUiData(
            availableSkills = availableSkills,
            formFields = listOf(
                UiState.Loaded.SkillFormUiData.SkillFormField.Skill(
                    "SkillKey",
                    value = selectedTaskSkill?.name,
                    skillKey = UiState.Loaded.SkillFormUiData.getSkillForSkillName(
                        selectedTaskSkill?.name,
                        availableSkills,
                    )?.key,
                ),
                UiState.Loaded.SkillFormUiData.SkillFormField.Date(
                    "IssuedDate",
                    value = selectedTaskSkill?.issuedDate,
                ),
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "Notes",
                    value = selectedTaskSkill?.notes,
                ),
            ),
        ).updateOptionalFields(
            selectedTaskSkill = selectedTaskSkill,
        )

    /**
     * Rebuilds the form as the three base fields plus whichever optional fields the selected skill
     * makes visible. With no task skill given, every optional field starts empty. Old fields that
     * are not kept unchanged have their drafts deleted.
     */
    @Suppress("LongMethod")
    private fun UiState.Loaded.SkillFormUiData.updateOptionalFields(
        selectedTaskSkill: SkillsTaskDetail.TaskSkill? = null,
    ): UiState.Loaded.SkillFormUiData {
        // With no selected skill, every flag is false, so only the skill, issued date and notes
        // fields remain.
        val expirationVisible = selectedSkill?.expirationVisible == true
        val certificationVisible = selectedSkill?.certificationVisible == true
        val trainingVisible = selectedSkill?.trainingVisible == true
        val documentsVisible = selectedSkill?.documentsVisible == true
        val proficiencyVisible = selectedSkill?.proficiencyVisible == true

        // The field list always has this fixed order; hidden fields become null and are filtered
        // out below.
        val fields = listOf(
            skillSelection,
            issuedDate,
            notes,
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Date(
                    "ExpirationDate",
                    value = selectedTaskSkill?.expirationDate,
                ),
                expirationVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "IssuingOrganization",
                    value = selectedTaskSkill?.issuingOrganization,
                ),
                certificationVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "IssuingState",
                    value = selectedTaskSkill?.issuingState,
                ),
                certificationVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "CertIdNumber",
                    value = selectedTaskSkill?.certificateNumber,
                ),
                certificationVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "TrainingCourseName",
                    value = selectedTaskSkill?.courseName,
                ),
                trainingVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "TrainingInstructor",
                    value = selectedTaskSkill?.instructor,
                ),
                trainingVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "TrainingHours",
                    value = selectedTaskSkill?.let {
                        // Hours are shown in the default locale's number format without grouping,
                        // so they can be parsed back on submit.
                        selectedTaskSkill.trainingHours?.toFormattedString()
                    },
                ),
                trainingVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "TrainingScore",
                    value = selectedTaskSkill?.trainingScore,
                ),
                trainingVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Date(
                    "TrainingDate",
                    value = selectedTaskSkill?.completionDate,
                ),
                trainingVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.StringValue(
                    "Cost",
                    value = selectedTaskSkill?.let {
                        // Cost shows when either training or certification details apply to the
                        // skill.
                        selectedTaskSkill.cost?.toFormattedString()
                    },
                ),
                trainingVisible || certificationVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.DocumentUpload(
                    "DocumentIds",
                    uploadState = selectedTaskSkill?.documentGuids.toUploadState(
                        isRequired = selectedSkill?.documentsRequired == true,
                    ),
                ),
                documentsVisible,
            ),
            createOptionalField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Proficiency(
                    "Proficiency",
                    value = selectedTaskSkill?.proficiency,
                ),
                proficiencyVisible,
            ),
        ).filterNotNull()

        // Clear stored values of fields that are no longer visible
        deleteValuesForFields(formFields.minus(fields))

        // Example: switching from a skill that shows certification to one that shows only training
        // removes IssuingOrganization, IssuingState and CertIdNumber. Their drafts were deleted
        // just above. On first load, the minus list is empty, since the base fields are the same
        // objects.
        return copy(formFields = fields)
    }

    /**
     * Either fills in an empty expiration date from the skill's interval, or keeps the current
     * value and flags it when it is not after the issued date.
     */
    private fun UiState.Loaded.SkillFormUiData.updateExpirationDate(
        issuedDate: LocalDate?,
    ): UiState.Loaded.SkillFormUiData {
        // The interval belongs to the selected skill; without a selected skill, no date is filled
        // in.
        val skillExpirationInterval = selectedSkill?.expirationInterval
        val expirationDateValue = expirationDate?.value
        return if (
            issuedDate != null &&
            expirationDate != null &&
            expirationDateValue == null &&
            skillExpirationInterval != null
        ) {
            // Example: an interval of duration 2 with year units sets the expiration two years
            // after the issued date. The new field carries no error.
            setFormField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Date(
                    "ExpirationDate",
                    value = issuedDate.plus(
                        skillExpirationInterval.duration,
                        skillExpirationInterval.units,
                    ),
                ),
            )
        } else {
            // This branch is also taken when the expiration field is hidden. setFormField then
            // finds no "ExpirationDate" field and the form keeps the same fields.
            setFormField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Date(
                    "ExpirationDate",
                    value = expirationDateValue,
                    error = UiText.StringResource(
                        R.string.onboarding_skill_form_expiration_date_error,
                    )
                        .takeIf {
                            // Example: an expiration date on the same day as the issued date, or
                            // before it, gets the error; a date one day later does not.
                            issuedDate != null && expirationDateValue != null && expirationDateValue <= issuedDate
                        },
                ),
            )
        }
    }

    /**
     * Uses the default locale's pattern with grouping turned off, so 1234.5 shows without a
     * thousands separator and toLocaleBigDecimalOrNull can read it back.
     */
    private fun BigDecimal.toFormattedString(): String = DecimalFormat().run {
        isGroupingUsed = false
        format(this@toFormattedString)
    }

    /**
     * Today's date in the injected time zone, used as the default date when a picker opens.
     */
    private fun getLocalDateNow(): LocalDate = timeProvider.getLocalDate(timeZone)

    /**
     * Each stored guid becomes a file with a new random local id, no name yet and no upload in
     * progress. A null guid list gives an empty upload list.
     */
    private fun List<String>?.toUploadState(isRequired: Boolean) =
        SkillDocumentUploadState(
            documentFiles = this?.map { guid ->
                DocumentFile(
                    UUID.randomUUID().toString(),
                    null,
                    false,
                    guid,
                )
            }?.toPersistentList() ?: persistentListOf(),
            isRequired = isRequired,
        )

    /**
     * Sets local errors for the skill, documents and expiration date. It does nothing when the
     * form is not loaded.
     */
    @Suppress("LongMethod")
    private fun validateForm() {
        val data = uiData.value ?: return

        // A blank or missing skill gets the required error, and its value is set to null.
        if (data.skillSelection?.value.isNullOrBlank()) {
            updateFormField(
                UiState.Loaded.SkillFormUiData.SkillFormField.Skill(
                    "SkillKey",
                    error = UiText.StringResource(
                        R.string.onboarding_skill_form_skill_required_error,
                    ),
                    value = null,
                    skillKey = data.getSkillKeyForSkillName(data.skillSelection?.value),
                ),
            )
        }

        // Files still uploading have no guid, so they do not satisfy the requirement. When the
        // requirement is met, the error is set to null, which clears an earlier document error.
        data.documentUpload?.let { documentUpload ->
            setDocumentFieldError(
                error = UiText.StringResource(
                    R.string.onboarding_skill_form_document_required_error,
                ).takeIf {
                    documentUpload.uploadState.isRequired && documentUpload.uploadState.uploadedGuids.isEmpty()
                },
            )
        }

        // Goes through uiData.update so the check sees the skill and document changes just made
        // above; the issued date is taken from the earlier snapshot, which those steps do not
        // change.
        uiData.update { uiData ->
            uiData?.updateExpirationDate(
                issuedDate = data.issuedDate?.value,
            )
        }
    }

    /**
     * Always false for forms that save drafts. For Edit and Preview forms, it is true when Done is
     * enabled, that is, when the data differs from the loaded copy.
     */
    private fun hasUnsavedEditedSkillChange() = !allowSavingDraftValues && uiState.value.isDoneButtonEnabled

    /**
     * Example: an editable form with skillKey null, or with isInProgress true, is Add; an editable
     * form with a key and not in progress is Edit; any non-editable form is Preview.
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

    /**
     * Files are added to the form one by one, marked as uploading, then sent in a single batch.
     * Each result is matched back to its file by the hashed local id.
     */
    private suspend fun uploadFiles(fileUris: List<Uri>) {
        if (fileUris.isEmpty()) return
        // Waits for the first load, so the document field exists before files are added.
        initialFetchTasksJob?.join()
        // Files that fail the name check or the count check are left out of the batch, but still
        // set the field error. A later error overwrites an earlier one.
        val uploadData = fileUris.mapNotNull { uri ->
            val fileName = getFileNameUseCase.invoke(uri)?.let { with(FileNameNormalizer) { it.normalizeFileName() } }
            // A file with no resolvable name is skipped and never added to the list.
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
            // A false result also comes from a hidden document field or a form that is not loaded:
            // updateDocumentFiles returns early and didAdd stays false. In that case
            // setDocumentFieldError does nothing either.
            if (!success) {
                // count limited error
                setDocumentFieldError(
                    UiText.StringResource(
                        R.string.onboarding_skill_upload_file_count_limit_error,
                        MAX_UPLOADED_FILES
                    )
                )
                return@mapNotNull null
            }
            // The hash of the local id is what the upload result reports, and
            // findDocumentForFileId looks for the same hash.
            val uploadFileId = fileUploadField.fileId.getFileId()
            UploadFilesUseCase.UploadFilesData.File(id = uploadFileId, uri = uri)
        }
        // When every file was rejected, no upload request is made.
        if (uploadData.isEmpty()) {
            return
        }
        val result = uploadFilesUseCase.invoke(
            uploadFilesData = UploadFilesUseCase.UploadFilesData(
                fileSizeLimit = FileSizeLimit.Standard,
                files = uploadData
            ),
        )
        // A partial success first marks the failed files, then updates the successful ones.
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
        return this.hashCode()
    }

    /**
     * Files are matched back by id; a file the user removed during the upload is no longer found
     * and is left out.
     */
    private suspend fun assignFileUploadSuccess(
        successFiles: List<UploadFilesUseCase.UploadFilesResult.File>
    ) {
        successFiles.map { uploadedFile ->
            markSingleFileGuidForPotentialDeletionUseCase(fileGuid = uploadedFile.fileGuid, fileGuidsLinkedToTask = initialFileGuids)
            // The match gives a file with a guid, no error and uploading turned off. Its draft is
            // saved before the form updates.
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

    /**
     * Each failed file stops uploading and gets its own file-level error; files not found are
     * skipped.
     */
    private fun assignFileUploadFailure(
        failedFiles: List<UploadFilesUseCase.UploadFilesResult.Error>
    ) {
        failedFiles.forEach { failedFile ->
            findDocumentForFileId(fileId = failedFile.fileId)
                ?.copy(
                    isUploading = false
                )?.let { updatedFile ->
                    updateDocumentFileUploadError(updatedFile, failedFile.mapError())
                }
        }
    }

    /**
     * A size error names the standard limit in MB. A generic failure shows the server message when
     * there is one, and the general upload error otherwise.
     */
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

    /**
     * Compares the hash of each local id with the upload id. Returns null when the document field
     * is hidden or the file was removed.
     */
    private fun findDocumentForFileId(fileId: Int): DocumentFile? {
        return uiData.value?.documentUpload
            ?.uploadState?.documentFiles
            ?.find { it.fileId.getFileId() == fileId }
    }

    /**
     * Rebuilds the document field with the new error and the same files. It does nothing when the
     * field is hidden or the form is not loaded.
     */
    private fun setDocumentFieldError(error: UiText?) {
        uiData.value?.documentUpload?.let {
            val updated = DocumentUpload(
                "DocumentIds",
                error,
                it.uploadState
            )
            updateFormField(updated)
        }
    }

    /**
     * Replaces the file whose local id matches; with no match, the list stays the same.
     */
    internal fun updateDocumentFile(file: DocumentFile) {
        updateDocumentFiles { files ->
            files.map { if (it.fileId == file.fileId) file else it }
        }
    }

    /**
     * Example: with 9 files the new one is added and the result is true; with 10 files the list is
     * returned as is and the result is false.
     */
    private fun addDocumentFile(file: DocumentFile): Boolean {
        var didAdd = false
        updateDocumentFiles { files ->
            if (files.size >= MAX_UPLOADED_FILES) {
                files
            } else {
                didAdd = true
                files + file
            }
        }
        return didAdd
    }

    private fun updateDocumentFileUploadError(file: DocumentFile, error: UiText?) {
        updateDocumentFile(
            file.copy(
                isUploading = false,
                error = error?.let {
                    FormFieldError("not_used", error)
                }
            )
        )
    }

    /**
     * Retries until uiData is unchanged between the read and the write, so updates from several
     * uploads finishing together are not lost. The update lambda can run more than once.
     */
    private fun updateDocumentFiles(update: (List<DocumentFile>) -> List<DocumentFile>) {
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

    /**
     * Removes the file locally with the same compare-and-set loop as updateDocumentFiles, then
     * hands the file to the top-level removeDocumentFile in a coroutine.
     */
    private fun removeDocumentFile(file: DocumentFile) {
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
        // This runs after the local list is updated, so the form no longer shows the file at this
        // point.
        launch {
            removeDocumentFile(file, this@SkillFormViewModel)
        }
    }

    /**
     * Draft saves go through this method, which does nothing for forms that keep no drafts.
     */
    private fun saveDraftFieldValue(field: SkillFormField) {
        executeIfSavingDraftValuesIsAllowed {
            launch {
                field.saveDraftFieldValue()
            }
        }
    }

    private fun executeIfSavingDraftValuesIsAllowed(action: () -> Unit) {
        if (allowSavingDraftValues) {
            action()
        }
    }

    /**
     * Only uploaded files with a name have a draft entry to save.
     */
    private fun saveDraftFieldValue(file: DocumentFile) {
        executeIfSavingDraftValuesIsAllowed {
            if (file.fileName != null && file.fileGuid != null) {
                launch {
                    file.saveDraftFieldValue()
                }
            }
        }
    }

    /**
     * Returns null when the guid is null; otherwise it returns Unit, whether or not deletion is
     * allowed.
     */
    internal fun deleteDraftDocument(fileGuid: String?): Unit? =
        fileGuid?.let {
            executeIfSavingDraftValuesIsAllowed {
                deleteDraftFields(fieldIds = listOf(DraftFieldIds.Skills.createDocumentId(fileGuid)))
            }
        }

    /**
     * An empty id list returns at once, without starting a coroutine.
     */
    private fun deleteDraftFields(fieldIds: List<String>) {
        if (fieldIds.isEmpty()) return
        executeIfSavingDraftValuesIsAllowed {
            launch {
                deleteDraftFields(this@SkillFormViewModel, fieldIds)
            }
        }
    }

    /**
     * Delete field values for the provided fields from the server's draft.
     */
    private fun deleteValuesForFields(formFields: List<SkillFormField>) {
        // Collects every draft id that belongs to the given fields, then deletes them in one
        // request.
        val draftFieldIds = mutableListOf<String>()
        formFields.forEach {
            val ids = when (it) {
                is SkillFormField.Skill,
                is SkillFormField.StringValue,
                is SkillFormField.Proficiency,
                is SkillFormField.Date -> listOf(it.id)

                is DocumentUpload -> {
                    // Example: a document field with three files, two of them uploaded, gives two
                    // ids; a file without a guid never had a draft.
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

    /**
     * Returns null for a hidden field, so filterNotNull removes it and its lazy lookup in
     * SkillFormUiData returns null.
     */
    private fun <T : SkillFormField> createOptionalField(value: T, isVisible: Boolean): T? {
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

    /**
     * One-off actions for the screen. Each is sent through _uiEvent rather than kept in UiState,
     * so it is not replayed as state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class OpenAttachment(val url: String) : UiEvent
        data object CloseBottomSheet : UiEvent
        data object NavigateBack : UiEvent

        /**
         * Carries the same three values as SkillPickerScreenNavArgs.
         */
        data class OpenSkillPicker(
            val formType: SkillFormType,
            val taskId: String,
            val skillKey: String?,
        ) : UiEvent

        data class OpenFilePicker(val allowedMimeTypes: List<String>) : UiEvent
        data object OpenMediaPickerBottomSheet : UiEvent

        data object OpenGalleryPicker : UiEvent
        data object OpenCamera : UiEvent

        data object OpenCameraPermissionRequiredScreen : UiEvent
        data object OpenCameraPermissionRequiredPrompt : UiEvent

        data class SubmitError(val message: String?) : UiEvent

        data object SubmitSuccess : UiEvent
        data object ShowAttachmentDownloadError : UiEvent

        data class OpenProficiencyPicker(val skillProficiency: SkillProficiency?) : UiEvent

        data class ShowIssuedDatePicker(val initialDate: LocalDate) : UiEvent

        /**
         * minDate is null when no issued date is set.
         */
        data class ShowExpiredDatePicker(
            val initialDate: LocalDate,
            val minDate: LocalDate?,
        ) : UiEvent

        data class ShowCompletionDatePicker(val initialDate: LocalDate) : UiEvent
    }

    // endregion Models

    sealed interface UiState {

        /**
         * These defaults describe Loading and Error: no data, no errors, Done disabled and no
         * dialog. Only Loaded overrides them.
         */
        val hasErrors: Boolean
            get() = false

        val uiData: Loaded.SkillFormUiData?
            get() = null

        val isConfirmUnsavedChangesDialogVisible: Boolean
            get() = false

        val isDoneButtonEnabled: Boolean
            get() = false

        val isSavingInProgress: Boolean
            get() = false

        /**
         * Built only in the combine in uiState. isEditable and isSkillSelectionEditable are both
         * false while a save runs.
         */
        data class Loaded(
            val isEditable: Boolean,
            val isSkillSelectionEditable: Boolean,
            override val uiData: SkillFormUiData,
            override val isDoneButtonEnabled: Boolean,
            override val isSavingInProgress: Boolean,
            override val isConfirmUnsavedChangesDialogVisible: Boolean,
            val editedSkillUiData: SkillFormUiData? = null,
        ) : UiState {

            /**
             * Counts only field-level errors. An error stored on a single DocumentFile does not
             * block Done.
             */
            override val hasErrors: Boolean
                get() = uiData.formFields.any { field ->
                    field.hasError()
                }

            /**
             * Equality and copy cover only availableSkills and formFields. Each lazy lookup below
             * is computed once for each instance, so every copy finds its fields again.
             */
            data class SkillFormUiData(
                val availableSkills: List<Skill>,
                val formFields: List<SkillFormField>,
            ) {

                companion object {
                    /**
                     * Returns the first skill with the given name, so a name shared by two skills
                     * resolves to the first one in the list.
                     */
                    fun getSkillForSkillName(skillName: String?, skills: List<Skill>) : Skill? {
                        return skills.firstOrNull { it.name == skillName }
                    }
                }

                // Each field is the first form field of the given type whose id matches.
                val skillSelection: SkillFormField.Skill? by lazy {
                    formFields.filterIsInstance<SkillFormField.Skill>().firstOrNull { it.id == "SkillKey" }
                }
                val issuedDate: SkillFormField.Date? by lazy {
                    formFields.filterIsInstance<SkillFormField.Date>().firstOrNull { it.id == "IssuedDate" }
                }
                val expirationDate: SkillFormField.Date? by lazy {
                    formFields.filterIsInstance<SkillFormField.Date>().firstOrNull { it.id == "ExpirationDate" }
                }

                val notes by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "Notes" }
                }
                val organization by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "IssuingOrganization" }
                }
                val country by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "IssuingState" }
                }

                val certificationNumber by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "CertIdNumber" }
                }

                val courseName by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "TrainingCourseName" }
                }

                val instructor by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "TrainingInstructor" }
                }

                val trainingHours by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "TrainingHours" }
                }

                val trainingScore by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "TrainingScore" }
                }

                val completionDate by lazy {
                    formFields.filterIsInstance<SkillFormField.Date>()
                        .firstOrNull { it.id == "TrainingDate" }
                }

                val cost by lazy {
                    formFields.filterIsInstance<SkillFormField.StringValue>()
                        .firstOrNull { it.id == "Cost" }
                }

                val documentUpload by lazy {
                    formFields.filterIsInstance<SkillFormField.DocumentUpload>()
                        .firstOrNull { it.id == "DocumentIds" }
                }

                val proficiency by lazy {
                    formFields.filterIsInstance<SkillFormField.Proficiency>()
                        .firstOrNull { it.id == "Proficiency" }
                }

                /**
                 * Follows the selected skill by name, not by key. A blank or unknown name gives
                 * null, and then only the base fields are visible.
                 */
                val selectedSkill: Skill? by lazy { skillSelection?.value?.let { getSkillForSkillName(it) } }

                /**
                 * Each field is identified by its string id; setFormField, validation errors and
                 * draft ids all match on that id.
                 */
                sealed interface SkillFormField {
                    val id: String
                    data class Skill(
                        override val id: String,
                        override val error: UiText? = null,
                        val value: String?,
                        val skillKey: String?,
                    ) : SkillFormField

                    data class StringValue(
                        override val id: String,
                        override val error: UiText? = null,
                        val value: String?,
                    ) : SkillFormField

                    data class Date(
                        override val id: String,
                        override val error: UiText? = null,
                        val value: LocalDate?,
                    ) : SkillFormField

                    data class DocumentUpload(
                        override val id: String,
                        override val error: UiText? = null,
                        val uploadState: SkillDocumentUploadState,
                    ) : SkillFormField {
                        /**
                         * uploadedGuids is set in init, so it is kept outside equality and copy,
                         * and is recomputed for each new state.
                         */
                        data class SkillDocumentUploadState(
                            val documentFiles: PersistentList<DocumentFile>,
                            val isRequired: Boolean,
                        ) {
                            val uploadedGuids: List<String>

                            init {
                                // Files still uploading, or whose upload failed, have no guid and
                                // are left out.
                                uploadedGuids = documentFiles.mapNotNull { documentFile -> documentFile.fileGuid }
                            }

                            /**
                             * fileId is the local id the upload results are matched against.
                             * fileGuid is set once the file is stored. fileName can be null until
                             * it is fetched.
                             */
                            data class DocumentFile(
                                val fileId: String,
                                val fileName: String?,
                                val isUploading: Boolean,
                                val fileGuid: String? = null,
                                val error: FormFieldError? = null,
                            )
                        }
                    }

                    data class Proficiency(
                        override val id: String,
                        override val error: UiText? = null,
                        val value: SkillProficiency?,
                    ) : SkillFormField {
                        val description: UiText?
                            get() = value?.description
                    }

                    val error: UiText?
                    fun hasError() = error != null

                    /**
                     * Keeps the field's value and replaces only its error; null clears it.
                     */
                    fun copyField(error: UiText?): SkillFormField =
                        when (this) {
                            is StringValue -> copy(error = error)
                            is Date -> copy(error = error)
                            is Proficiency -> copy(error = error)
                            is Skill -> copy(error = error)
                            is DocumentUpload -> copy(error = error)
                        }
                }

                /**
                 * Skill names in the order of availableSkills.
                 */
                val skillOptions: List<String> get() = availableSkills.map { it.name }

                fun getSkillKeyForSkillName(skillName: String?): String? =
                    getSkillForSkillName(skillName)?.key

                /**
                 * Returns null without a selected skill. Hours and cost are parsed back from the
                 * localized text, and text that does not parse is sent as null.
                 */
                fun toTaskSkill(
                    hasHistory: Boolean,
                    isInProgress: Boolean,
                ): SkillsTaskDetail.TaskSkill? {
                    val selectedSkill = selectedSkill

                    return selectedSkill?.let {
                        SkillsTaskDetail.TaskSkill(
                            name = selectedSkill.name,
                            key = selectedSkill.key,
                            issuedDate = issuedDate?.value,
                            notes = notes?.value,
                            expirationDate = expirationDate?.value,
                            issuingOrganization = organization?.value,
                            issuingState = country?.value,
                            certificateNumber = certificationNumber?.value,
                            courseName = courseName?.value,
                            instructor = instructor?.value,
                            trainingScore = trainingScore?.value,
                            trainingHours = trainingHours?.value?.toLocaleBigDecimalOrNull(),
                            completionDate = completionDate?.value,
                            cost = cost?.value?.toLocaleBigDecimalOrNull(),
                            documentGuids = documentUpload?.uploadState?.uploadedGuids ?: emptyList(),
                            hasHistory = hasHistory,
                            proficiency = proficiency?.value,
                            isInProgress = isInProgress,
                        )
                    }
                }

                /**
                 * Always true when there is no loaded copy, that is, when the form saves drafts.
                 */
                fun isDoneButtonEnabled(editedSkillUiData: SkillFormUiData?): Boolean {
                    return editedSkillUiData == null || isDataEdited(editedSkillUiData)
                }

                /**
                 * Example: adding a file whose upload is still running adds a null to fileGuids,
                 * so Done becomes enabled even before the upload finishes.
                 */
                private fun isDataEdited(originalData: SkillFormUiData): Boolean {
                    return copyWithoutDocumentField() != originalData.copyWithoutDocumentField() ||
                        fileGuids != originalData.fileGuids
                }

                private fun copyWithoutDocumentField() =
                    // The document field is compared by its file GUIDs instead
                    copy(formFields = formFields.filterNot { it.id == "DocumentIds" })

                /**
                 * Compared in list order, including nulls for files without a guid.
                 */
                private val fileGuids: List<String?>
                    get() = documentUpload?.uploadState?.documentFiles?.map { it.fileGuid }.orEmpty()

                private fun getSkillForSkillName(skillName: String?): Skill? =
                    getSkillForSkillName(skillName, availableSkills)

                private inline fun <reified T : SkillFormField> formField(id: String) = lazy {
                    formFields.filterIsInstance<T>().firstOrNull { it.id == id }
                }
            }
        }

        /**
         * Shown after loading ends when the form data is missing.
         */
        data object Error : UiState

        /**
         * Also the starting value passed to stateInWhileSubscribed for uiState.
         */
        data object Loading : UiState
    }
}

/**
 * Also shown in the count-limit error message.
 */
private const val MAX_UPLOADED_FILES = 10
private const val SELECTED_SKILL_KEY = "selected_skill_key"

// Parses text written in the default locale's number format, as shown and entered on the form.
private fun String.toLocaleBigDecimalOrNull(): BigDecimal? {
    // The parse starts at index 0; afterwards, the position shows how far the text was read.
    val position = ParsePosition(0)
    val parsed = DecimalFormat().apply { isParseBigDecimal = true }.parse(this, position)
    // The whole text must be read. For example, "12.5x" stops at index 4 of 5 and gives null. Text
    // that is not a number, or a result that is not a BigDecimal, also gives null.
    return (parsed as? BigDecimal)?.takeIf { position.index == length }
}
