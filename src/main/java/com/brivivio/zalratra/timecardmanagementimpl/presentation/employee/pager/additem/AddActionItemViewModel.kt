/*
 * Drives a sheet for picking which adjustment to add. It builds the option list from the flow
 * type's availability flags and preselects the first option. Clicking an option replaces the
 * selection. Next records analytics, then sends a navigation event that combines the nav args with
 * a screen type mapped from the selection. Close sends a navigate-up event, and the sheet's
 * presentation is tracked once, at construction.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.model.OptionUiModel

import kotlin.collections.firstOrNull
import kotlin.collections.listOfNotNull

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * View model to manage the screen that lets a user choose an add action item type for forms flow.
 */
internal class AddActionItemViewModel(
    private val navArgs: AddActionItemNavArgs,
    private val formsAnalyticsTracker: FormsAnalyticsTracker,
) : ViewModelWithParameters<AddActionItemNavArgs>(), UserSessionViewModel {

    /**
     * One-shot navigation events go through this channel, and the screen collects them from
     * uiEvent.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    /**
     * The initial state is derived once from the nav args, so the options never change after
     * construction; only the selection does.
     */
    private val _uiState = MutableStateFlow(UiState.create(navArgs.formsFlowType))
    val uiState = _uiState as StateFlow<UiState>

    /**
     * Runs once per view model instance and records that the sheet was shown.
     */
    init {
        formsAnalyticsTracker.trackAddAdjustmentSheetPresentation(isMyTimeCardView = navArgs.isMyTimeCardView)
    }

    fun onNextButtonClick() {
        launch {
            // The selection starts as the first option and is only ever replaced, so it is null
            // only when no rate type was available; in that case Next does nothing.
            val selectedAction = uiState.value.selectedOption ?: return@launch
            // Analytics is recorded before the navigation event is sent.
            formsAnalyticsTracker.trackAddAdjustmentSheetNextButtonTapped(
                selectedOption = selectedAction,
                isMyTimeCardView = navArgs.isMyTimeCardView,
            )
            _uiEvent.send(
                UiEvent.NavigateToForm(
                    payPeriodId = navArgs.payPeriodId,
                    screenType = selectedAction.mapToScreenType(),
                    employeeAndCompanyId = navArgs.employeeAndCompanyId,
                    isMyTimeCardView = navArgs.isMyTimeCardView,
                ),
            )
        }
    }

    /**
     * The option is accepted as given and is not checked against the options list.
     */
    fun onOptionClick(option: OptionUiModel) {
        _uiState.update { state ->
            state.copy(selectedOption = option)
        }
    }

    fun onCloseButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Exhaustive over both adjustment kinds; the flow's date becomes the form's date.
     */
    private fun OptionUiModel.mapToScreenType() = when (this) {
        is OptionUiModel.AddAdjustment.FlatRate -> ScreenType.FlatRate.Add(date = uiState.value.addFormsFlowType.date)
        is OptionUiModel.AddAdjustment.PieceRate -> ScreenType.PieceRate.Add(date = uiState.value.addFormsFlowType.date)
    }

    /**
     * Keeps the flow type so that mapToScreenType can read its date when Next is pressed.
     */
    data class UiState(
        val addFormsFlowType: FormsFlowType.Add.Adjustment,
        val options: ImmutableList<OptionUiModel>,
        val selectedOption: OptionUiModel?,
    ) {
        companion object {
            fun create(formsFlowType: FormsFlowType.Add.Adjustment): UiState {
                // Options keep a fixed order, FlatRate then PieceRate, and each is dropped when
                // its availability flag is false. For example, flatRate false and pieceRate true
                // gives [PieceRate], which is also preselected.
                val options = listOfNotNull<OptionUiModel>(
                    OptionUiModel.AddAdjustment.FlatRate
                        .takeIf { formsFlowType.availability.flatRateAvailable },
                    OptionUiModel.AddAdjustment.PieceRate
                        .takeIf { formsFlowType.availability.pieceRateAvailable },
                ).toImmutableList()
                return UiState(
                    addFormsFlowType = formsFlowType,
                    options = options,
                    selectedOption = options.firstOrNull(),
                )
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        /**
         * Carries everything the form screen needs; the screen type holds the adjustment kind and
         * the date.
         */
        data class NavigateToForm(
            val payPeriodId: PayPeriodId,
            val screenType: ScreenType,
            val employeeAndCompanyId: EmployeeAndCompanyId,
            val isMyTimeCardView: Boolean,
        ) : UiEvent

        /**
         * Sent by the close button to leave the sheet without choosing an option.
         */
        data object NavigateUp : UiEvent
    }
}
