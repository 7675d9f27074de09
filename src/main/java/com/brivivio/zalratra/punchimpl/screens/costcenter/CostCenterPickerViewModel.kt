/*
 * Keeps the cost-center levels edited in a punch flow, seeded from the navigation arguments and
 * published as UiState. Tapping a level sends an event that opens the assign screen for it, and a
 * pick returned from that screen replaces that level's cost center by id. Saving sends the current
 * list as PostResult. Construction also starts a refresh of recent cost centers for the punch
 * type.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.punchimpl.domain.usecase.RefreshRecentCostCentersUseCase
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class CostCenterPickerViewModel(
    parameters: CostCenterPickerNavArgs,
    refreshRecentCostCentersUseCase: RefreshRecentCostCentersUseCase,
    private val punchFlowLogger: PunchFlowLogger,
) : ViewModelWithParameters<CostCenterPickerNavArgs>(), UserSessionViewModel {

    /**
     * This is the single source of truth for the screen; each edit replaces the whole list through
     * update rather than changing items in place.
     */
    private val costCenterLevelItems = MutableStateFlow(parameters.inputCostCenters)

    val uiState: StateFlow<UiState> =
        costCenterLevelItems
            .map {
                UiState(it)
            }
            .stateInWhileSubscribed(UiState(emptyList()))

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // The result is discarded; the refresh runs once per view model instance and never touches
        // costCenterLevelItems.
        launch {
            refreshRecentCostCentersUseCase(parameters.punchType)
        }
    }

    fun onItemClick(item: CostCenterLevelItem) {
        punchFlowLogger.logMessage("Tapping on cost center level: ${item.title}")
        launch {
            _uiEvent.send(UiEvent.ShowCostCentersAssignScreen(CostCentersAssignNavArgs(item)))
        }
    }

    fun onCostCenterPicked(item: CostCenterLevelItem) {
        punchFlowLogger.logMessage("Cost Center picked: ${item.costCenterItem}")
        // Replace the picked cost center on the level with the matching id
        costCenterLevelItems.update { current ->
            current.map {
                // Because matching is by id, a pick with an unknown id leaves the list unchanged,
                // and every level sharing that id is updated.
                if (it.id == item.id) {
                    it.copy(costCenterItem = item.costCenterItem)
                } else it
            }
        }
    }

    fun onSaveClick() {
        punchFlowLogger.logButtonTapped("Save Cost Centers")
        launch {
            // Sends the list held at this moment, so later picks replace the flow's value without
            // altering the posted list.
            _uiEvent.send(UiEvent.PostResult(costCenterLevelItems.value))
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class ShowCostCentersAssignScreen(val navArgs: CostCentersAssignNavArgs) : UiEvent
        data class PostResult(val costCenterLevelItems: List<CostCenterLevelItem>) : UiEvent
    }

    data class Result(val selectedCostCenters: List<CostCenterLevelItem>) : Serializable

    data class UiState(val data: List<CostCenterLevelItem>)
}
