/*
 * Runs the availability list screen. It exposes the state handler's UI state as a StateFlow,
 * starts loading entries and filters when the screen is entered, and passes paging and filter taps
 * on to the load and state handlers. From onEnter onward it watches a shared flow of save results
 * and answers each with a reload, or with an error state plus a scroll-to-top event. Opening a
 * detail first needs the permission lookup to succeed, and is then sent as a one-shot UI event.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetSaveAvailabilityResultUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.availability.GetAvailabilityPermissionsUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.AvailabilityUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AvailabilityViewModel(
    private val historical: Boolean,
    private val availabilityStateHandler: AvailabilityStateHandler,
    private val getSaveAvailabilityResultUseCase: GetSaveAvailabilityResultUseCase,
    private val availabilityLoadHandler: AvailabilityLoadHandler,
    private val getAvailabilityPermissionsUseCase: GetAvailabilityPermissionsUseCase
) : ViewModelWithParameters<Boolean>(), UserSessionViewModel {

    /**
     * Only this class sends events; the screen collects them through uiEvent.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private var saveResultJob: Job? = null

    /**
     * Starts from the handler's initialState, so the screen has a value before the handler's flow
     * emits.
     */
    val uiState: StateFlow<AvailabilityStateHandler.UiState> = stateInWhileSubscribed(
        flow = availabilityStateHandler.uiStateFlow,
        initialValue = availabilityStateHandler.initialState
    )

    /**
     * The two loads run as separate coroutines, so entries and filters can arrive in either order.
     */
    fun onEnter() {
        launch { availabilityLoadHandler.loadAvailabilities(initial = true) }
        launch { availabilityLoadHandler.loadFilters() }
        observeSaveAvailabilityResult()
    }

    fun onPagingThresholdReach() {
        // Paging passes initial = false, unlike onEnter, saving and deleting, which all pass
        // initial = true.
        launch { availabilityLoadHandler.loadAvailabilities(initial = false) }
    }

    fun onFilterClick(filter: PctyChip<Unit>) {
        availabilityStateHandler.selectFilter(filter)
    }

    private fun observeSaveAvailabilityResult() {
        // Repeated onEnter calls do not add a second collector while the earlier job is active, so
        // each save result triggers one reaction.
        if (saveResultJob?.isActive == true) return
        saveResultJob = getSaveAvailabilityResultUseCase.saveAvailabilityResult
            .onEach { result ->
                if (result.isSuccess) {
                    // A successful save reloads with initial = true rather than paging on, so the
                    // edited entry shows in the refreshed list.
                    availabilityLoadHandler.loadAvailabilities(initial = true)
                } else {
                    // On failure the list switches to its error state and the screen is asked to
                    // scroll to the top.
                    availabilityStateHandler.setError()
                    _uiEvent.send(UiEvent.ScrollToTop)
                }
            }.launchIn(viewModelScope)
    }

    fun onItemClick(item: AvailabilityUiState) {
        // A tapped id that the state handler can no longer resolve is ignored, and nothing opens.
        availabilityStateHandler.getAvailability(item.id)?.let {
            launch { openDetail(availability = it) }
        }
    }

    // A null availability opens the detail for creating a new entry.
    private suspend fun openDetail(availability: Availability?) {
        // If the permission lookup fails, no event is sent, so the tap has no visible effect.
        getAvailabilityPermissionsUseCase.getAvailabilityPermissions()
            .onSuccess {
                _uiEvent.send(
                    uiEvent = UiEvent.OpenDetail(
                        availability = availability,
                        unavailableAllowed = it.unavailableAllowed,
                        preferredAllowed = it.preferredAllowed,
                        employeeAccessAllowed = it.employeeAccessAllowed
                    )
                )
            }
    }

    fun onDelete(success: Boolean) {
        // Only a successful delete reloads from the start; otherwise the list is left as it is.
        if (success) {
            launch { availabilityLoadHandler.loadAvailabilities(initial = true) }
        }
    }

    fun onPlusButtonClick() {
        launch { openDetail(availability = null) }
    }

    /**
     * ScrollToTop carries no data; OpenDetail bundles the entry with the three permission flags
     * read in openDetail.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object ScrollToTop : UiEvent

        data class OpenDetail(
            val availability: Availability?,
            val unavailableAllowed: Boolean,
            val preferredAllowed: Boolean,
            val employeeAccessAllowed: Boolean
        ) : UiEvent
    }
}
