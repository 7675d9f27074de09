/*
 * Drives a two-step flow for adding or editing a time card item, which shows either an adjustment
 * type picker or a form. Navigation arguments are read from the saved state once, and the flow
 * type picks the starting screen. The current screen lives in a mutable state flow that is mapped
 * into UiState for the UI. Choosing a rate type moves an add flow to its form. Navigating up
 * returns from a form to the picker only in adjustment flows; otherwise a NavigateUp event goes to
 * the screen through a channel.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.FormsFlowScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

internal class FormsFlowViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel(), UserSessionViewModel {
    private val args = FormsFlowScreenDestination.argsFrom(savedStateHandle)
    /**
     * The only mutable state here: every screen change is a write to this flow, and uiState is
     * derived from it.
     */
    private val currentScreen = MutableStateFlow(args.formsFlowType.toInitialScreen())
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The starting value is built from the same screen as the mapped flow, so the first state
     * matches what the mapping would produce.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        currentScreen.map { it.createUiState() },
        currentScreen.value.createUiState()
    )

    fun onNavigateToForm(rateAdjustmentType: RateAdjustmentType) {
        // Only add flows carry a date for the new item, so the call does nothing in an edit flow.
        val add = args.formsFlowType as? FormsFlowType.Add ?: return
        currentScreen.value = CurrentScreen.Form(
            when (rateAdjustmentType) {
                RateAdjustmentType.Flat -> ScreenType.FlatRate.Add(add.date)
                RateAdjustmentType.Piece -> ScreenType.PieceRate.Add(add.date)
            }
        )
    }

    fun onNavigateUp() {
        // The back action depends on which kind of screen is shown.
        when (uiState.value.screenState) {
            is UiState.ScreenState.FormScreen -> {
                // Only an adjustment flow began on the picker, so only it has a picker to return
                // to; time and edit flows opened the form directly, so back leaves the flow.
                if (args.formsFlowType is FormsFlowType.Add.Adjustment) {
                    currentScreen.value = CurrentScreen.SelectedAdjustmentType(
                        args.formsFlowType
                    )
                } else {
                    navigateUp()
                }
            }
            is UiState.ScreenState.FormTypePicker -> navigateUp()
        }
    }

    /**
     * Wraps a screen in UiState and fills the form parameters from the arguments: pay period,
     * employee and company ids, and the view flag.
     */
    private fun CurrentScreen.createUiState() =
        UiState(
            when (this) {
                is CurrentScreen.Form -> {
                    UiState.ScreenState.FormScreen(
                        FormParameters(
                            payPeriodId = args.payPeriodId,
                            screenType = screenType,
                            employeeAndCompanyId = args.employeeAndCompanyId,
                            isMyTimeCardView = args.isMyTimeCardView,
                        )
                    )
                }
                is CurrentScreen.SelectedAdjustmentType -> {
                    UiState.ScreenState.FormTypePicker(
                        AdjustmentTypePickerParameters(
                            payAdjustmentAvailability = formsFlowType.availability,
                            isMyTimeCardView = args.isMyTimeCardView,
                        )
                    )
                }
            }
        )

    /**
     * Adjustment add flows start at the type picker, while time add and edit flows open the form
     * at once with the screen type they carry.
     */
    private fun FormsFlowType.toInitialScreen(): CurrentScreen =
        when (this) {
            is FormsFlowType.Add.Adjustment -> {
                CurrentScreen.SelectedAdjustmentType(this)
            }
            is FormsFlowType.Add.Time -> {
                CurrentScreen.Form(screenType)
            }
            is FormsFlowType.Edit -> {
                CurrentScreen.Form(screenType)
            }
        }

    private fun navigateUp() {
        // Leaving the flow is handed to the screen as a one-time event, not a state change.
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Tracks where the flow is; the picker keeps the adjustment flow type so its availability can
     * be shown.
     */
    private sealed interface CurrentScreen {
        data class SelectedAdjustmentType(
            val formsFlowType: FormsFlowType.Add.Adjustment
        ) : CurrentScreen

        data class Form(val screenType: ScreenType) : CurrentScreen
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    /**
     * Holds exactly one of the two screen states at a time.
     */
    data class UiState(
        val screenState: ScreenState
    ) {
        sealed interface ScreenState {
            data class FormTypePicker(
                val parameters: AdjustmentTypePickerParameters
            ) : ScreenState

            data class FormScreen(
                val parameters: FormParameters
            ) : ScreenState
        }
    }
}
