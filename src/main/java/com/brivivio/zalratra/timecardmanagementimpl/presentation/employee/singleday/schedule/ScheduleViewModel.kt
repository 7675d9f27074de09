/*
 * Backs a single-day schedule screen. It reads the date, the employee and the view mode from the
 * saved navigation arguments, then watches the shift list from the use case. On init and on every
 * retry it starts a forced repository fetch. The fetch result moves the private screenState among
 * Loading, Loaded and Error, and combine merges that state with the latest shifts into uiState. A
 * close click sends a one-shot event instead of changing state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.DayEntriesRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.GetDayShiftsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.ScheduleScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ShiftUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.toUiModel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDate

internal class ScheduleViewModel(
    private val dayEntriesRepository: DayEntriesRepository,
    getDayShiftsUseCase: GetDayShiftsUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel(), UserSessionViewModel, ScheduleScreenContract {
    private val scheduleParameters = ScheduleScreenDestination.argsFrom(savedStateHandle)

    private val date: LocalDate = scheduleParameters.date
    private val screenTitle = UiText.DynamicString("${date.format("E, MMM d, yyyy")}")
    /**
     * Starts as Loading; only a retry click or the result of fetchShifts changes it.
     */
    private val screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    /**
     * A null list from the use case stays null rather than becoming empty, so createUiState can
     * tell a missing result (Error) from a day with no shifts (Empty).
     */
    private val dayShiftsState: Flow<List<ShiftUiModel>?> =
        getDayShiftsUseCase(
            employeeAndCompanyId = scheduleParameters.employeeAndCompanyId,
            date = date,
            isMyTimeCardView = scheduleParameters.isMyTimeCardView,
        ).map { shiftList -> shiftList?.map { it.toUiModel() } }

    /**
     * The initial value has the same title and name as every combined state, so only the body
     * changes once data arrives.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(screenState, dayShiftsState) { state, shifts -> createUiState(shifts, state) },
        UiState(
            title = screenTitle,
            firstName = scheduleParameters.employeeName,
            screenUiState = ScreenUiState.Loading
        )
    )

    /**
     * Close goes through a channel so it is handled once as an event and is not replayed like
     * state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        fetchShifts()
    }

    override fun onCloseButtonClick() {
        launch { _uiEvent.send(UiEvent.OnClose) }
    }

    override fun onRetryButtonClick() {
        // Resetting to Loading first means shifts already on screen stay visible with an isLoading
        // flag instead of being replaced by a full-screen spinner.
        screenState.value = ScreenState.Loading

        fetchShifts()
    }

    /**
     * Chooses the body from the fetch phase plus whatever shifts are currently known, so cached
     * shifts win over full-screen Loading or Error.
     */
    private fun createUiState(
        shifts: List<ShiftUiModel>?,
        screenState: ScreenState
    ): UiState {
        return UiState(
            title = screenTitle,
            firstName = scheduleParameters.employeeName,
            screenUiState = when (screenState) {
                ScreenState.Loading -> {
                    // For example, two shifts already shown plus a retry give Loaded with
                    // isLoading true; no shifts give plain Loading.
                    if (shifts.isNullOrEmpty()) {
                        ScreenUiState.Loading
                    } else {
                        ScreenUiState.Loaded(
                            shifts = shifts.toPersistentList(),
                            isLoading = true,
                            showErrorBanner = false
                        )
                    }
                }

                ScreenState.Loaded -> {
                    when {
                        // A finished fetch with a null list is shown as Error, while an empty list
                        // means the day truly has no shifts.
                        shifts == null -> ScreenUiState.Error

                        shifts.isEmpty() -> ScreenUiState.Empty

                        else -> ScreenUiState.Loaded(
                            shifts = shifts.toPersistentList(),
                            isLoading = false,
                            showErrorBanner = false
                        )
                    }
                }

                ScreenState.Error -> {
                    // A failed fetch only blanks the screen when there is nothing to show;
                    // otherwise the old shifts stay up with an error banner.
                    if (shifts.isNullOrEmpty()) {
                        ScreenUiState.Error
                    } else {
                        ScreenUiState.Loaded(
                            shifts = shifts.toPersistentList(),
                            isLoading = false,
                            showErrorBanner = true
                        )
                    }
                }
            }
        )
    }

    /**
     * forceFetch is always true here, so the init load and each retry both request a fresh fetch.
     */
    private fun fetchShifts() = launch {
        dayEntriesRepository.fetchDayShifts(
            employeeAndCompanyId = scheduleParameters.employeeAndCompanyId,
            date = scheduleParameters.date,
            forceFetch = true,
            isMyTimeCardView = scheduleParameters.isMyTimeCardView
        ).apply {
            // The two checks are separate, so a result that is a success and carries no exception
            // sets Loaded only.
            if (isSuccess) screenState.value = ScreenState.Loaded
            if (exceptionOrNull() != null) screenState.value = ScreenState.Error
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object OnClose : UiEvent
    }

    data class UiState(
        val title: UiText,
        val firstName: String,
        val screenUiState: ScreenUiState = ScreenUiState.Loading
    )

    sealed interface ScreenUiState {
        data object Loading : ScreenUiState
        data object Error : ScreenUiState
        data object Empty : ScreenUiState
        /**
         * isLoading and showErrorBanner let a list with content also show a refresh in progress or
         * a failed refresh.
         */
        data class Loaded(
            val shifts: ImmutableList<ShiftUiModel>,
            val isLoading: Boolean,
            val showErrorBanner: Boolean
        ) : ScreenUiState
    }
}
