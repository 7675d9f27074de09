/*
 * Keeps the working-with screen's UI state as a StateFlow and sends user actions to two handlers:
 * the fetching handler loads coworkers and the state handler owns the state and filter toggles.
 * Loading starts on creation and restarts on retry, both with initial = true; reaching the paging
 * threshold asks for more with initial = false.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithStateHandler.UiState.FilterUiState

import kotlinx.coroutines.flow.StateFlow

internal class WorkingWithViewModel(
    private val workingWithStateHandler: WorkingWithStateHandler,
    private val workingWithFetchingHandler: WorkingWithFetchingHandler
) : ViewModel(), UserSessionViewModel {
    /**
     * Starts from the handler's initial state, so collectors get a value before the handler's flow
     * emits.
     */
    val uiState: StateFlow<UiState> =
        stateInWhileSubscribed(
            workingWithStateHandler.uiStateFlow,
            workingWithStateHandler.initialUiState
        )

    init {
        launch { workingWithFetchingHandler.loadCoworkers(initial = true) }
    }

    fun onRetryButtonClick() {
        launch { workingWithFetchingHandler.loadCoworkers(initial = true) }
    }

    fun onPagingThresholdReach() {
        // initial = false asks for the next page instead of reloading from the start.
        launch { workingWithFetchingHandler.loadCoworkers(initial = false) }
    }

    fun onFilterClick(
        chip: PctyChip.Toggle<FilterUiState>
    ) = workingWithStateHandler.toggleFilter(chip)
}
