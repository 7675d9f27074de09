/*
 * Backs the punch type selection screen. It loads the manual punch actions, lets the user pick
 * one, and emits a navigation event for that pick. Loading starts in init and combines the actions
 * flow with online punch availability, so the visible list is recomputed whenever either source
 * changes. Selecting an item and tapping Next both write to the single UiState flow, and Next
 * proceeds only once selectedAction holds an action. Selecting an item, and tapping Next with a
 * selection, each report an analytics event.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.type

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowTypeSelectionAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.model.isSimplePunch
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetManualPunchActionsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

class PunchTypeSelectionViewModel(
    private val getManualPunchActionsUseCase: GetManualPunchActionsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val punchHealthRepository: PunchHealthRepository,
) : ViewModel(), UserSessionViewModel {

    private val _uiState = MutableStateFlow(
        UiState(),
    )

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    sealed interface UiEvent : PctyUiEvent {
        // Carries the action that was held when Next passed its null check; it reaches the screen
        // through uiEvent rather than through UiState.
        data class Next(val punchAction: PunchAction) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    data class UiState(
        val isLoading: Boolean = false,
        val isProcessing: Boolean = false,
        val selectedAction: PunchAction? = null,
        val punchActions: List<PunchAction> = emptyList(),
        val errorMessage: UiText? = null,
    )

    /**
     * loadPunchTypes only launches a coroutine, so init returns without waiting for the list, and
     * the presentation event is tracked right after.
     */
    init {
        loadPunchTypes()

        trackAnalyticsActionUseCase.invoke(PunchFlowTypeSelectionAnalyticsEvent.screenPresentation)
    }

    fun onItemSelected(selectedAction: PunchAction) {
        val event = PunchFlowTypeSelectionAnalyticsEvent.createManualPunchTypeTapped(true)
        trackAnalyticsActionUseCase.invoke(event)

        // Picking an action also clears any error left by an earlier Next tap made with nothing
        // chosen.
        _uiState.update { currentState ->
            currentState.copy(
                selectedAction = selectedAction,
                errorMessage = null,
            )
        }
    }

    fun onNextButtonClick() {
        val selectedAction = _uiState.value.selectedAction
        // With no selection, Next only shows an error: no analytics, no isProcessing change and no
        // event.
        if (selectedAction == null) {
            _uiState.update { currentState ->
                currentState.copy(
                    errorMessage = UiText.StringResource(R.string.punch_prompt_screen_select_option_error),
                )
            }
            return
        }

        // isProcessing is raised before the analytics call and before the Next event is sent.
        _uiState.update { currentState ->
            currentState.copy(isProcessing = true, errorMessage = null)
        }

        // Track analytics for Next button tap
        val nextButtonEvent =
            PunchFlowTypeSelectionAnalyticsEvent.createNextButtonTapped(selectedAction.type)
        trackAnalyticsActionUseCase.invoke(nextButtonEvent)

        launch {
            _uiEvent.send(UiEvent.Next(selectedAction))
        }
    }

    private fun loadPunchTypes() {
        launch {
            // isLoading stays true until the combined flows emit their first pair.
            _uiState.update { currentState ->
                currentState.copy(isLoading = true, errorMessage = null)
            }

            // Without online punching only simple punch actions are offered
            combine(
                getManualPunchActionsUseCase(),
                punchHealthRepository.isOnlinePunchAvailableFlow,
            ) { punchActions, isOnlinePunchActive ->
                val punchActionsToShow = if (isOnlinePunchActive) {
                    // Online punching is available, so every action is shown.
                    punchActions
                } else {
                    // For example, with actions A, B and C where only B passes isSimplePunch,
                    // offline shows just B.
                    punchActions.filter { it.isSimplePunch() }
                }

                // This runs on each emission of either source, so a change in online availability
                // re-filters the latest action list, and isLoading is cleared every time.
                _uiState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        punchActions = punchActionsToShow,
                    )
                }
            }.launchIn(this)
        }
    }
}
