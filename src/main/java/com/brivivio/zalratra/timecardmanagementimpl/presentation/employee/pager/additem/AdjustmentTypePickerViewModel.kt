/*
 * Lets the user pick an adjustment type and turns that pick into navigation events. The options
 * are built once at construction from the availability in the parameters, and the first one is
 * preselected. Clicks replace the selection in the state flow. Next reads the current selection,
 * records analytics, then sends NavigateToForm with the matching rate type. Close sends
 * NavigateUp. The sheet's presentation is tracked once, when the instance is created.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayAdjustmentAvailability
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.model.OptionUiModel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

internal class AdjustmentTypePickerViewModel(
    private val parameters: AdjustmentTypePickerParameters,
    private val formsAnalyticsTracker: FormsAnalyticsTracker
) : ViewModelWithParameters<AdjustmentTypePickerParameters>(), UserSessionViewModel {
    sealed interface UiEvent: PctyUiEvent {
        data object NavigateUp: UiEvent
        data class NavigateToForm(val rateAdjustmentType: RateAdjustmentType): UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    data class UiState(
        val options: ImmutableList<OptionUiModel>,
        val selectedOption: OptionUiModel?
    ) {
        companion object {
            /**
             * Builds options in the order flat, then piece, dropping unavailable ones. For
             * example, flat unavailable and piece available gives [PieceRate], with PieceRate
             * selected; neither available gives an empty list and a null selection.
             */
            fun create(payAdjustmentAvailability: PayAdjustmentAvailability): UiState {
                return listOf(
                    if (payAdjustmentAvailability.flatRateAvailable) OptionUiModel.AddAdjustment.FlatRate else null,
                    if (payAdjustmentAvailability.pieceRateAvailable) OptionUiModel.AddAdjustment.PieceRate else null,
                ).filterNotNull().toImmutableList().let { options ->
                    return UiState(
                        options = options,
                        selectedOption = options.firstOrNull()
                    )
                }
            }
        }
    }

    private val _uiState = MutableStateFlow(UiState.create(parameters.payAdjustmentAvailability))
    val uiState: StateFlow<UiState> = _uiState

    fun onOptionClick(option: OptionUiModel) {
        // The option is not checked against the options list; any option passed in becomes the
        // selection.
        _uiState.update { it.copy(selectedOption = option) }
    }

    fun onCloseButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onNextButtonClick() {
        launch {
            // Null only when no option was ever available or selected; then neither analytics nor
            // navigation happens.
            val selectedOption = uiState.value.selectedOption ?: return@launch
            // Tracking comes before the send, so the tap is recorded even if the event is never
            // collected.
            formsAnalyticsTracker.trackAddAdjustmentSheetNextButtonTapped(
                selectedOption = selectedOption,
                isMyTimeCardView = parameters.isMyTimeCardView
            )
            _uiEvent.send(UiEvent.NavigateToForm(rateAdjustmentType = selectedOption.mapToRateAdjustmentType()))
        }
    }

    /**
     * The when has no else branch, so adding another option subtype requires a new branch here.
     */
    private fun OptionUiModel.mapToRateAdjustmentType(): RateAdjustmentType {
        return when (this) {
            is OptionUiModel.AddAdjustment.FlatRate -> RateAdjustmentType.Flat
            is OptionUiModel.AddAdjustment.PieceRate -> RateAdjustmentType.Piece
        }
    }

    /**
     * Runs after _uiState is initialised, once per view model instance, so re-collecting the state
     * does not track the presentation again.
     */
    init {
        formsAnalyticsTracker.trackAddAdjustmentSheetPresentation(parameters.isMyTimeCardView)
    }
}
