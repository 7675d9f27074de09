/*
 * Presents a punch card screen: it folds the punch state stream from PunchService into one
 * UiState, drives the loading flag from the service's punch events, and watches WorkManager jobs
 * for two punch workers to show whether pending punches are syncing. Click handlers either start a
 * punch through the service or send one-shot UiEvents over a channel that the screen collects. All
 * state lives in _uiState and is changed only through update with copy, so each writer replaces
 * just its own fields. The init block starts both observers at construction, so no call order is
 * needed before uiState begins changing.
 */
package com.brivivio.zalratra.punch.components.punchcard

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.PunchEvent
import com.brivivio.zalratra.punch.PunchService
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.data.worker.AddPunchReliableRequestWorker
import com.brivivio.zalratra.punch.data.worker.OfflinePunchReliableRequestWorker
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.PunchState.CurrentPunchCode
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode
import com.brivivio.zalratra.punch.screens.model.CurrentPunchUi
import com.brivivio.zalratra.punch.screens.model.mapToUi
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.TimeZone
import timber.log.Timber

internal class PunchCardViewModel(
    private val parameters: Parameters,
    private val punchService: PunchService,
    private val punchRepository: PunchRepository,
    private val workManager: WorkManager,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<PunchCardViewModel.Parameters>(),
    UserSessionViewModel {

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * A Channel built with no arguments is a rendezvous channel, so send suspends inside its
     * coroutine until the screen receives the event; receiveAsFlow hands each event to a single
     * collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        observePunchState()
        observeOfflinePunchSynchState()
    }

    /**
     * A null punchType makes let return null, so loading is switched back off at once. Otherwise
     * loading stays on here and is cleared by the punch event or punch state observers.
     */
    fun onDefaultOptionClick(punchType: PunchTypeCode?) {
        setLoading(isLoading = true)
        val event = punchType?.let {
            launch {
                punchService.initiatePunch(
                    punchType = it,
                    isManualPunch = false,
                    parentRoute = parameters.parentRoute,
                    coroutineScope = viewModelScope
                )
                // The event is sent only after initiatePunch returns, so the screen hears of the
                // click once the punch has been started.
                _uiEvent.send(UiEvent.PropagateDefaultOptionClick(it))
            }
        }
        if (event == null) {
            setLoading(isLoading = false)
        }
    }

    fun onOtherOptionClick() {
        Timber.d("onOtherOptionClick()")
        launch {
            // Unlike the default option, loading is turned on inside the coroutine and turned off
            // in it after the event is delivered.
            setLoading(isLoading = true)
            punchService.initiatePunch(
                parentRoute = parameters.parentRoute,
                coroutineScope = viewModelScope
            )
            _uiEvent.send(UiEvent.PropagateOtherOptionClick)
            setLoading(isLoading = false)
        }
    }

    fun onRefreshClick() {
        launch {
            punchRepository.refreshEssentialStates()
        }
    }

    fun onViewErrorsClick() {
        launch {
            _uiEvent.send(UiEvent.PropagateErrorClick)
        }
    }

    fun onViewActivityClick() {
        launch {
            _uiEvent.send(UiEvent.PropagateViewActivityClick)
        }
    }

    /**
     * Loading starts on until the first punch state arrives. onGetPunchStateSuccess then sets it
     * from the default punch type.
     */
    private fun observePunchState() {
        setLoading(isLoading = true)
        launch {
            punchService.getPunchState(coroutineScope = viewModelScope).collect { punchState ->
                onGetPunchStateSuccess(punchState)
            }
        }
        // Both this collector and the punch state collector write isLoading, so whichever emits
        // last decides it. distinctUntilChanged keeps a run of Submitting events from writing true
        // again and again.
        launch {
            punchService.punchEvent
                .map { punchEvent -> punchEvent is PunchEvent.Submitting || punchEvent is PunchEvent.Initiating }
                .distinctUntilChanged()
                .collect(::setLoading)
        }
    }

    private fun observeOfflinePunchSynchState() {
        // Workers are looked up by tags equal to their fully qualified class names.
        val offlineWorkInfos = workManager.getWorkInfosByTagLiveData(OfflinePunchReliableRequestWorker::class.java.name)
        val addWorkInfos = workManager.getWorkInfosByTagLiveData(AddPunchReliableRequestWorker::class.java.name)

        combine(
            offlineWorkInfos.asFlow(),
            addWorkInfos.asFlow()
        ) { offlineWorks, addWorks ->
            val allWorks = offlineWorks?.plus(addWorks)
            // If offlineWorks is null, allWorks is null and no running work is found. Work states
            // are matched by the enum name string.
            val runningWork = allWorks?.firstOrNull { it.state.name == "RUNNING" }

            // The flag is recomputed only when work infos change, using the pendingPunchCount held
            // at that moment. For example, a running worker with a count of 0 gives false.
            _uiState.update { currentState ->
                currentState.copy(
                    isPendingPunchWorkerRunning = runningWork != null &&
                            currentState.pendingPunchCount > 0
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun setLoading(isLoading: Boolean) {
        _uiState.update { current -> current.copy(isLoading = isLoading) }
    }

    private fun onGetPunchStateSuccess(punchState: PunchState) {
        _uiState.update { current ->
            val analyticsAction = parameters.punchNotAvailableAnalyticsAction.takeUnless { punchState.isAvailable }
            analyticsAction?.let { trackAnalyticsActionUseCase(action = it) }
            val defaultPunchType = punchState.defaultPunchType
            val mostRecentPunch = punchState.currentPunch.mapToUi()
            // Trailing slashes are removed, so "100/200//" becomes "100/200".
            val costCenter = punchState.currentLaborLevels.trimEnd('/')
            val laborLevelDescription = punchState.laborLevelDescription
            // An Unknown default punch type means the state is not loaded yet, so the spinner
            // stays on.
            val isLoading = punchState.defaultPunchType == PunchTypeCode.Unknown
            val clockData = UiState.ClockUiState(
                serverTimeOffset = punchState.serverTimeOffset,
                timeZone = punchState.serverTimeZone,
                timeZoneAbbreviation = punchState.serverTimeZoneAbbreviation,
                is24HourFormat = punchState.serverIs24HourFormat
            )
            // Clock data is shown only once the current punch is known; otherwise clockState is
            // null.
            val hasClockData = punchState.currentPunch != CurrentPunchCode.Unknown

            current.copy(
                defaultPunchType = defaultPunchType,
                currentPunch = mostRecentPunch,
                costCenter = costCenter,
                laborLevelDescription = laborLevelDescription,
                isLoading = isLoading,
                pendingPunchCount = punchState.pendingPunchCount,
                errorCount = punchState.errorCount,
                clockState = if (hasClockData) clockData else null,
                isAvailable = punchState.isAvailable
            )
        }
    }

    interface UiEvent : PctyUiEvent {
        data class PropagateDefaultOptionClick(
            val punchType: PunchTypeCode
        ) : UiEvent

        data object PropagateOtherOptionClick : UiEvent

        data object PropagateErrorClick : UiEvent

        data object PropagateViewActivityClick : UiEvent
    }

    data class UiState(
        val defaultPunchType: PunchTypeCode? = null,
        val currentPunch: CurrentPunchUi = CurrentPunchUi.Unknown,
        val costCenter: String = "",
        val laborLevelDescription: String = "",
        val isLoading: Boolean = false,
        val pendingPunchCount: Int = 0,
        val errorCount: Int = 0,
        val isPendingPunchWorkerRunning: Boolean = false,
        val clockState: ClockUiState? = null,
        val isAvailable: Boolean = true
    ) {
        /**
         * Computed once when each UiState is built, so it follows every copy that changes
         * pendingPunchCount.
         */
        val hasPendingPunches = pendingPunchCount > 0

        /**
         * The defaults describe a UTC, 24-hour clock with no server offset.
         */
        data class ClockUiState(
            val serverTimeOffset: Long = 0L,
            val timeZone: TimeZone = TimeZone.UTC,
            val timeZoneAbbreviation: String = "GMT+00",
            val is24HourFormat: Boolean = true
        )
    }

    /**
     * parentRoute is passed to every initiatePunch call. A null analytics action turns off the
     * not-available tracking.
     */
    class Parameters(
        val punchNotAvailableAnalyticsAction: AnalyticsAction?,
        val parentRoute: String
    )
}
