/*
 * Backs a screen where the user picks one manual punch type before continuing. On creation it
 * collects the use case's punch types into a state flow as unchecked selectable items and records
 * a screen-presentation analytics event. Checking an item leaves at most one item checked. Next
 * requires a checked item, otherwise it shows an error, and then emits a Next event carrying that
 * type's code, while Close emits a Close event. Events go through a channel that the screen reads
 * as a flow.
 */
package com.brivivio.zalratra.punch.screens.punchtype

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowTypeSelectionAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.GetManualPunchTypesUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PunchTypeSelectionViewModel(
    private val getManualPunchTypesUseCase: GetManualPunchTypesUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * A Channel built with no arguments is a rendezvous channel, so each send suspends until a
     * collector receives it. Through receiveAsFlow, each event reaches only one collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        loadPunchTypes()
        trackAnalyticsActionUseCase(PunchFlowTypeSelectionAnalyticsEvent.screenPresentation)
    }

    data class SelectableModel<T>(
        val value: T,
        val text: UiText,
        val isChecked: Boolean = false
    )

    fun onItemCheckedChange(
        selectedType: PunchState.PunchType,
        isChecked: Boolean
    ) {
        trackAnalyticsActionUseCase(PunchFlowTypeSelectionAnalyticsEvent.createManualPunchTypeTapped(isChecked))
        /**
         * Each item's flag becomes true only for the selected value when isChecked is true. With A
         * checked, checking B unchecks A, and unchecking B leaves none checked. Any previous error
         * is cleared.
         */
        _uiState.update { currentState ->
            currentState.copy(
                punchTypes = currentState.punchTypes.map { punchType ->
                    punchType.copy(
                        isChecked = punchType.value == selectedType && isChecked
                    )
                },
                errorMessage = null
            )
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowTypeSelectionAnalyticsEvent.closeButtonTapped)
        viewModelScope.launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onNextButtonClick() {
        // With no checked item, only the error message is set, and no analytics or event is sent.
        val selectedType = _uiState.value.punchTypes.find { it.isChecked }?.value ?: run {
            _uiState.update {
                it.copy(errorMessage = UiText.StringResource(R.string.punch_prompt_screen_select_option_error))
            }
            return
        }

        _uiState.update {
            it.copy(
                isLoading = true,
                errorMessage = null
            )
        }

        trackAnalyticsActionUseCase(PunchFlowTypeSelectionAnalyticsEvent.createNextButtonTapped(selectedType))
        launch {
            _uiEvent.send(UiEvent.Next(punchType = selectedType.code))
        }
    }

    private fun loadPunchTypes() {
        _uiState.update {
            it.copy(
                isLoading = true,
                errorMessage = null
            )
        }
        // Every emission replaces the whole list with fresh unchecked items, so a later emission
        // drops the current selection. Collection runs in viewModelScope.
        getManualPunchTypesUseCase()
            .onEach { punchTypes ->
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        punchTypes = punchTypes.map { punchType -> punchType.toSelectableModel() }
                    )
                }
            }.launchIn(viewModelScope)
    }

    data class UiState(
        val isLoading: Boolean = false,
        val punchTypes: List<SelectableModel<PunchState.PunchType>> = emptyList(),
        val errorMessage: UiText? = null
    )

    sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
        /**
         * Only the type's code is passed on, not the whole type or its label.
         */
        data class Next(val punchType: PunchState.PunchTypeCode) : UiEvent
    }
}
