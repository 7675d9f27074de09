/*
 * Drives a screen where the user picks a manual punch type and confirms it. On creation it loads
 * the punch types and records a screen-view analytics event. The loaded list is merged with
 * online-punch availability into uiState. A selection is stored in the state, and the Next button
 * checks it before sending a one-shot Next event through uiEvent.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.type

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowTypeSelectionAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetManualPunchTypesUseCase
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

class PunchTypeSelectionViewModel(
    private val getManualPunchTypesUseCase: GetManualPunchTypesUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val punchFlowLogger: PunchFlowLogger,
    private val punchHealthRepository: PunchHealthRepository
) : ViewModel(), UserSessionViewModel {

    /**
     * Single source of truth for the screen; every change goes through update so fields not named
     * in copy are kept.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * One-shot navigation events, kept apart from uiState so a new collector does not replay an
     * old Next.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        loadPunchTypes()
        trackAnalyticsActionUseCase.invoke(PunchFlowTypeSelectionAnalyticsEvent.screenPresentation)
    }

    /**
     * Storing a selection also clears any earlier "select an option" error, so the message
     * disappears as soon as the user picks.
     */
    fun onItemSelected(selectedType: PunchType) {
        punchFlowLogger.logMessage("Punch Type selected: $selectedType")
        trackAnalyticsActionUseCase.invoke(
            PunchFlowTypeSelectionAnalyticsEvent.createManualPunchTypeTapped(true)
        )

        _uiState.update {
            it.copy(
                selectedType = selectedType,
                errorMessage = null,
            )
        }
    }

    fun onNextButtonClick() {
        punchFlowLogger.logButtonTapped("Next")
        val selectedType = _uiState.value.selectedType

        // With nothing selected, only the error is set: isProcessing stays false and no analytics
        // or Next event is sent.
        if (selectedType == null) {
            _uiState.update {
                it.copy(
                    errorMessage = UiText.StringResource(R.string.punch_prompt_screen_select_option_error)
                )
            }
            return
        }

        // isProcessing is set before the event is sent; nothing in this class sets it back to
        // false.
        _uiState.update {
            it.copy(
                isProcessing = true,
                errorMessage = null
            )
        }

        trackAnalyticsActionUseCase.invoke(
            PunchFlowTypeSelectionAnalyticsEvent.createNextButtonTapped(selectedType)
        )

        launch {
            _uiEvent.send(UiEvent.Next(selectedType))
        }
    }

    private fun loadPunchTypes() {
        launch {
            _uiState.update {
                it.copy(
                    isLoading = true,
                    errorMessage = null
                )
            }

            // combine emits only after both flows have emitted once, so isLoading stays true until
            // then, and it re-runs whenever either flow emits again. Example: types [simple A,
            // non-simple B] with online false give [A]; a later true gives [A, B]. launchIn(this)
            // ties collection to the coroutine started by launch.
            getManualPunchTypesUseCase.invoke().combine(
                punchHealthRepository.isOnlinePunchAvailableFlow()
            ) { punchTypes, isOnlineAvailable ->
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        // Without online punching only simple punch types are offered
                        punchTypes = if (isOnlineAvailable) punchTypes else punchTypes.filter { punchType ->
                            punchType.isSimplePunch()
                        }
                    )
                }
            }.launchIn(this)
        }
    }

    /**
     * selectedType is not checked against punchTypes, so a reload that filters a type out leaves
     * it selected.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isProcessing: Boolean = false,
        val selectedType: PunchType? = null,
        val punchTypes: List<PunchType> = emptyList(),
        val errorMessage: UiText? = null,
    )

    sealed interface UiEvent : PctyUiEvent {
        data class Next(val punchType: PunchType) : UiEvent
    }
}
