/*
 * Holds the cost center level items passed in through Parameters and exposes them as UI state for
 * a picker screen. Clicking an item sends an event to open an assignment screen, and the picked
 * value comes back through onCostCenterPicked, which updates the matching item by id. Saving sends
 * the current list as a one-off result event.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import java.io.Serializable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class CostCenterPickerViewModel(parameters: Parameters) : ViewModelWithParameters<CostCenterPickerViewModel.Parameters>(), UserSessionViewModel {

    data class UiState(val data: List<CostCenterLevelItem>)

    private val costCenterLevelItems = MutableStateFlow(parameters.inputCostCenters)

    /**
     * Starts as an empty list and then follows costCenterLevelItems, wrapping each list in a
     * UiState.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        costCenterLevelItems.map {
            UiState(data = it)
        },
        UiState(emptyList()),
    )

    sealed interface UiEvent: PctyUiEvent {
        data class ShowCostCentersAssignScreen(val costCenterLevelItem: CostCenterLevelItem): UiEvent
        data class PostResult(val costCenterLevelItems: List<CostCenterLevelItem>): UiEvent
    }

    /**
     * A default Channel has no buffer, so send suspends until a collector takes the event, and
     * each event reaches only one collector of uiEvent.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onItemClick(item: CostCenterLevelItem) {
        launch {
            _uiEvent.send(UiEvent.ShowCostCentersAssignScreen(item))
        }
    }

    fun onCostCenterPicked(item: CostCenterLevelItem) {
        // Only items whose id equals the picked item's id take its costCenterItem, and their other
        // fields stay as stored. If no id matches, the list is unchanged.
        costCenterLevelItems.update { oldList ->
            oldList.map { old ->
                if (old.id == item.id) {
                    old.copy(costCenterItem = item.costCenterItem)
                } else {
                    old
                }
            }
        }
    }

    fun onSaveClick() {
        launch {
            // Sends the list as it is at the moment this coroutine runs.
            _uiEvent.send(UiEvent.PostResult(costCenterLevelItems.value))
        }
    }

    data class Parameters(
        val inputCostCenters: List<CostCenterLevelItem>,
    ) : Serializable

    data class Result(
        val selectedCostCenters: List<CostCenterLevelItem>,
    ) : Serializable
}
