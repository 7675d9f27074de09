/*
 * Loads one punch event by its id for a record screen and exposes it as a single immutable state.
 * It also turns button taps into analytics calls plus one-off events. Construction sets the
 * loading flag and starts the fetch. When the event arrives, its details fill the state, and two
 * flows start updating the correction state and the employee time settings. Date and time text is
 * derived inside the state from the stored instant, time zone and 24-hour flag, so later settings
 * updates re-format it. Edit, remove and back taps only emit events; the screen acts on them.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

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
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchActivityRecordAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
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
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<PunchRecordViewModel.Parameters>(), UserSessionViewModel {

    /**
     * Each update replaces the whole state through copy, so readers get one complete snapshot per
     * change.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Set before the fetch starts, so the first collected state shows loading rather than the
        // empty layout.
        _uiState.update { it.copy(isLoading = true) }
        launch { getPunchEventById(initParameters.eventId) }
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.screenPresentation)
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.backButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onEditPunchButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.editPunchButtonTapped)
        editPunch()
    }

    fun onFloatingButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.floatingButtonTapped)
        editPunch()
    }

    fun onRemovePunchButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.deletePunchButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowRemovePunch(initParameters.eventId)) }
    }

    fun onMoreButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.moreButtonTapped)
    }

    /**
     * Ends loading in both outcomes. On a missing event it emits a data error and starts neither
     * follow-up flow, which leaves correctionState Unavailable and the time settings at UTC with
     * 24-hour format.
     */
    private suspend fun getPunchEventById(eventId: Int) {
        val punchActivity = getPunchEventByIdUseCase.invoke(eventId)

        if (punchActivity == null) {
            Logger.info("PunchRecordViewModel#getPunchEventById() punchActivity == null", LogCategory.PunchV2)
            _uiState.update { it.copy(isLoading = false) }
            _uiEvent.send(UiEvent.ShowDataError)
            return
        }

        // Cost centers without a full name are dropped. For example, two items where one has a
        // null costCenterItem give a list of one entry, named by the item title and described by
        // its full name.
        _uiState.update {
            it.copy(
                isLoading = false,
                activityDate = punchActivity.activityDate,
                type = punchActivity.punchType,
                note = punchActivity.note,
                costCenters = punchActivity.costCenters.mapNotNull { item ->
                    item.costCenterItem?.fullName?.let { description ->
                        UiState.CostCenter(
                            name = item.title,
                            description = description,
                        )
                    }
                },
                location = punchActivity.location,
            )
        }

        // Collected in viewModelScope, so it keeps replacing correctionState for as long as the
        // view model lives, not just once.
        getCorrectionStateUseCase
            .invoke(punchActivity.activityDate)
            .onEach { correction ->
                _uiState.update {
                    it.copy(correctionState = correction)
                }
            }
            .launchIn(viewModelScope)

        // Each new time zone or clock format re-derives localizedActivityDate and
        // localizedActivityTime, because those are computed whenever a copy is built.
        getTimeCardCorrectionSettingsUseCase()
            .onEach { settings ->
                _uiState.update {
                    it.copy(
                        employeeTimeZone = settings.timeZone,
                        is24HourFormat = settings.is24HourFormat,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Shared by the edit and floating buttons, so both emit the same event with the id from the
     * parameters.
     */
    private fun editPunch() {
        launch {
            _uiEvent.send(UiEvent.EditPunch(punchEventId = initParameters.eventId))
        }
    }

    data class Parameters(
        val eventId: Int,
    )

    /**
     * isLoading starts false here; the init block switches it on before loading begins.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val correctionState: CorrectionState = CorrectionState.Unavailable,
        // details section
        val activityDate: Instant? = null,
        val type: PunchType? = null,
        val note: String = "",
        // cost center
        val costCenters: List<CostCenter> = listOf(),
        // location
        val location: LatLng? = null,
        // employee settings
        val employeeTimeZone: TimeZone = TimeZone.UTC,
        val is24HourFormat: Boolean = true,
        // error
        val isError: Boolean = false,
    ) {
        /**
         * Derived values are evaluated at construction, so every copy recomputes them from its own
         * fields.
         */
        val hasInfo = activityDate != null || type != null || note.isNotBlank()
        /**
         * True only when there is no detail, cost center or location; a note of only spaces counts
         * as no info.
         */
        val isEmpty = hasInfo.not() && costCenters.isEmpty() && location == null
        /**
         * Stays null while activityDate is null. An instant at 23:30 UTC falls on the next day in
         * a UTC+2 zone, so the date and time shown both follow employeeTimeZone.
         */
        val localizedActivityDate = activityDate
            ?.toLocalDate(employeeTimeZone)
            ?.format(DateStyle.Full)
        /**
         * is24HourFormat only chooses the time pattern; the hour still comes from
         * employeeTimeZone.
         */
        val localizedActivityTime = activityDate
            ?.toLocalTime(employeeTimeZone)
            ?.format(DateTimePatterns.time(is24HourFormat))

        data class CostCenter(
            val name: String,
            val description: String,
        )
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class EditPunch(val punchEventId: Int) : UiEvent
        data class ShowRemovePunch(val punchEventId: Int) : UiEvent
        /**
         * Sent when the event lookup returns null, after loading has been switched off.
         */
        data object ShowDataError : UiEvent
    }
}
