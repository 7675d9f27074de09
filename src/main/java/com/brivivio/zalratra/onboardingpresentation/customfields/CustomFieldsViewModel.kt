/*
 * Runs the form screen for one custom-fields onboarding task. It loads the field definitions
 * through a fetch use case, then merges them with each field's local value and error into one
 * UiState flow. User edits go through updateField into formFieldMetadata, which may also save a
 * draft, while edit, waive and complete actions go to the shared TaskDetailHandler. Completing
 * validates the fields locally first, then submits them, and maps any server validation errors
 * back onto the fields. Navigation and error messages are sent as one-off UiEvents, apart from the
 * state.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.analytics.CustomFieldsAnalytics
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.CustomFieldUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldMetadata
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldUiDataHandler
import com.brivivio.zalratra.onboardingpresentation.components.forms.SimpleFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.toCustomFieldsUi
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormFieldId
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchCustomFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitCustomFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateCustomFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.allowDraftValuesForOneToOneTasks
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toDraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.LoadedState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.UpdateTaskStatusResult
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isSavingInProgress
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.utils.filterTextForInteger
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate
import java.math.BigDecimal

/**
 * Takes the task id as its parameter and keeps all form state in four private flows that uiState
 * combines.
 */
class CustomFieldsViewModel(
    private val taskIdParam: TaskId,
    private val fetchCustomFieldsUseCase: FetchCustomFieldsUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val taskDetailHandler: TaskDetailHandler,
    private val saveDraftFormFieldValueUseCase: SaveDraftFormFieldValueUseCase,
    private val submitCustomFieldsUseCase: SubmitCustomFieldsUseCase,
    private val validateCustomFieldsUseCase: ValidateCustomFieldsUseCase,
) : ViewModelWithParameters<TaskId>(), UserSessionViewModel {

    /**
     * One-off events such as navigation and error messages are sent here, apart from uiState,
     * which holds the screen's state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Starts true so uiState shows Loading until the first fetch finishes.
     */
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Null until the first fetch; after that it holds either the loaded CustomFieldData or the
     * fetch failure.
     */
    private val screenData: MutableStateFlow<Result<CustomFieldData>?> = MutableStateFlow(null)
    /**
     * The user's current value for each field, keyed by id; updateField replaces the entry for one
     * field and leaves the others as they are.
     */
    private val formFieldMetadata: MutableStateFlow<Map<FormFieldId, FormFieldMetadata>> =
        MutableStateFlow(emptyMap())
    /**
     * Holds errors from local validation or from a server ValidationError, and each is removed for
     * its field as soon as that field is edited.
     */
    private val formFieldErrors: MutableStateFlow<Map<FormFieldId, FormFieldError>> =
        MutableStateFlow(emptyMap())

    val onboardingTask: StateFlow<OnboardingTaskUi?> = taskDetailHandler.onboardingTaskUi
    val taskDetailState = taskDetailHandler.taskDetailState

    /**
     * Built on first use by uiState; it supplies the formFieldData and metadataMap that the
     * combine below reads.
     */
    private val uiData by lazy {
        FormFieldUiDataHandler(formFieldMetadata, screenData)
            .init()
    }

    /**
     * Recomputed whenever loading, field data, errors or task detail state change; isLoading wins
     * over any data, so a reload shows Loading even while older data is still held.
     */
    val uiState: StateFlow<UiState> by lazy {
        stateInWhileSubscribed(
            combine(
                isLoading,
                uiData,
                formFieldErrors,
                taskDetailState
            ) { isLoading, uiDataResult, customFieldErrors, taskDetailState ->
                if (isLoading) {
                    UiState.Loading
                } else {
                    // A failed fetch becomes UiState.Error; a success becomes Loaded, with edit
                    // and saving flags taken from the task detail state.
                    uiDataResult.formFieldData.toUiState(
                        localFormFieldStates = uiDataResult.metadataMap,
                        errors = customFieldErrors,
                        isEditable = taskDetailState.isContentEditable(),
                        isSavingInProgress = taskDetailState.isSavingInProgress()
                    )
                }
            },
            UiState.Loading
        )
    }

    init {
        // Tracked once, each time the ViewModel is created.
        trackAnalyticsActionUseCase(CustomFieldsAnalytics.screenPresentation)

        launch {
            // The handler gets this coroutine's scope and a task status flow drawn from
            // screenData, which is null while screenData is null or holds a failure.
            taskDetailHandler.init(
                taskType = TaskType.CustomFields,
                taskId = taskIdParam,
                taskStatus = screenData.map { it?.getOrNull()?.taskStatus },
                coroutineScope = this,
                savedStateHandle = savedStateHandle
            )

            fetchTaskDetail()
            // Checked right after the first fetch; if taskDetailState is still null or not
            // Completed, the banner event is not tracked.
            if (taskDetailState.value?.status == TaskStatus.Completed) {
                trackAnalyticsActionUseCase(CustomFieldsAnalytics.completedBannerPresentation)
            }
        }
    }

    internal fun onReload() {
        // Reuses the initial fetch path, so the screen goes back to Loading until the fetch ends.
        launch { fetchTaskDetail() }
    }

    private suspend fun fetchTaskDetail() {
        isLoading.value = true
        // The fetch result is re-wrapped so that only fields, instructional text and status are
        // kept; a failure passes through unchanged.
        screenData.emit(
            fetchCustomFieldsUseCase(taskIdParam).fold(
                onSuccess = { customFieldsList ->
                    Result.success(
                        CustomFieldData(
                            fields = customFieldsList.fields,
                            instructionalText = customFieldsList.instructionalText,
                            taskStatus = customFieldsList.status
                        )
                    )
                },
                onFailure = { throwable -> Result.failure(throwable) }
            )
        )
        isLoading.value = false
    }

    private fun Result<CustomFieldData>.toUiState(
        localFormFieldStates: Map<FormFieldId, FormFieldMetadata>,
        errors: Map<FormFieldId, FormFieldError>,
        isEditable: Boolean,
        isSavingInProgress: Boolean,
    ): UiState =
        fold(
            onSuccess = {
                UiState.Loaded(
                    fieldsDefinition = it.fields,
                    fieldsErrors = errors,
                    metadata = localFormFieldStates,
                    instructionalText = it.instructionalText,
                    isEditable = isEditable,
                    isSavingInProgress = isSavingInProgress
                )
            },
            onFailure = { UiState.Error }
        )

    fun onCloseButtonClick() {
        // Analytics are tracked at once, before the navigation event is sent from a coroutine.
        trackAnalyticsActionUseCase(CustomFieldsAnalytics.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    // region TaskDetailHandler onClick methods:

    fun onWaiveCheckedChange(value: Boolean) {
        // Waiving is handled entirely by the shared task detail handler.
        taskDetailHandler.onWaiveCheckedChange(value)
    }

    fun onEditButtonClick() {
        trackAnalyticsActionUseCase(CustomFieldsAnalytics.editTaskButtonTapped)
        taskDetailHandler.onEditButtonClick()
    }

    fun onCompleteButtonClick() {
        launch {
            trackAnalyticsActionUseCase(CustomFieldsAnalytics.completeTaskButtonTapped)
            // Only a Loaded state can be completed; in Loading or Error the click tracks analytics
            // and does nothing else.
            val state = uiState.value
            if (state is UiState.Loaded)  {
                // state.fields comes from formFieldsUi, which was built with the current metadata,
                // so the user's latest edits are the ones validated.
                val validationErrors = validateCustomFieldsUseCase(state.fields)
                if (validationErrors.isEmpty()) {
                    // Set before the submit call, and reset to Editable after every result,
                    // including Success and errors.
                    taskDetailHandler.updateLoadedState(LoadedState.SavingInProgress)
                    val pctyMigAnalyticsData = onboardingTask.value.toDraftValuesAnalyticsData()
                    val result = submitCustomFieldsUseCase(taskIdParam, state.fields, pctyMigAnalyticsData)
                    when (result) {
                        is SubmitFormResultUi.Success -> _uiEvent.send(UiEvent.NavigateUp)
                        is SubmitFormResultUi.ValidationError -> {
                            // Server errors replace any earlier errors; if two share a fieldId,
                            // associateBy keeps the last one.
                            formFieldErrors.value = result.errorFields.associateBy { it.fieldId }
                            result.message?.let {
                                // A ValidationError with no message only marks the fields; no
                                // snackbar event is sent.
                                _uiEvent.send(it.toErrorUiEvent())
                            }
                        }

                        is SubmitFormResultUi.ApiError -> _uiEvent.send(result.message.toErrorUiEvent())
                    }
                    taskDetailHandler.updateLoadedState(LoadedState.Editable)
                } else {
                    trackAnalyticsActionUseCase(CustomFieldsAnalytics.correctTheErrorsAndTryAgain)
                    // Nothing is submitted, and local errors replace the whole error map.
                    formFieldErrors.value = validationErrors
                }
            }
        }
    }

    fun onConfirmWaiveButtonClick() {
        launch {
            // Success leaves the screen; an Error result shows its message, or the generic one if
            // none was given.
            _uiEvent.send(when (val result = taskDetailHandler.onConfirmWaiveButtonClick()) {
                is UpdateTaskStatusResult.Success -> UiEvent.NavigateUp
                is UpdateTaskStatusResult.Error -> result.message.toErrorUiEvent()
            })
        }
    }

    /**
     * A null message falls back to the general_error string resource.
     */
    private fun String?.toErrorUiEvent(): UiEvent.Error = UiEvent.Error(
        this?.let { UiText.DynamicString(it) } ?: UiText.StringResource(R.string.general_error)
    )

    // endregion

    //region onClick methods

    fun onCheckboxCheckedChange(fieldId: FormFieldId, value: Boolean) {
        // Any error on the field is cleared before the value is checked, so it is removed even
        // when no checkbox metadata exists.
        clearFieldError(fieldId)

        // The value is kept only when this id already holds checkbox metadata, and its
        // defaultValue is carried over.
        val state = formFieldMetadata.value[fieldId] as? CheckboxFieldUiState
        state?.also { updateField(fieldId, CheckboxFieldUiState(value, it.defaultValue)) }
    }

    fun onNumberPickerValueChange(fieldId: FormFieldId, value: Int) {
        // The picked number is stored as text, so 5 becomes "5".
        updateField(fieldId, value.toString())
    }

    fun onDateValueChange(fieldId: FormFieldId, value: LocalDate?) {
        // A null date is stored as an empty string, which clears the field.
        val formattedDate = value?.format().orEmpty()
        updateField(fieldId, formattedDate)
    }

    fun onEditTextValueChange(fieldId: FormFieldId, value: String) {
        // The field definition is looked up in the Loaded state; outside Loaded, or for a
        // non-EditText field, the edit is dropped.
        val field = getFormField(fieldId) as? CustomField.EditText
        field?.also { updateField(fieldId, value.parseValue(it.dataType)) }
    }

    fun onDecimalEditTextValueChange(fieldId: FormFieldId, value: BigDecimal?) {
        // A null decimal is stored as an empty string.
        updateField(fieldId, value?.toString() ?: "")
    }

    private fun String.parseValue(dataType: CustomField.EditText.DataType): String =
        when(dataType) {
            CustomField.EditText.DataType.String -> this
            // Integer fields keep only what filterTextForInteger lets through; String fields keep
            // the text as typed.
            CustomField.EditText.DataType.Integer -> filterTextForInteger()
        }

    /**
     * Stores the new metadata for one field and, inside the same update, starts a draft save for
     * it.
     */
    private fun updateField(fieldId: FormFieldId, formFieldMetadata: FormFieldMetadata) {
        this.formFieldMetadata.update {
            val metadata = it + (fieldId to formFieldMetadata)
            // Always the metadata just added, since the key was set on the line above.
            metadata[fieldId]?.saveDraftValuesForFormField(fieldId)
            metadata
        }
    }

    private fun FormFieldMetadata.saveDraftValuesForFormField(fieldId: FormFieldId) {
        // Drafts are saved only when the task detail state allows them; custom fields have no
        // property code, so Unknown is passed.
        if (allowDraftValues()) {
            launch {
                saveDraftFormFieldValueUseCase(
                    fieldId = fieldId,
                    propertyCode = FormField.PropertyCode.Unknown,
                    formFieldMetadata = this@saveDraftValuesForFormField,
                    taskType = TaskType.CustomFields,
                    taskId = taskIdParam,
                )
            }
        }
    }

    /**
     * Reads the handler's current state at the time of each edit.
     */
    private fun allowDraftValues(): Boolean = taskDetailState.allowDraftValuesForOneToOneTasks()

    private fun clearFieldError(fieldId: FormFieldId) {
        formFieldErrors.update { it - fieldId }
    }

    fun onDropdownOptionSelected(fieldId: FormFieldId, selectedOptionIndex: Int) {
        // Unknown ids and fields that are not dropdowns are ignored.
        val dropdown = getFormField(fieldId) as? CustomField.Dropdown ?: return
        // An index past the options, such as 5 with 3 options, stores an empty code and so clears
        // the selection.
        val selectedOptionCode = dropdown.options.getOrNull(selectedOptionIndex)?.code ?: ""
        updateField(fieldId, selectedOptionCode)
    }

    private fun getFormField(field: FormFieldId): CustomField? {
        // Returns null unless the UI is Loaded, so field lookups fail while loading or on error.
        val loadedUiState = uiState.value as? UiState.Loaded ?: return null
        return loadedUiState.formFieldsUi.find { it.id == field }?.field
    }

    private fun updateField(fieldId: FormFieldId, value: String) {
        clearFieldError(fieldId)

        // Only SimpleFormFieldUiState metadata takes a text value; its defaultValue is kept and
        // the metadata overload then saves it.
        val state = formFieldMetadata.value[fieldId] as? SimpleFormFieldUiState
        state?.also { updateField(fieldId, SimpleFormFieldUiState(value, it.defaultValue)) }
    }

    //endregion

    sealed interface UiState {
        /**
         * Loading and Error use these false defaults, so the form is neither editable nor saving
         * in those states.
         */
        val isEditable: Boolean get() = false
        val isSavingInProgress: Boolean get() = false

        data object Loading : UiState

        data object Error : UiState

        data class Loaded(
            private val fieldsDefinition: List<CustomField>,
            private val fieldsErrors: Map<FormFieldId, FormFieldError> = mapOf(),
            val metadata: Map<FormFieldId, FormFieldMetadata>,
            val instructionalText: String?,
            override val isEditable: Boolean,
            override val isSavingInProgress: Boolean,
        ) : UiState {
            /**
             * Built once when the state is created, by merging the definitions with the current
             * values and errors.
             */
            val formFieldsUi: ImmutableList<CustomFieldUi> = fieldsDefinition.toCustomFieldsUi(
                metadata = metadata,
                fieldsErrors = fieldsErrors
            )
            /**
             * Field models taken back out of formFieldsUi; validation and submit use these.
             */
            val fields: List<CustomField> = formFieldsUi.map { it.field }
            /**
             * True when any field holds a local or server error.
             */
            val hasErrors: Boolean = fieldsErrors.isNotEmpty()
        }
    }

    /**
     * One-off events: leaving the screen, or showing a message.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class Error(val message: UiText) : UiEvent
    }
}
