/*
 * Drives the shift detail screen: it reads the shift type and id from saved navigation arguments,
 * fetches the shift through the use case and writes the outcome into ShiftDetailStateHandler,
 * whose flow becomes the screen state. ShiftDetailContract callbacks either reload data or send
 * one-off UiEvents over a channel for navigation and snackbars. The first load starts in init, and
 * a failed fetch becomes a full error state only when no shift has loaded yet.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchShiftDetailUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.ShiftDetailScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithScreenNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.toUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal class ShiftDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val shiftDetailStateHandler: ShiftDetailStateHandler,
    private val fetchShiftDetailUseCase: FetchShiftDetailUseCase,
) : ViewModel(), UserSessionViewModel, ShiftDetailContract {

    private val navArgs: ShiftDetailNavArgs = ShiftDetailScreenDestination.argsFrom(savedStateHandle)

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    /**
     * Mirrors the handler's flow and starts from the handler's initial state until that flow
     * emits.
     */
    val uiState: StateFlow<ShiftDetailStateHandler.UiState> = stateInWhileSubscribed(
        flow = shiftDetailStateHandler.uiStateFlow,
        initialValue = shiftDetailStateHandler.initialUiState,
    )

    init {
        // Runs once per ViewModel instance, and retry reuses the same path, so both show the
        // loading state first.
        loadData()
    }

    override fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onRetryClick() {
        loadData()
    }

    override fun onRefresh() {
        launch {
            // The refresh flag surrounds the fetch, and the loading flag is left unchanged, so an
            // already loaded shift stays on screen while refreshing.
            shiftDetailStateHandler.setIsRefreshing(true)
            loadShiftDetail()
            shiftDetailStateHandler.setIsRefreshing(false)
        }
    }

    override fun onSwapShiftClick() {
        launch { _uiEvent.send(UiEvent.NavigateToSwapShift) }
    }

    override fun onNoteClick(note: String) {
        launch { _uiEvent.send(UiEvent.NavigateToNoteDetail(note)) }
    }

    override fun onPeopleClick() {
        val currentState = uiState.value
        // Taps are ignored until a shift has loaded, because the id is read from the loaded shift.
        if (currentState !is ShiftDetailStateHandler.UiState.Loaded) return
        val shiftId = currentState.shift.id
        launch {
            val costCenters = shiftDetailStateHandler.costCenters
            val position = shiftDetailStateHandler.position
            _uiEvent.send(
                UiEvent.NavigateToPeople(
                    WorkingWithScreenNavArgs(
                        shiftId = shiftId,
                        costCenters = (costCenters ?: emptyList()).toUiState(),
                        position = position?.toUiState(),
                    )
                )
            )
        }
    }

    override fun onPickUpClick() {}

    private fun loadData() {
        launch {
            // The loading flag is cleared only by the success branch of loadShiftDetail, and a
            // failure sets the error flag instead.
            shiftDetailStateHandler.setLoading(true)
            loadShiftDetail()
        }
    }

    private suspend fun loadShiftDetail() {
        val result = fetchShiftDetailUseCase.fetchShiftDetail(
            type = navArgs.shiftType,
            shiftId = navArgs.shiftId,
        )
        result.fold(
            onSuccess = { shiftDetail ->
                shiftDetailStateHandler.setShift(shiftDetail)
                shiftDetailStateHandler.setLoading(false)
            },
            onFailure = {
                if (uiState.value is ShiftDetailStateHandler.UiState.Loaded) {
                    _uiEvent.send(
                        UiEvent.ShowErrorSnackbar(
                            title = UiText.StringResource(R.string.scheduling_common_refresh_failed_title),
                            message = UiText.StringResource(R.string.scheduling_common_refresh_failed_message),
                        )
                    )
                } else {
                    shiftDetailStateHandler.setError(true)
                }
            },
        )
    }

    /**
     * One-off events for the screen to handle, such as navigation or showing a snackbar, kept
     * apart from the persistent UiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object NavigateToSwapShift : UiEvent
        data class NavigateToNoteDetail(val note: String) : UiEvent
        data class NavigateToPeople(val navArgs: WorkingWithScreenNavArgs) : UiEvent
        data class ShowErrorSnackbar(
            val title: UiText,
            val message: UiText,
        ) : UiEvent
    }
}
