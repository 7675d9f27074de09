/*
 * Drives the state of one onboarding task detail screen. init loads the task from local storage,
 * then joins the waived checkbox, an outside status flow, a local loaded state and a force-disable
 * flag into taskDetailState, which is rebuilt whenever any of them emits. Edit mode and the waived
 * choice are written to a SavedStateHandle and read back once, on the first non-null state. Waive,
 * edit and loaded-state calls first check that init found a task. The waive and reinstate calls
 * mark saving in progress around the status update and turn its Result into an
 * UpdateTaskStatusResult.
 */
package com.brivivio.zalratra.onboardingpresentation.taskdetailhandler

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetLocalOnboardingTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UpdateTaskStatusUseCase
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.TaskStatusUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class TaskDetailHandlerImpl(
    private val getLocalOnboardingTaskUseCase: GetLocalOnboardingTaskUseCase,
    private val updateTaskStatusUseCase: UpdateTaskStatusUseCase,
) : TaskDetailHandler {
    override val taskDetailState: MutableStateFlow<TaskDetailState?> = MutableStateFlow(null)
    override val onboardingTaskUi: MutableStateFlow<OnboardingTaskUi?> = MutableStateFlow(null)
    override fun isNotLocked(): Flow<Boolean> = taskDetailState.map { !it.isTaskLocked() }

    /**
     * Holds the waived checkbox value, but is also overwritten each time the outside status flow
     * emits a new status.
     */
    private val isWaived: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Assigned only after a task loads; whether it is initialized is what
     * checkHasCalledInitOrThrow tests.
     */
    private lateinit var taskId: String
    /**
     * Kept as a field because the combine block below runs many times but must restore saved
     * values only on its first non-null state.
     */
    private var hasReadSavedStateHandle = false
    private lateinit var savedStateHandle: SavedStateHandle
    private val loadedState: MutableStateFlow<LoadedState> = MutableStateFlow(LoadedState.Editable)

    override suspend fun init(
        taskType: TaskType,
        taskId: String?,
        taskStatus: Flow<TaskStatus?>,
        coroutineScope: CoroutineScope,
        forceDisableCompleteButton: Flow<Boolean>,
        savedStateHandle: SavedStateHandle,
    ): String {
        val task = getLocalOnboardingTaskUseCase(
            taskType = taskType,
            taskId = taskId,
        )

        if (task == null) {
            Logger.error(
                message = "TaskDetailHandlerImpl#init: Unable to load a task from local storage",
                category = LogCategory.Onboarding,
                attributes = listOf(
                    LogAttribute.Message(
                        mapOf(
                            "taskId" to (taskId ?: ""),
                            "taskType" to taskType,
                        )
                    )
                )
            )
            taskDetailState.value = TaskDetailState(
                status = TaskStatus.Unknown,
                loadedState = LoadedState.Error,
            )
            // On failure taskId and savedStateHandle stay uninitialized, so later guarded calls
            // throw IllegalStateException.
            return ""
        }

        // Must be set before combine starts collecting, because the block reads it.
        this.savedStateHandle = savedStateHandle
        onboardingTaskUi.value = task
        this.taskId = task.id
        loadedState.value = task.status.toLoadedState()

        // combine emits only after all four flows have emitted once; the two local StateFlows emit
        // at once, so the first state waits for taskStatus and forceDisableCompleteButton. The
        // onEach writes isWaived, which fires the block again: a Waived status first builds a
        // state with the old checkbox value, then a second one with it set to true.
        combine(
            isWaived,
            taskStatus
                .distinctUntilChanged()
                .onEach { isWaived.value = it == TaskStatus.Waived },
            loadedState,
            forceDisableCompleteButton,
        ) { isWaivedCheckboxChecked, status, loadedState, shouldDisableCompleteButton ->
            taskDetailState.value = status?.toTaskDetailState(
                isLocked = task.isLocked,
                isCompletedReadOnly = loadedState == LoadedState.NonEditable,
                isWaived = isWaivedCheckboxChecked,
                isAvailable = task.isAvailable,
                isViewOnly = task.isViewOnly,
                loadedState = loadedState,
                forceDisableCompleteButton = shouldDisableCompleteButton,
            )

            taskDetailState.value?.let {
                // Restore the edit mode and the waived state from the saved state only once
                if (!hasReadSavedStateHandle) {
                    hasReadSavedStateHandle = true

                    // Edit mode is restored only when the bottom button is Edit or
                    // CompleteEnabled; onEditButtonClick then sets loadedState, which runs this
                    // block again.
                    if (it.hasActiveBottomButton() && savedStateHandle.get<Boolean?>(IS_IN_EDIT_MODE_KEY) == true) {
                        onEditButtonClick()
                    }

                    // A saved checkbox value overrides the one just derived from the status.
                    savedStateHandle.get<Boolean?>(IS_WAIVED_KEY)?.let(::onWaiveCheckedChange)
                }
            }
        }.launchIn(coroutineScope)
        // Returns the stored task's id, which may differ from the nullable taskId argument the
        // lookup was given.
        return this.taskId
    }

    override fun onWaiveCheckedChange(value: Boolean) {
        ensureInitCalled {
            // Saving before the flow update lets the choice survive the state being recreated.
            savedStateHandle[IS_WAIVED_KEY] = value
            isWaived.value = value
        }
    }

    override suspend fun onConfirmWaiveButtonClick(): UpdateTaskStatusResult {
        return ensureInitCalledSuspending {
            // SavingInProgress reaches taskDetailState through combine; it is reset to Editable
            // once the call returns, on success or failure.
            loadedState.value = LoadedState.SavingInProgress
            val updateTaskStatusResult = updateTaskStatusUseCase(
                taskId = taskId,
                taskStatus = TaskStatus.Waived
            )
            loadedState.value = LoadedState.Editable

            // The error message may be null when the failure carries none.
            updateTaskStatusResult.fold(
                onSuccess = { UpdateTaskStatusResult.Success },
                onFailure = { UpdateTaskStatusResult.Error(it.message) },
            )
        }
    }

    override suspend fun onReinstateButtonClick(): UpdateTaskStatusResult {
        // Same pattern as the waive call, but sets the status to Completed and runs without the
        // init check.
        loadedState.value = LoadedState.SavingInProgress
        val updateTaskStatusResult = updateTaskStatusUseCase(
            taskId = taskId,
            taskStatus = TaskStatus.Completed
        )
        loadedState.value = LoadedState.Editable

        return updateTaskStatusResult.fold(
            onSuccess = { UpdateTaskStatusResult.Success },
            onFailure = { UpdateTaskStatusResult.Error(it.message) },
        )
    }

    override fun onEditButtonClick() {
        ensureInitCalled {
            // The saved edit flag is only ever set to true here.
            savedStateHandle[IS_IN_EDIT_MODE_KEY] = true
            updateLoadedState(LoadedState.Editable)
        }
    }

    override fun updateLoadedState(loadedState: LoadedState) {
        ensureInitCalled {
            this.loadedState.value = loadedState
        }
    }

    private fun <T> ensureInitCalled(block: () -> T): T {
        checkHasCalledInitOrThrow()
        return block()
    }

    /**
     * Separate from ensureInitCalled so that suspending work such as the status update can run
     * inside the block.
     */
    private suspend fun <T> ensureInitCalledSuspending(block: suspend () -> T): T {
        checkHasCalledInitOrThrow()
        return block()
    }

    private fun checkHasCalledInitOrThrow() {
        if (!::taskId.isInitialized) {
            Logger.error(
                message = "TaskDetailHandlerImpl#checkHasCalledInitOrThrow: TaskDetailHandler#init() has to be called before calling this function",
                category = LogCategory.Onboarding,
            )
            throw IllegalStateException("TaskDetailHandler#init() has to be called before calling this function")
        }
    }

    /**
     * PendingAdminApproval, Completed and Waived tasks open read-only (NonEditable, which makes
     * isCompletedReadOnly true); every other status opens editable.
     */
    private fun TaskStatusUi.toLoadedState(): LoadedState {
        return when (this) {
            is TaskStatusUi.PendingAdminApproval,
            is TaskStatusUi.Completed,
            is TaskStatusUi.Waived,
            -> LoadedState.NonEditable

            is TaskStatusUi.Blocked,
            is TaskStatusUi.Declined,
            is TaskStatusUi.InProgress,
            is TaskStatusUi.NotStarted,
            is TaskStatusUi.Pending,
            is TaskStatusUi.Unknown,
            -> LoadedState.Editable
        }
    }

    /**
     * Only the Edit and CompleteEnabled bottom buttons allow a saved edit mode to be restored.
     */
    private fun TaskDetailState.hasActiveBottomButton(): Boolean =
        listOf(
            TaskDetailState.BottomBarButtonType.Edit,
            TaskDetailState.BottomBarButtonType.CompleteEnabled
        ).contains(bottomBarButtonType)

    /**
     * Keys under which the handler stores its values in the SavedStateHandle.
     */
    companion object {
        private const val IS_WAIVED_KEY = "is_waived_key"
        private const val IS_IN_EDIT_MODE_KEY = "is_in_edit_mode_key"
    }
}
