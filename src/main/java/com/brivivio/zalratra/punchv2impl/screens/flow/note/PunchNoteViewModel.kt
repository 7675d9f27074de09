/*
 * Drives the note step of a punch flow: it holds the typed note, checks it against the flow's note
 * requirement and sends one-off events that tell the screen to continue or to open cost-center
 * selection. On construction it reads the flow params from PunchFlowRepository once to set the
 * requirement, button label and punch type. It then keeps collecting repository data so that any
 * stored cost-center selection becomes the displayed code. A code passed in through Parameters is
 * shown at start. Tapping the cost-center row first fetches the user's selected cost centers into
 * the repository and only then asks the screen to show them.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.note

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeForCurrentUserUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCentersForCurrentUserUseCase
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowStep
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowNoteAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class PunchNoteViewModel(
    parameters: Parameters?,
    private val punchFlowRepository: PunchFlowRepository,
    private val getCostCentersCodeForCurrentUserUseCase: GetCostCentersCodeForCurrentUserUseCase,
    private val getSelectedCostCentersForCurrentUserUseCase: GetSelectedCostCentersForCurrentUserUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : ViewModel(), UserSessionViewModel {
    /**
     * Null when no Parameters were given or they carry no code; initCostCenters then only clears
     * the loading flag.
     */
    private val costCentersCode: String? = parameters?.costCentersCode

    // Immutable (data) model for the UI.
    data class UiState(
        val isLoading: Boolean = true,
        val note: String = "",
        val costCentersUiState: CostCentersUiState = CostCentersUiState(),
        val isNoteRequired: Boolean = false,
        val buttonType: ButtonType = ButtonType.Next,
        val localPunchType: LocalPunchType = LocalPunchType.Online,
        @param:StringRes
        val noteError: Int? = null,
    )

    /**
     * costCentersError is set only by a failed fetch in fetchAndSetCostCenters, and
     * canChangeCostCenters stays false until punch data allows selection.
     */
    data class CostCentersUiState(
        val canChangeCostCenters: Boolean = false,
        val costCentersCode: String = "",
        @param:StringRes
        val costCentersError: Int? = null,
        val isProcessing: Boolean = false,
    )

    /**
     * Submit is chosen when the note is the flow's last step, otherwise Next; resId is the
     * button's label string.
     */
    enum class ButtonType(
        @param:StringRes
        val resId: Int,
    ) {
        Next(R.string.punch_button_next),
        Submit(R.string.punch_button_submit),
    }

    sealed interface UiEvent : PctyUiEvent {
        data class Continue(
            val note: String,
        ) : UiEvent

        data object ShowCostCenters : UiEvent
    }

    data class Parameters(
        val costCentersCode: String?,
    ) : Serializable

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * observePunchFlow returns before starting the cost-center collector when the repository has
     * no params yet.
     */
    init {
        trackAnalyticsActionUseCase(PunchFlowNoteAnalyticsEvent.screenPresentation)
        observePunchFlow()
        initCostCenters(costCentersCode)
    }

    fun onContinueButtonClick() {
        // Analytics gets the trimmed length, so a note of "  hi " reports 2.
        trackAnalyticsActionUseCase(
            PunchFlowNoteAnalyticsEvent.createNextButtonTapped(
                _uiState.value.note.trim().length,
            ),
        )
        // A note is valid when it is not required or has non-blank text; a required note of "   "
        // is invalid.
        val isValid =
            !_uiState.value.isNoteRequired || _uiState.value.note.isNotBlank()

        // Invalid input sets the error string, and valid input clears any earlier error.
        _uiState.update {
            it.copy(
                noteError =
                    if (!isValid) {
                        R.string.punch_note_note_error
                    } else {
                        null
                    },
            )
        }

        // No event is sent when invalid. The note is sent untrimmed, inside a coroutine because
        // sending can suspend.
        if (isValid) {
            launch {
                _uiEvent.send(
                    UiEvent.Continue(
                        _uiState.value.note,
                    ),
                )
            }
        }
    }

    fun onNoteChange(note: String) {
        _uiState.update {
            it.copy(
                note = note,
                noteError =
                    if (it.isNoteRequired && note.isBlank()) {
                        it.noteError
                    } else {
                        null
                    },
            )
        }
    }

    fun onSelectedCostCenterClick() {
        trackAnalyticsActionUseCase(PunchFlowNoteAnalyticsEvent.selectedCostCenterTapped)
        // The fetch finishes before ShowCostCenters is sent, so the screen opens after the
        // repository has been updated. The event is still sent when the fetch fails.
        launch {
            fetchAndSetCostCenters()
            _uiEvent.send(UiEvent.ShowCostCenters)
        }
    }

    private fun initCostCenters(costCenterCode: String?) {
        // canChangeCostCenters comes from the punch action's allowCostCenterSelection and is false
        // while punch data is null.
        if (costCenterCode != null) {
            _uiState.update {
                val punchData = punchFlowRepository.data.value
                it.copy(
                    isLoading = false,
                    costCentersUiState =
                        CostCentersUiState(
                            costCentersCode = costCenterCode,
                            canChangeCostCenters = punchData?.punchAction?.allowCostCenterSelection ?: false,
                        ),
                )
            }
        } else {
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    private suspend fun fetchAndSetCostCenters() {
        setCostCentersProcessing(true)
        // Falls back to an empty id list when the punch action has no default cost centers.
        val costCentersIds =
            punchFlowRepository.data.value?.punchAction?.defaultCostCenterIds

        getUserSessionUseCase()?.let { userSession ->
            val result =
                getSelectedCostCentersForCurrentUserUseCase.getSelectedCostCenters(
                    employeeId = userSession.employeeId,
                    companyId = userSession.companyCode,
                    costCenterIds = costCentersIds ?: emptyList(),
                )

            // On success the selection is written only to the repository. The collector in
            // collectCostCentersState then turns it into the displayed code.
            if (result.isSuccess) {
                punchFlowRepository.setCostCenterSelection(
                    CostCenterSelection(
                        assignments = result.getOrThrow(),
                    ),
                )
            } else {
                // Failure replaces the whole cost-center state, which drops the shown code and the
                // change permission and leaves only the error.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        costCentersUiState =
                            CostCentersUiState(
                                costCentersError = R.string.punch_cost_center_error,
                            ),
                    )
                }
            }

            // setCostCentersProcessing copies the current state, so an error set just above
            // survives while isProcessing returns to false.
            setCostCentersProcessing(false)
        }
    }

    private fun setCostCentersProcessing(isProcessing: Boolean) {
        _uiState.update {
            it.copy(
                costCentersUiState =
                    it.costCentersUiState.copy(
                        isProcessing = isProcessing,
                    ),
            )
        }
    }

    /**
     * Params are read once as the current value and not collected, so later changes to params do
     * not reach this screen. For example, steps ending in Note give Submit.
     */
    private fun observePunchFlow() {
        val params = punchFlowRepository.params.value ?: return
        _uiState.update {
            it.copy(
                isNoteRequired = params.isNoteRequired,
                buttonType =
                    if (params.steps.lastOrNull() is PunchFlowStep.Note) {
                        ButtonType.Submit
                    } else {
                        ButtonType.Next
                    },
                localPunchType = params.localPunchType,
            )
        }
        collectCostCentersState()
    }

    /**
     * Ignores emissions with no data or no cost-center selection. The collection runs until
     * viewModelScope is cancelled.
     */
    private fun collectCostCentersState() {
        punchFlowRepository
            .data
            .filterNotNull()
            .filter { data ->
                data.costCenterSelection != null
            }.onEach { data ->
                val costCentersAssignments = data.costCenterSelection?.assignments.orEmpty()

                // A failed lookup becomes an empty code.
                val userCostCenter =
                    getCostCentersCodeForCurrentUserUseCase.getCostCentersCodeForCurrentUser(
                        selectedAssignments = costCentersAssignments,
                        isEditModeActive = data.punchAction.allowCostCenterSelection,
                    ).getOrNull() ?: ""

                // Editing is allowed only when the code is non-empty and the punch action allows
                // selection, so a failed lookup also turns editing off.
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        costCentersUiState =
                            CostCentersUiState(
                                costCentersCode = userCostCenter,
                                canChangeCostCenters = userCostCenter.isNotNullOrEmpty() && data.punchAction.allowCostCenterSelection,
                            ),
                    )
                }
            }.launchIn(viewModelScope)
    }
}
