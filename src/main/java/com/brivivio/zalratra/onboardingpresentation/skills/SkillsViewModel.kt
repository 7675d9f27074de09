/*
 * Drives the skills onboarding task screen. It reads the skills task as a flow and merges it with
 * loading, refreshing, add-button and task-detail state into one UiState. It also turns taps into
 * analytics calls, data refreshes, skill removals and one-shot UiEvents. TaskDetailHandler holds
 * the shared task status and the waive, reinstate and edit logic; this view model gives it
 * task-derived flows in init, then runs the first fetch. fetchTask raises whichever progress flow
 * it is handed, so the first load shows Loading while later refreshes keep content visible.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.analytics.SkillsAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteAllDraftFieldValuesForTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.RemoveSkillUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.UpdateTaskStatusResult
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isError
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isReinstated
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SkillsViewModel(
    private val taskId: String,
    internal val taskDetailHandler: TaskDetailHandler,
    private val getSkillsTaskUseCase: GetSkillsTaskUseCase,
    private val removeSkillUseCase: RemoveSkillUseCase,
    private val deleteAllDraftFieldValuesForTaskUseCase: DeleteAllDraftFieldValuesForTaskUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModelWithParameters<String>(), UserSessionViewModel {

    /**
     * Starts true so uiState reports Loading until the fetch in init completes; only fetchTask
     * (via init or retry) clears it.
     */
    private val isLoading = MutableStateFlow(true)
    /**
     * Passed into Loaded instead of replacing it, so a refresh or removal keeps the list on
     * screen.
     */
    private val isRefreshing = MutableStateFlow(false)
    val onboardingTask: StateFlow<OnboardingTaskUi?> = taskDetailHandler.onboardingTaskUi
    val taskDetailState: StateFlow<TaskDetailState?> = taskDetailHandler.taskDetailState

    /**
     * A failed result becomes null, which uiState shows as Error; isNotLocked() is read once, when
     * the view model is built.
     */
    private val taskFlow: Flow<SkillsTask?> = getSkillsTaskUseCase.invoke(
        taskId, taskDetailHandler.isNotLocked()
    ).map { it.getOrNull() }
    /**
     * Written only by onAddSkillButtonClick, which recomputes it on each tap from the current
     * loaded task.
     */
    private val forceDisableAddSkillButton = MutableStateFlow(false)

    private val isAddSkillButtonEnabled: Flow<Boolean> =
        combine(taskFlow, forceDisableAddSkillButton) { task, buttonDisabled ->
            // The "Add Skill" button remains active unless the user taps it while a skill is in progress.
            // In that case, the Add Skill button is disabled.
            val hasSkillInProgress = task?.skills?.any { it.isInProgress } == true
            // Example: flag true with one skill in progress gives false; if that skill's draft is
            // later deleted, the task flow yields no in-progress skill and the result turns true
            // without the flag being reset.
            !(buttonDisabled && hasSkillInProgress)
        }

    val uiState: StateFlow<UiState> = combine(
        taskFlow, isLoading, isRefreshing, isAddSkillButtonEnabled, taskDetailState
    ) { task, isLoading, isRefreshing, isAddSkillButtonEnabled, taskDetailState ->
        when {
            // Loading is checked first, so a null task during the first fetch still shows Loading
            // rather than Error.
            isLoading -> UiState.Loading
            task == null || taskDetailState.isError() -> UiState.Error
            else -> UiState.Loaded(task, isAddSkillButtonEnabled, isRefreshing)
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, UiState.Loading)

    /**
     * Navigation and error messages go through this channel so each is delivered once rather than
     * replayed like state.
     */
    internal val _uiEvent = UiEventChannel<UiEvent>()
    internal val uiEvent = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(SkillsAnalyticsEvent.skillsScreenPresentation)
        launch {
            // The flow passed after the scope is true when the task status is not one-to-many
            // actionable or the skills list is present but empty.
            taskDetailHandler.init(
                TaskType.Skills,
                taskId,
                taskFlow.map { it?.taskStatus },
                this,
                taskFlow.map {
                    val taskStatus = it?.taskStatus
                    val isNotOneToManyActionable =
                        it != null && taskStatus != null && taskStatus.isNotOneToManyActionable
                    // Example: a null task gives false, because the isEmpty check only holds on a
                    // non-null skills list.
                    isNotOneToManyActionable || it?.skills?.isEmpty() == true
                },
                savedStateHandle
            )
            // Runs after init returns, inside the same coroutine, so the handler already has the
            // task flows when data first arrives.
            fetchTask(progressIndicatorState = isLoading)
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(SkillsAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onRefresh() {
        launch { fetchTask(progressIndicatorState = isRefreshing) }
    }

    fun onWaiveCheckedChange(value: Boolean) {
        taskDetailHandler.onWaiveCheckedChange(value)
    }

    fun onEditButtonClick() {
        trackAnalyticsActionUseCase(SkillsAnalyticsEvent.editTaskButtonTapped)
        taskDetailHandler.onEditButtonClick()
    }

    fun onConfirmWaiveButtonClick() {
        launch {
            val result = taskDetailHandler.onConfirmWaiveButtonClick()
            sendWaiveResultEvent(result)
        }
    }

    fun onRetryButtonClick() {
        launch { fetchTask(progressIndicatorState = isLoading) }
    }

    fun onAddSkillButtonClick() {
        trackAnalyticsActionUseCase(SkillsAnalyticsEvent.addSkillButtonTapped)
        (uiState.value as? UiState.Loaded)?.let {
            // When the state is not Loaded the previous flag value is kept and decides whether the
            // form opens.
            forceDisableAddSkillButton.value = it.task.hasSkillInProgress()
        }
        // Example: tapping while a skill is in progress sets the flag, disables the button through
        // isAddSkillButtonEnabled, and skips opening the form.
        if (!forceDisableAddSkillButton.value) {
            openSkillForm(null)
        }
    }

    fun onEditSkillClick(skill: SkillsTaskDetail.TaskSkill) {
        trackAnalyticsActionUseCase(SkillsAnalyticsEvent.editMenuButtonTapped)
        openSkillForm(skill)
    }

    fun onRemoveSkillClick(skill: SkillsTaskDetail.TaskSkill) {
        trackAnalyticsActionUseCase(SkillsAnalyticsEvent.deleteButtonTapped)
        // An in-progress skill only has its draft field values deleted; no removal request or
        // refresh is made.
        if (skill.isInProgress) {
            launch { deleteAllDraftFieldValuesForTaskUseCase(taskId) }
        } else {
            // If the current state gives no skills list, the tap does nothing beyond analytics.
            uiState.value.skills?.let { currentSkills ->
                val updatedSkills = currentSkills.filter { it.key != skill.key }
                // Set before the coroutine starts so the refresh indicator appears immediately.
                isRefreshing.value = true
                launch {
                    when (val result = removeSkillUseCase(taskId, updatedSkills, skill)) {
                        is SubmitFormResult.ApiError -> _uiEvent.send(
                            UiEvent.SubmitError(result.message)
                        )

                        is SubmitFormResult.Success -> {
                            // fetchTask raises and clears isRefreshing itself; the line after the
                            // when clears it again for the error branches.
                            fetchTask(progressIndicatorState = isRefreshing)
                        }

                        is SubmitFormResult.ValidationError -> {
                            _uiEvent.send(UiEvent.SubmitError(null))
                        }
                    }
                    // Reached after every result branch, so an API or validation error does not
                    // leave the indicator on.
                    isRefreshing.value = false
                }
            }
        }
    }

    fun onOpenMenuClick() {
        trackAnalyticsActionUseCase(SkillsAnalyticsEvent.openSkillMenuButtonTapped)
    }

    fun onCompleteButtonClick() {
        trackAnalyticsActionUseCase(SkillsAnalyticsEvent.completeTaskButtonTapped)
        // Read before launching so the reinstate decision uses the state at tap time.
        val taskState = taskDetailHandler.taskDetailState.value
        launch {
            if (taskState.isReinstated()) {
                val result = taskDetailHandler.onReinstateButtonClick()
                sendWaiveResultEvent(result)
            } else {
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }
    }

    /**
     * Shared by the waive and reinstate paths: success closes the screen, an error shows its
     * message.
     */
    internal suspend fun sendWaiveResultEvent(result: UpdateTaskStatusResult) {
        when (result) {
            is UpdateTaskStatusResult.Error -> _uiEvent.send(UiEvent.SubmitError(result.message))
            is UpdateTaskStatusResult.Success -> _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Returns nothing; refreshed data reaches the UI through taskFlow, and this only brackets the
     * wait with the given progress flag.
     */
    private suspend fun fetchTask(progressIndicatorState: MutableStateFlow<Boolean>) {
        progressIndicatorState.update { true }
        getSkillsTaskUseCase.refreshData(taskDetailId = taskId)
        progressIndicatorState.update { false }
    }

    /**
     * isEditable falls back to false when there is no detail state; a null skill opens an empty
     * form for adding.
     */
    private fun openSkillForm(skill: SkillsTaskDetail.TaskSkill?) {
        launch {
            _uiEvent.send(
                UiEvent.OpenSkillForm(
                    taskId = taskId,
                    skillKey = skill?.key,
                    isEditable = taskDetailState.value?.isContentEditable() ?: false,
                    isInProgress = skill?.isInProgress == true,
                    taskName = onboardingTask.value?.name.orEmpty(),
                    analyticsName = onboardingTask.value?.analyticsName.orEmpty(),
                )
            )
        }
    }

    private fun SkillsTask?.hasSkillInProgress(): Boolean {
        return this?.skills?.any { it.isInProgress } == true
    }
}
