/*
 * Loads one punch correction for a punch activity and exposes it as screen state, along with
 * one-shot screen events. At construction, three flows are combined: the correction, the editable
 * pay period and the time card settings. Together they fill UiState and decide the lockout that
 * gates editing. The cancel-request path shows a confirmation dialog and cancels using the
 * correctionId already held in state. It then reports the outcome through the event channel.
 * Button handlers also send analytics actions before changing state.
 */
package com.brivivio.zalratra.punch.screens.correction

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.getDate
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PendingCorrection
import com.brivivio.zalratra.punch.domain.model.analytics.PunchActivityRecordAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.CancelPunchCorrectionUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetEditableActivityTimePeriodUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchCorrectionByEventIdUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punch.screens.model.CorrectionDiffItemUi
import com.brivivio.zalratra.punch.screens.model.CostCenterDiffItemUi
import com.brivivio.zalratra.punch.screens.model.PunchCorrectionTypeUi
import com.brivivio.zalratra.punch.screens.model.mapToUi
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import java.io.Serializable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber

class PunchCorrectionViewModel(
    parameters: Parameters,
    private val getPunchCorrectionByEventIdUseCase: GetPunchCorrectionByEventIdUseCase,
    private val cancelPunchCorrectionUseCase: CancelPunchCorrectionUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val getEditableActivityTimePeriodUseCase: GetEditableActivityTimePeriodUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<PunchCorrectionViewModel.Parameters>(), UserSessionViewModel {

    /**
     * punchActivityId is handed to loadPunchCorrection from init, so it fixes which correction
     * this instance shows for its whole life.
     */
    data class Parameters(val punchActivityId: Int) : Serializable

    /**
     * The defaults describe the screen before any data arrives: isLoading is true and lockout is
     * Loading, so editing reads as locked until a load succeeds.
     */
    data class UiState(
        val isDialogShown: Boolean = false,
        val isLoading: Boolean = true,
        val correctionId: Int? = null,
        val timeZone: TimeZone = TimeZone.UTC,
        val is24HoursFormat: Boolean = true,
        val correctionType: PunchCorrectionTypeUi? = null,
        val punchEventTime: LocalDateTime? = null,
        val requestDate: LocalDateTime? = null,
        val reason: String = "",
        val note: String = "",
        val changes: List<CorrectionDiffItemUi> = emptyList(),
        val costCenterChanges: List<CostCenterDiffItemUi> = emptyList(),
        val lockout: Lockout = Lockout.Loading
    ) {
        /**
         * Only None unlocks editing; Loading, ClosedPeriod and Active all report locked.
         */
        val isEditLocked: Boolean
            get() = lockout != Lockout.None

        /**
         * A null stringResource means there is no lockout message to show, which holds for None
         * and for Loading.
         */
        enum class Lockout(val stringResource: Int?) {
            None(null),
            ClosedPeriod(R.string.punch_record_detail_closed_pay_period),
            Active(R.string.punch_activity_view_payroll_lockout),
            Loading(null)
        }
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * A default Channel has no buffer, so each send suspends until a collector takes the event,
     * and receiveAsFlow hands each event to just one collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Loading starts as soon as the instance exists, before the screen collects uiState.
     */
    init {
        loadPunchCorrection(parameters.punchActivityId)
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.Close) }
    }

    fun onCancelRequestClick() {
        // Only opens the confirmation dialog, with no analytics; the dialog's confirm or dismiss
        // handler closes it again.
        launch { _uiState.update { it.copy(isDialogShown = true) } }
    }

    /**
     * The dialog is hidden and the cancel starts in one tap; cancelPunchCorrection reads
     * correctionId from the current state, not from this handler.
     */
    fun onCancelRequestConfirmClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.confirmCancelCorrectionRequestButtonTapped)
        launch { _uiState.update { it.copy(isDialogShown = false) } }
        cancelPunchCorrection()
    }

    fun onCancelRequestDismissClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.denyCancelCorrectionRequestButtonTapped)
        launch { _uiState.update { it.copy(isDialogShown = false) } }
    }

    /**
     * Retries through the same path, so it does nothing while correctionId is still null.
     */
    fun onRetryCancelClick() {
        cancelPunchCorrection()
    }

    /**
     * combine waits until every source has emitted once and then recomputes on each later
     * emission. filterNotNull drops null corrections, so isLoading stays true until a real
     * correction arrives.
     */
    private fun loadPunchCorrection(punchActivityId: Int) {
        _uiState.update { it.copy(isLoading = true) }
        combine(
            getPunchCorrectionByEventIdUseCase(punchActivityId).filterNotNull(),
            getEditableActivityTimePeriodUseCase(),
            getTimeCardCorrectionSettingsUseCase(),
        ) { correction, payPeriodResult, settings ->
                val activityTime = correction.punchEventTime?.getDate(settings.timeZone)

                // The pay period result is only needed (and unwrapped) when the punch has a date
                val editTimePeriodIsClosed = if (activityTime != null) {
                    // getOrThrow rethrows a failed pay period result. The catch below logs it,
                    // clears isLoading and the collection ends, so lockout stays Loading.
                    activityTime !in payPeriodResult.getOrThrow()
                } else {
                    // A punch with no event time is never treated as outside the editable period.
                    false
                }

                when {
                    // Payroll lock is checked first: if payroll is locked and the date is also
                    // outside the period, the result is Active, not ClosedPeriod.
                    settings.isPayrollLocked -> UiState.Lockout.Active
                    editTimePeriodIsClosed -> UiState.Lockout.ClosedPeriod
                    else -> UiState.Lockout.None
                }.let { lockout ->
                    _uiState.update { state ->
                        Timber.d("onGetPunchCorrectionSuccess(): $correction")
                        state.copy(
                            isLoading = false,
                            correctionId = correction.correctionId,
                            is24HoursFormat = settings.is24HourFormat,
                            correctionType = correction.correctionType?.mapToUi(),
                            punchEventTime = correction.punchEventTime?.toLocalDateTime(settings.timeZone),
                            requestDate = correction.requestDate?.toLocalDateTime(settings.timeZone),
                            reason = correction.requestComment ?: "",
                            note = correction.getNote() ?: "",
                            changes = correction.correctionDiffItems.mapNotNull {
                                // mapNotNull leaves out any diff item whose mapping gives null, so
                                // changes can be shorter than correctionDiffItems.
                                it.mapToUi(settings.timeZone)
                            },
                            costCenterChanges = correction.costCenterCorrectionDiffItems.map {
                                it.mapToUi()
                            },
                            lockout = lockout,
                        )
                    }
                }
            }
            .catch {
                // This also catches exceptions thrown inside the combine transform, such as a
                // failure while mapping diff items, and leaves every other state field as it was.
                Logger.info(
                    "PunchCorrectionViewModel#loadPunchCorrection: $it",
                    LogCategory.Punch,
                )
                _uiState.update { state -> state.copy(isLoading = false) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * If no correction has loaded yet, correctionId is null and nothing happens: no loading flag
     * and no event.
     */
    private fun cancelPunchCorrection() {
        uiState.value.correctionId?.let {
            launch {
                _uiState.update { state -> state.copy(isLoading = true) }
                val result = cancelPunchCorrectionUseCase(it)
                // Because the send suspends until the screen takes the event, isLoading is only
                // cleared after the success or failure event has been received.
                when (result.isSuccess) {
                    true -> _uiEvent.send(UiEvent.ShowSuccessAndClose)
                    false -> _uiEvent.send(UiEvent.ShowCancelFailure)
                }
                _uiState.update { state -> state.copy(isLoading = false) }
            }
        }
    }

    /**
     * employeeNote wins when present; otherwise the first Note diff item's correctedValue is used,
     * and null here becomes an empty note in state.
     */
    private fun PendingCorrection.getNote(): String? =
        employeeNote ?: correctionDiffItems
            .filterIsInstance<PendingCorrection.CorrectionDiffItem.Note>()
            .firstOrNull()
            ?.correctedValue

    /**
     * These are one-shot actions for the screen, delivered through the channel and not kept in
     * state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
        data object ShowCancelFailure : UiEvent
        data object ShowSuccessAndClose : UiEvent
    }
}
