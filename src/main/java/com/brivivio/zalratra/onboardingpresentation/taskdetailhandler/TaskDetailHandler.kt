/*
 * Declares the contract for a handler that exposes a task's detail state and UI model as state
 * flows and reacts to edit, waive and reinstate actions. init must be called first, inside the
 * coroutine scope it is given, and returns a string. The waive and reinstate calls suspend and
 * report their outcome as an UpdateTaskStatusResult.
 */
package com.brivivio.zalratra.onboardingpresentation.taskdetailhandler

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

interface TaskDetailHandler {
    /**
     * Nullable; the TaskDetailState extension queries treat a null state as locked and not
     * editable.
     */
    val taskDetailState: StateFlow<TaskDetailState?>

    val onboardingTaskUi: StateFlow<OnboardingTaskUi?>

    /**
     * Must always be called before usage of TaskDetailHandler.
     *
     * @param coroutineScope Coroutine scope the handler works in.
     */
    suspend fun init(
        taskType: TaskType,
        taskId: String?,
        taskStatus: Flow<TaskStatus?>,
        coroutineScope: CoroutineScope,
        forceDisableCompleteButton: Flow<Boolean> = flowOf(false),
        savedStateHandle: SavedStateHandle,
    ): String

    fun updateLoadedState(loadedState: LoadedState)

    fun onEditButtonClick()

    fun onWaiveCheckedChange(value: Boolean)

    suspend fun onReinstateButtonClick(): UpdateTaskStatusResult

    suspend fun onConfirmWaiveButtonClick(): UpdateTaskStatusResult

    fun isNotLocked(): Flow<Boolean>
}
