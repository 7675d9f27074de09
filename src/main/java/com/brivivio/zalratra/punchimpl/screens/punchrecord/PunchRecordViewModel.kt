/*
 * Shows one punch event, looked up by the id passed in Parameters, and publishes it as an
 * immutable UiState through a StateFlow, with one-off navigation and error events sent through a
 * separate channel. Construction turns on loading, starts the lookup and records a
 * screen-presentation analytics event. A successful lookup fills the state and then starts two
 * flow subscriptions, for correction state and time card settings, that keep merging into the same
 * state. A missing event clears loading and sends ShowDataError instead. Each button handler
 * records its analytics action before sending its event, or sends none at all for the more button.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.extensions.toLocalTime
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchActivityRecordAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone

class PunchRecordViewModel(
    private val initParameters: Parameters,
    private val getPunchEventByIdUseCase: GetPunchEventByIdUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val getCorrectionStateUseCase: GetCorrectionStateUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModelWithParameters<PunchRecordViewModel.Parameters>(), UserSessionViewModel {

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Loading is set before the lookup starts, so the first state collected already shows it;
        // both branches of getPunchEventById clear it again.
        _uiState.update { it.copy(isLoading = true) }
        launch { getPunchEventById(initParameters.eventId) }
        trackAnalyticsActionUseCase.invoke(action = PunchActivityRecordAnalyticsEvent.screenPresentation)
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase.invoke(action = PunchActivityRecordAnalyticsEvent.backButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onEditPunchButtonClick() {
        trackAnalyticsActionUseCase.invoke(action = PunchActivityRecordAnalyticsEvent.editPunchButtonTapped)
        editPunch()
    }

    fun onFloatingButtonClick() {
        trackAnalyticsActionUseCase.invoke(action = PunchActivityRecordAnalyticsEvent.floatingButtonTapped)
        editPunch()
    }

    fun onRemovePunchButtonClick() {
        trackAnalyticsActionUseCase.invoke(action = PunchActivityRecordAnalyticsEvent.deletePunchButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowRemovePunch(initParameters.eventId)) }
    }

    fun onMoreButtonClick() {
        trackAnalyticsActionUseCase.invoke(action = PunchActivityRecordAnalyticsEvent.moreButtonTapped)
    }

    private suspend fun getPunchEventById(eventId: Int) {
        // The let block ends with launchIn, which returns a non-null Job, so the run branch runs
        // only when the use case returns null.
        getPunchEventByIdUseCase(eventId)?.let { punchActivity ->
            _uiState.update {
                // Cost centers whose costCenterItem or fullName is null are dropped, so three
                // centers with one missing item produce two entries.
                it.copy(
                    isLoading = false,
                    activityDate = punchActivity.activityDate,
                    type = punchActivity.punchType,
                    note = punchActivity.note,
                    costCenters = punchActivity.costCenters.mapNotNull { costCenter ->
                        UiState.CostCenter(
                            name = costCenter.title,
                            description = costCenter.costCenterItem?.fullName ?: return@mapNotNull null
                        )
                    },
                    location = punchActivity.location
                )
            }
            // This subscription can only start after the lookup, because it needs the activity
            // date. It runs in viewModelScope, so every later correction-state emission updates
            // the screen until the ViewModel is cleared.
            getCorrectionStateUseCase(punchActivity.activityDate)
                .onEach { correctionState ->
                    _uiState.update {
                        it.copy(correctionState = correctionState)
                    }
                }
                .launchIn(viewModelScope)
            // Until the first settings emission, the state keeps its UTC and 24-hour defaults, and
            // the localized date and time are built from those.
            getTimeCardCorrectionSettingsUseCase()
                .onEach { settings ->
                    _uiState.update { state ->
                        state.copy(
                            employeeTimeZone = settings.timeZone,
                            is24HourFormat = settings.is24HourFormat,
                        )
                    }
                }
                .launchIn(viewModelScope)
        } ?: run {
            // The empty result is logged, loading is cleared so the screen does not stay in a
            // loading state, and the error event is then sent.
            Logger.info("PunchRecordViewModel#getPunchEventById() punchActivity == null", LogCategory.Punch)
            _uiState.update { it.copy(isLoading = false) }
            _uiEvent.send(UiEvent.ShowDataError)
        }
    }

    /**
     * Shared by the edit and floating buttons, so both send the same event carrying the id from
     * the screen parameters.
     */
    private fun editPunch() = launch { _uiEvent.send(UiEvent.EditPunch(initParameters.eventId)) }

    data class Parameters(val eventId: Int)

    data class UiState(
        val isLoading: Boolean = false,
        val correctionState: CorrectionState = CorrectionState.Unavailable,
        val activityDate: Instant? = null,
        val type: PunchType? = null,
        val note: String = "",
        val costCenters: List<CostCenter> = emptyList(),
        val location: LatLng? = null,
        val employeeTimeZone: TimeZone = TimeZone.UTC,
        val is24HourFormat: Boolean = true,
        val isError: Boolean = false
    ) {
        /**
         * A note made only of spaces does not count as information, because isNotBlank treats it
         * as blank.
         */
        val hasInfo = activityDate != null || type != null || note.isNotBlank()
        /**
         * Empty only when there is no info, no cost centers and no location; a state holding just
         * a location is therefore not empty.
         */
        val isEmpty: Boolean = !hasInfo && costCenters.isEmpty() && location == null
        /**
         * These body properties are computed whenever a UiState is built, so each copy made after
         * a settings update recomputes them with the new time zone and hour format.
         */
        val localizedActivityDate = activityDate
            ?.toLocalDate(timeZone = employeeTimeZone)
            ?.format(DateStyle.Full)
        /**
         * The time pattern comes from is24HourFormat, so the same instant is formatted with or
         * without AM/PM depending on the employee's settings.
         */
        val localizedActivityTime = activityDate
            ?.toLocalTime(timeZone = employeeTimeZone)
            ?.format(DateTimePatterns.time(is24HourFormat))

        data class CostCenter(
            val name: String,
            val description: String
        )
    }

    /**
     * Each event carries only the punch event id that the next screen needs, or no data at all.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        data object ShowDataError : UiEvent

        data class ShowRemovePunch(val punchEventId: Int) : UiEvent

        data class EditPunch(val punchEventId: Int) : UiEvent
    }
}
