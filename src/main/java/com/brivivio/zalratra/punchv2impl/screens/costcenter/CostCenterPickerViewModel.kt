/*
 * Keeps the cost-center levels from the nav args as mutable state and exposes them as UiState.
 * When an item is clicked, it sends an event to open the assign screen for that item. A pick
 * coming back from that screen replaces the cost center of the level with the matching id. Save
 * sends the current list as a result. Creating the view model starts a refresh of recent cost
 * centers for the punch type.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.punchv2impl.domain.usecase.RefreshRecentCostCentersUseCase
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class CostCenterPickerViewModel(
    parameters: CostCenterPickerNavArgs,
    refreshRecentCostCentersUseCase: RefreshRecentCostCentersUseCase,
) : ViewModelWithParameters<CostCenterPickerNavArgs>(),
    UserSessionViewModel {

    /**
     * This is the single source for both uiState and the list sent on save.
     */
    private val costCenterLevelItems = MutableStateFlow(parameters.inputCostCenters)

    val uiState: StateFlow<UiState> =
        costCenterLevelItems.map { UiState(it) }.stateInWhileSubscribed(UiState(emptyList()))

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    init {
        // Runs once at construction, and a null punchType is passed through as is.
        launch {
            // Refresh the recent cost centers for the current punch type
            refreshRecentCostCentersUseCase(parameters.punchType)
        }
    }

    fun onItemClick(item: CostCenterLevelItem) {
        launch {
            _uiEvent.send(UiEvent.ShowCostCentersAssignScreen(CostCentersAssignNavArgs(item)))
        }
    }

    fun onCostCenterPicked(item: CostCenterLevelItem) {
        // Matching is by id only, so every entry with that id takes the new costCenterItem and
        // keeps its other fields. An id that is not in the list leaves the list unchanged.
        costCenterLevelItems.update { ccItems ->
            ccItems.map { itemOld ->
                if (itemOld.id == item.id) {
                    return@map itemOld.copy(costCenterItem = item.costCenterItem)
                }
                return@map itemOld
            }
        }
    }

    fun onSaveClick() {
        launch {
            // Sends the list as it stands at the click, including every pick applied so far.
            _uiEvent.send(UiEvent.PostResult(costCenterLevelItems.value))
        }
    }

    data class Result(val selectedCostCenters: List<CostCenterLevelItem>) : Serializable
    interface UiEvent : PctyUiEvent {
        data class ShowCostCentersAssignScreen(
            val navArgs: CostCentersAssignNavArgs,
        ) : UiEvent

        data class PostResult(val costCenterLevelItems: List<CostCenterLevelItem>) : UiEvent
    }

    data class UiState(
        val data: List<CostCenterLevelItem>
    )
}
