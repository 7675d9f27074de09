/*
 * Drives the emergency contacts onboarding screen. It merges the stored task, any unsaved draft
 * contact, a load error and the add-button flag into one UiState stream, and sends one-off
 * UiEvents for navigation and results. Construction records a screen view and shows Loading. It
 * then, in a coroutine, gets the task id from the task detail handler, starts collecting the task
 * and the draft fields, and fetches the task once. Click handlers record analytics, then open the
 * contact form, delete a contact, or route status changes through the task detail handler.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.analytics.EmergencyContactsAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContactsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmployeeContact
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField.PropertyCode
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteEmergencyContactUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEmergencyContactsTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetDraftValuesFlowForTaskIdUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetEmergencyContactsTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.createEmergencyContactLabel
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.UpdateTaskStatusResult
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isError
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isReinstated
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Relies on the task detail handler for the task id, status changes and lock state; the three
 * parameters not kept as fields are used only during construction.
 */
class EmergencyContactsViewModel(
    private val fetchEmergencyContactsTaskUseCase: FetchEmergencyContactsTaskUseCase,
    private val taskDetailHandler: TaskDetailHandler,
    private val deleteEmergencyContactUseCase: DeleteEmergencyContactUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    getEmergencyContactsTaskUseCase: GetEmergencyContactsTaskUseCase,
    getDraftValuesFlowForTaskIdUseCase: GetDraftValuesFlowForTaskIdUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel {

    /**
     * Assigned inside the init coroutine from the handler's init result. Deleting a contact and
     * opening the form read it, so they must run only after that assignment, since reading an
     * unassigned lateinit throws.
     */
    private lateinit var taskId: String

    /**
     * Null maps to Loading in uiState; it is filled through loaded from the observed task, a
     * fetch, or an edit click.
     */
    private val emergencyContactTask = MutableStateFlow<EmergencyContactsTask?>(null)
    /**
     * Fields of a contact still being filled in; kept empty while the task is locked, see the
     * combine in initOnboardingTaskAndRefresh.
     */
    private val draftValuesFlow: MutableStateFlow<List<TaskField<*>>> =
        MutableStateFlow(listOf())
    /**
     * Set by onAddContactClick so the button greys out when a contact is already in progress.
     */
    private val forceDisableAddContactButton = MutableStateFlow(false)

    private val error = MutableStateFlow<String?>(null)

    val onboardingTask = taskDetailHandler.onboardingTaskUi
    val taskDetailState = taskDetailHandler.taskDetailState
    /**
     * True only with no draft fields and no forced disable; for example, one draft field present
     * gives false.
     */
    private val isAddContactButtonEnabled = combine(
        draftValuesFlow,
        forceDisableAddContactButton,
    ) { draftValues, forceDisable ->
        draftValues.isEmpty() && !forceDisable
    }
    /**
     * Draft contacts come first, then stored ones; the first matching branch wins, so an error
     * hides any content already loaded.
     */
    val uiState = combine(
        emergencyContactTask,
        draftValuesFlow.map { it.toDraftContacts() },
        error,
        isAddContactButtonEnabled,
    ) { emergencyContactTask, draftContacts, error, isAddContactButtonEnabled ->
        when {
            error != null -> UiState.Error(error)
            // Read as a snapshot, not combined, so a change in taskDetailState alone does not
            // re-emit; it is checked again only when one of the four sources emits.
            taskDetailState.value.isError() -> UiState.Error("")
            emergencyContactTask != null -> {
                // Stored contacts with a blank id are dropped because onEditButtonClick writes the
                // merged task, draft included, back through loaded; without this filter the draft
                // would appear twice.
                val contacts = draftContacts + removeInProgressContacts(emergencyContactTask.contacts)
                UiState.Content(
                    task = emergencyContactTask.copy(contacts = contacts),
                    isAddContactButtonEnabled = isAddContactButtonEnabled,
                )
            }

            else -> {
                UiState.Loading
            }
        }
    }.stateInWhileSubscribed(this, UiState.Loading)

    /**
     * Drives the pull-to-refresh indicator; set by refreshing and cleared by loaded, error or a
     * finished delete.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(EmergencyContactsAnalyticsEvent.screenPresentation)
        // Clears any task so uiState starts in Loading before the first load arrives.
        loading()
        initOnboardingTaskAndRefresh(
            getEmergencyContactsTaskUseCase = getEmergencyContactsTaskUseCase,
            getDraftValuesForTaskTypeUseCase = getDraftValuesFlowForTaskIdUseCase,
            savedStateHandle = savedStateHandle,
        )
    }

    /**
     * The fetched result reaches the state through loaded or error, and both end the refreshing
     * flag.
     */
    fun onRefresh() {
        launch {
            refreshing()
            refreshInternal()
        }
    }

    fun onEditButtonClick() {
        val state = uiState.value
        if (state is UiState.Content) {
            // Writes the displayed task, draft contact included, back as the stored task before
            // the handler takes over editing.
            state.task.let { task ->
                loaded(task)
                taskDetailHandler.onEditButtonClick()
            }
        }
    }

    fun onCompleteButtonClick() {
        // Read before launching, so the branch follows the state at the moment of the click.
        val taskDetailState = taskDetailHandler.taskDetailState.value
        trackAnalyticsActionUseCase(EmergencyContactsAnalyticsEvent.completeTaskTapped)
        launch {
            // Only a reinstated task reaches the task detail handler. Any other task makes no
            // status call. An Error passes its message into WaiveError, a Success sends
            // WaiveSuccess.
            if (taskDetailState.isReinstated()) {
                val result = taskDetailHandler.onReinstateButtonClick()
                _uiEvent.send(
                    when (result) {
                        is UpdateTaskStatusResult.Error -> UiEvent.WaiveError(result.message)
                        is UpdateTaskStatusResult.Success -> UiEvent.WaiveSuccess
                    }
                )
            } else {
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }
    }

    fun onAddContactClick() {
        trackAnalyticsActionUseCase(EmergencyContactsAnalyticsEvent.addEmergencyContactTapped)
        // For Loading or Error states hasContactsInProgress is false, so the form still opens and
        // the force-disable flag is left unchanged.
        val currentUiState = uiState.value
        if (currentUiState is UiState.Content) {
            // signal to UI if [Add Contact] button should be disabled before sending navigation event
            forceDisableAddContactButton.value = currentUiState.hasContactsInProgress
        }
        if (!currentUiState.hasContactsInProgress) { // only one contact can be in progress at a time
            openContactForm(null)
        }
    }

    /**
     * Card clicks and edit clicks both open the same form for the given contact and record the
     * same analytics event.
     */
    fun onContactCardClick(contactId: String) {
        trackAnalyticsActionUseCase(EmergencyContactsAnalyticsEvent.existingContactTapped)
        openContactForm(contactId)
    }

    fun onEditContactClick(contactId: String) {
        trackAnalyticsActionUseCase(EmergencyContactsAnalyticsEvent.existingContactTapped)
        openContactForm(contactId)
    }

    fun onDeleteContactClick(contactId: String) {
        trackAnalyticsActionUseCase(EmergencyContactsAnalyticsEvent.deleteContactTapped)
        launch {
            refreshing()
            // File ids come from the matching contact in the current state; an unknown id or a
            // state other than Content yields an empty list.
            val fileGuids = uiState.value.getFileGuids(contactId)
            val result = deleteEmergencyContactUseCase(
                taskId = taskId,
                contactId = contactId,
                deletedFileGuids = fileGuids,
            )
            // Success only ends refreshing; no fetch is made here.
            if (result.isSuccess) {
                _isRefreshing.value = false
            } else {
                stopRefreshing()
                _uiEvent.send(UiEvent.DeleteContactError)
            }
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(EmergencyContactsAnalyticsEvent.closeContactsTapped)
    }

    fun onOpenMenuClick() {
        trackAnalyticsActionUseCase(EmergencyContactsAnalyticsEvent.openContactMenuButtonTapped)
    }

    private fun initOnboardingTaskAndRefresh(
        getEmergencyContactsTaskUseCase: GetEmergencyContactsTaskUseCase,
        getDraftValuesForTaskTypeUseCase: GetDraftValuesFlowForTaskIdUseCase,
        savedStateHandle: SavedStateHandle,
    ) {
        launch {
            // The handler gets the task status and the complete-button flag as flows derived from
            // uiState, plus this coroutine's scope, and returns the task id used by every later
            // call.
            taskId = taskDetailHandler.init(
                TaskType.EmergencyContacts,
                null,
                uiState.map { (it as? UiState.Content)?.task?.taskStatus },
                this,
                uiState.map { it.isCompleteButtonDisabled },
                savedStateHandle,
            )
            // Each task emitted by the observed flow goes through loaded, replacing the stored
            // task and clearing any error.
            getEmergencyContactsTaskUseCase(taskId).onEach { task -> loaded(task) }
                .launchIn(this)
            // While the handler reports the task locked, drafts are swapped for an empty list,
            // which hides the draft contact and enables the add button.
            combine(
                getDraftValuesForTaskTypeUseCase(taskId),
                taskDetailHandler.isNotLocked(),
            ) { draftValues, isNotLocked ->
                if (isNotLocked) draftValues else listOf()
            }.onEach { draftValues -> draftValuesFlow.value = draftValues }.launchIn(this)
            // Runs after both collectors start, so the fetched task and the observed one pass
            // through loaded the same way.
            refreshInternal()
        }
    }

    fun onWaiveCheckedChange(value: Boolean) {
        taskDetailHandler.onWaiveCheckedChange(value)
    }

    fun onConfirmWaiveButtonClick() {
        launch {
            // Uses the same result mapping as the reinstate path in onCompleteButtonClick, but
            // without its state check.
            val uiEvent = when (val result = taskDetailHandler.onConfirmWaiveButtonClick()) {
                is UpdateTaskStatusResult.Error -> UiEvent.WaiveError(result.message)
                is UpdateTaskStatusResult.Success -> UiEvent.WaiveSuccess
            }
            _uiEvent.send(uiEvent)
        }
    }

    fun onContactFormNavResult() {
        // Only a declined task refetches after the contact form returns; other statuses keep the
        // current state.
        if (taskDetailState.value?.status == TaskStatus.Declined) {
            onRefresh()
        }
    }

    private fun openContactForm(contactId: String?) {
        launch {
            // isEditable falls back to true when there is no task detail state, and
            // employeeContact is null unless uiState holds Content.
            _uiEvent.send(
                UiEvent.OpenContactForm(
                    taskId = taskId,
                    contactId = contactId,
                    isEditable = taskDetailState.value?.isEditable ?: true,
                    employeeContact = (uiState.value as? UiState.Content)?.task?.employeeContact,
                ),
            )
        }
    }

    private suspend fun refreshInternal() {
        // Success and failure both end refreshing, through loaded or error respectively.
        fetchEmergencyContactsTaskUseCase(taskId)
            .onSuccess(::loaded)
            .onFailure { error(it.message) }
    }

    /**
     * Turns a non-empty draft into exactly one in-progress contact with a blank id; an empty draft
     * gives no contact.
     */
    private fun List<TaskField<*>>.toDraftContacts(): List<EmergencyContactsTask.Contact> =
        if (isNotEmpty()) {
            val label = createEmergencyContactLabel(
                firstName = getSimpleTaskFieldContent(PropertyCode.FirstName),
                lastName = getSimpleTaskFieldContent(PropertyCode.LastName),
            )
            // The blank id is what removeInProgressContacts relies on to drop this entry once it
            // is written back as a stored contact.
            val contact = EmergencyContactsTask.Contact(
                id = "",
                priority = EmergencyContactsTask.Priority.fromString(
                    value = getSimpleTaskFieldContent(PropertyCode.Priority),
                ),
                fullName = label,
                fileGuids = getFileGuids(),
                isInProgress = true,
            )
            listOf(contact)
        } else {
            listOf()
        }

    /**
     * Takes the first field whose property name matches; returns null when none matches or its
     * content is not a simple string value.
     */
    private fun List<TaskField<*>>.getSimpleTaskFieldContent(propertyCode: PropertyCode): String? =
        (firstOrNull { it.propertyCode == propertyCode.propertyName }?.taskFieldContent
            as? TaskFieldContent.SimpleStringValue)
            ?.value

    /**
     * Gathers file ids from every file upload field, in list order, ignoring other content types.
     */
    private fun List<TaskField<*>>.getFileGuids(): List<String> = this.map { it.taskFieldContent }
        .filterIsInstance<TaskFieldContent.FileUpload>()
        .map { it.fileGuid }

    private fun removeInProgressContacts(contacts: List<EmergencyContactsTask.Contact>) =
        contacts.filter { it.id.isNotBlank() }

    private fun loading() {
        emergencyContactTask.value = null
    }

    private fun refreshing() {
        _isRefreshing.update { true }
    }

    private fun stopRefreshing() {
        _isRefreshing.update { false }
    }

    /**
     * Clears the error first, since uiState ranks an error above content.
     */
    private fun loaded(value: EmergencyContactsTask) {
        error.value = null
        emergencyContactTask.value = value
        stopRefreshing()
    }

    /**
     * uiState shows Error while this is non-null, even over a task loaded before; the next load
     * clears it.
     */
    private fun error(value: String?) {
        error.value = value
        stopRefreshing()
    }

    sealed interface UiState {
        /**
         * States other than Content count as having no contacts.
         */
        val hasNoContacts: Boolean
            get() = (this as? Content)?.task?.contacts.isNullOrEmpty()

        /**
         * False for any state other than Content.
         */
        val hasContactsInProgress: Boolean
            get() = (this as? Content)?.task?.contacts?.any { it.isInProgress } ?: false

        /**
         * Disabled until at least one contact is completed, or when the task status is not one-to-many actionable.
         */
        val isCompleteButtonDisabled: Boolean
            get() = (this as? Content)?.let {
                // Example: two contacts with one in progress leaves one completed, so the button
                // is disabled only if the status is not one-to-many actionable; a null status does
                // not disable it, and states other than Content always do.
                val hasCompletedContacts = it.task.contacts
                    .filterNot { contact -> contact.isInProgress }
                    .isNotEmpty()
                !hasCompletedContacts || it.task.taskStatus?.isNotOneToManyActionable == true
            } ?: true

        val employeeId: String?
            get() = (this as? Content)?.task?.employeeId

        fun getFileGuids(contactId: String): List<String> = (this as? Content)?.task?.contacts
            ?.find { it.id == contactId }
            ?.fileGuids
            .orEmpty()

        data object Loading : UiState
        data class Content(
            val task: EmergencyContactsTask,
            val isAddContactButtonEnabled: Boolean,
        ) : UiState
        /**
         * The value is empty when the error comes from the task detail state rather than a failed
         * fetch.
         */
        data class Error(val value: String?) : UiState
    }

    /**
     * One-off events the screen collects from uiEvent, separate from the continuous uiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class OpenContactForm(
            val taskId: String,
            val contactId: String? = null,
            val isEditable: Boolean,
            val employeeContact: EmployeeContact?,
        ) : UiEvent

        data object DeleteContactError : UiEvent
        data object NavigateUp : UiEvent
        data object WaiveSuccess : UiEvent
        data class WaiveError(val message: String?) : UiEvent
    }
}
