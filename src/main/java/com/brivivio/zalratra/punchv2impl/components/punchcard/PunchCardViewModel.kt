/*
 * Drives the punch card screen by turning punch, sync and location data into one UiState and a
 * stream of one-shot UiEvents. At creation it combines punch availability with punch state, and it
 * folds the sync worker's running flag in with the pending punch count. Entering the screen starts
 * a location job that checks each location update against the geofence settings and sends range
 * info events; leaving the screen cancels that job. Click handlers send navigation events that
 * carry the cost centers code from the current state. The default option first checks online punch
 * health and initiates the punch before it sends the event.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.LocationRangeInfo
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgsMapper
import com.brivivio.zalratra.punchv2impl.domain.model.CurrentPunchState
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import com.brivivio.zalratra.punchv2impl.domain.model.PunchGeofenceSettings
import com.brivivio.zalratra.punchv2impl.domain.model.PunchState
import com.brivivio.zalratra.punchv2impl.domain.model.isSimplePunch
import com.brivivio.zalratra.punchv2impl.domain.model.isValid
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchSyncStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationForecastingEnabledUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsPunchAvailableUseCase
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements the PunchCardContentContract click callbacks. State reaches the screen through
 * uiState and one-shot actions through uiEvent.
 */
class PunchCardViewModel(
    private val punchHealthRepository: PunchHealthRepository,
    private val punchFlowRepository: PunchFlowRepository,
    private val isPunchAvailableUseCase: IsPunchAvailableUseCase,
    private val getPunchStateUseCase: GetPunchStateUseCase,
    private val getPunchSyncStateUseCase: GetPunchSyncStateUseCase,
    private val locationRepository: LocationRepository,
    internal val getPunchGeofenceSettingsUseCase: GetPunchGeofenceSettingsUseCase,
    private val isLocationForecastingEnabledUseCase: IsLocationForecastingEnabledUseCase,
    private val punchFailureV2NavArgsMapper: PunchFailureV2NavArgsMapper,
) : ViewModel(), UserSessionViewModel, PunchCardContentContract {

    /**
     * Holds the current location observation. It is replaced on each screen entry and cancelled on
     * exit, so only one location collector runs at a time.
     */
    private var locationJob: Job? = null

    /**
     * Every write in this class goes through update, so state changes made from different
     * coroutines do not overwrite each other.
     */
    internal val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Carries actions the screen handles once, such as navigation and errors. uiState, by
     * contrast, always holds the latest value.
     */
    internal val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The punch and sync observers live as long as viewModelScope. Location observation waits for
     * onScreenEnterOrReenter.
     */
    init {
        observePunchState()
        observePunchSyncState()
    }

    /**
     * Safe to call repeatedly, because observeLocationForecasterState cancels the previous job
     * before starting a new one.
     */
    fun onScreenEnterOrReenter() {
        observeLocationForecasterState()
    }

    /**
     * Only location tracking stops here; the punch state and sync observers keep running.
     */
    fun onScreenExit() {
        locationJob?.cancel()
    }

    override fun onLocationForecastClick() {
        launch {
            _uiEvent.send(UiEvent.LocationForecastClick)
        }
    }

    override fun onDefaultOptionClick(punchAction: PunchAction) {
        // Loading is set before the coroutine starts so the button shows progress at once. Each
        // branch below clears it again.
        setLoading(true)
        launch {
            // An empty flow or a null value counts as online punch being unavailable.
            val canUseOnlinePunch = punchHealthRepository.isOnlinePunchAvailableFlow
                .firstOrNull() == true

            // Without online punch, only simple punches go through directly;
            // others fall back to the other-option flow
            if (!canUseOnlinePunch && !punchAction.isSimplePunch()) {
                // onOtherOptionClick launches its own coroutine, so the event is sent from there
                // and not awaited here.
                onOtherOptionClick()
                setLoading(false)
                return@launch
            }

            // initiate returns a Result. On success the screen proceeds with the same action and
            // the cost centers code read from the state at send time.
            val initResult = punchFlowRepository.initiate(punchAction)
            initResult.onSuccess {
                _uiEvent.send(
                    UiEvent.DefaultOptionClick(
                        punchAction = punchAction,
                        costCentersCode = uiState.value.costCentersCode,
                    ),
                )
                setLoading(false)
            }.onFailure { error ->
                val errorText = (error as? InvalidDataError)?.getLocalizedError()
                _uiEvent.send(
                    UiEvent.ShowPunchError(
                        PunchFailureV2NavArgs.Generic(errorText, null),
                    ),
                )
                setLoading(false)
            }
        }
    }

    override fun onOtherOptionClick() {
        launch {
            _uiEvent.send(
                UiEvent.OtherOptionClick(costCentersCode = uiState.value.costCentersCode),
            )
        }
    }

    override fun onViewErrorsClick() {
        launch {
            _uiEvent.send(UiEvent.ErrorsClick)
        }
    }

    override fun onViewActivityClick() {
        launch {
            _uiEvent.send(UiEvent.ViewActivityClick)
        }
    }

    override fun onRejectedPunchDetailButtonClick() {
        // Reads the current snapshot. If no rejected punch is recorded, the click does nothing.
        _uiState.value.latestInvalidPunch?.let { punch ->
            launch {
                _uiEvent.send(
                    UiEvent.NavigateToPunchFailure(
                        navArgs = punchFailureV2NavArgsMapper.toNavArgs(punch),
                    ),
                )
            }
        }
    }

    /**
     * Loading stays on until combine has one value from each flow. After that, setStates runs
     * again whenever either flow emits.
     */
    private fun observePunchState() {
        setLoading(true)
        combine(
            isPunchAvailableUseCase(),
            getPunchStateUseCase(),
            ::setStates,
        ).launchIn(viewModelScope)
    }

    /**
     * The worker counts as running only if pendingPunchCount is above 0 when the sync flag emits.
     * For example, isRunning true with 0 pending gives false. setStates does not recompute this
     * field when the count changes later.
     */
    private fun observePunchSyncState() {
        getPunchSyncStateUseCase()
            .onEach { isRunning ->
                _uiState.update { state ->
                    state.copy(
                        isPendingPunchWorkerRunning = isRunning && state.pendingPunchCount > 0,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The forecaster state is cleared before the new job starts. This keeps the previous visit's
     * state off the screen and lets checkNullLocationDuration measure this visit only.
     */
    private fun observeLocationForecasterState() {
        locationJob?.cancel()
        _uiState.update { it.copy(locationForecasterState = null) }
        locationJob = launch {
            // The checks short-circuit, so permission and geofence settings are only queried while
            // the earlier checks pass.
            val noLocationData = !isLocationForecastingEnabledUseCase() ||
                locationRepository.isNoneGranted() ||
                getPunchGeofenceSettingsUseCase().polygons.isEmpty()

            // If forecasting is disabled, no permission is granted or no geofence is set,
            // clear the forecaster state and report the range info as disabled.
            if (noLocationData) {
                _uiState.update { it.copy(locationForecasterState = null) }
                _uiEvent.send(UiEvent.LocationRangeInfoUpdated(LocationRangeInfo.Disabled))
                return@launch
            }

            // Geofence settings are read again for each location. The timer is launched as a child
            // of the job, so it is cancelled with it. distinctUntilChanged stops repeated equal
            // states from resending range events.
            val locationForecasterStateFlow = locationRepository.locationData
                .map { location -> toGeofenceState(location, getPunchGeofenceSettingsUseCase()) }
                .onStart {
                    // Check in the background whether a location arrives in time
                    this@launch.launch {
                        checkNullLocationDuration()
                    }
                }
                .cancellable()
                .distinctUntilChanged()

            locationForecasterStateFlow.collect { locationForecasterState ->
                _uiState.update { it.copy(locationForecasterState = locationForecasterState) }
                // Only Inside reports InRange. Both Outside kinds, and null from missing
                // permissions, report Disabled.
                val rangeInfo = when (locationForecasterState) {
                    LocationForecasterState.Inside -> LocationRangeInfo.InRange
                    else -> LocationRangeInfo.Disabled
                }
                _uiEvent.send(UiEvent.LocationRangeInfoUpdated(rangeInfo))
            }
        }
    }

    /**
     * After one second, a null forecaster state triggers a GPS request. That includes a null
     * produced by MissingPermissions as well as no location arriving at all.
     */
    internal suspend fun checkNullLocationDuration() {
        // Wait a second to see if there is a forecasting state
        delay(1.seconds)
        if (uiState.value.locationForecasterState != null) {
            return
        }
        _uiEvent.send(UiEvent.NoGpsLocationTrackRequest)
    }

    /**
     * For example, an Available location inside one of the polygons gives Inside. Unavailable with
     * isAllowedToPunchOutsideOfGeofence true gives Outside.Allowed, and MissingPermissions gives
     * null.
     */
    internal fun toGeofenceState(
        location: LocationData,
        geofence: PunchGeofenceSettings,
    ): LocationForecasterState? {
        val outsideState =
            if (geofence.isAllowedToPunchOutsideOfGeofence) {
                LocationForecasterState.Outside.Allowed
            } else {
                LocationForecasterState.Outside.Restricted
            }
        return when (location) {
            is LocationData.Available -> if (location.isValid(geofence.polygons)) {
                LocationForecasterState.Inside
            } else {
                outsideState
            }

            is LocationData.MissingPermissions -> null
            is LocationData.Unavailable -> outsideState
        }
    }

    private fun setLoading(isLoading: Boolean) {
        _uiState.update { it.copy(isLoading = isLoading) }
    }

    /**
     * PunchNotAvailable is sent on every combined emission while offline, not just once. The
     * availability cases are: offline and not loading gives OfflineUnavailable; online and not
     * loading gives Available; online and loading gives Initializing; offline and loading gives
     * Unavailable.
     */
    internal fun setStates(canPunchOnline: Boolean, punchState: PunchState) {
        if (!canPunchOnline) {
            launch {
                _uiEvent.send(UiEvent.PunchNotAvailable)
            }
        }

        val punchAvailability = when {
            !canPunchOnline && !punchState.isLoading -> UiState.Availability.OfflineUnavailable
            canPunchOnline && !punchState.isLoading -> UiState.Availability.Available
            canPunchOnline && punchState.isLoading -> UiState.Availability.Initializing
            else -> UiState.Availability.Unavailable
        }

        // isLoading is derived from whether a default action exists, which replaces whatever
        // setLoading last wrote.
        _uiState.update {
            it.copy(
                defaultPunchAction = punchState.defaultPunchAction,
                currentPunchState = punchState.currentPunchState,
                isLoading = punchState.defaultPunchAction == null,
                pendingPunchCount = punchState.pendingPunchCount,
                errorCount = punchState.errorCount,
                availability = punchAvailability,
                isProcessing = punchState.isProcessing,
                isPunchHistoryEnabled = punchState.isPunchHistoryEnabled,
                latestInvalidPunch = punchState.latestInvalidPunch,
            )
        }
    }

    /**
     * One-shot events sent through _uiEvent; the screen decides how to navigate or display each
     * one.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class OtherOptionClick(
            val costCentersCode: String?,
        ) : UiEvent

        data class DefaultOptionClick(
            val punchAction: PunchAction,
            val costCentersCode: String?,
        ) : UiEvent

        data class ShowPunchError(
            val navArgs: PunchFailureV2NavArgs,
        ) : UiEvent

        data object PunchNotAvailable : UiEvent

        data object ErrorsClick : UiEvent

        data object ViewActivityClick : UiEvent

        data class LocationRangeInfoUpdated(
            val rangeInfo: LocationRangeInfo,
        ) : UiEvent

        data object LocationForecastClick : UiEvent

        /**
         * Sent when no location forecaster state arrived shortly after location observation started.
         */
        data object NoGpsLocationTrackRequest : UiEvent

        data class NavigateToPunchFailure(
            val navArgs: PunchFailureV2NavArgs.PolicyViolationFail,
        ) : UiEvent
    }

    /**
     * The defaults describe the state before the first emission. Availability and punch state both
     * start as Initializing, so the primary button starts out processing.
     */
    data class UiState(
        val defaultPunchAction: PunchAction? = null,
        val currentPunchState: CurrentPunchState = CurrentPunchState.Initializing,
        val isLoading: Boolean = false,
        val pendingPunchCount: Int = 0,
        val errorCount: Int = 0,
        val isPendingPunchWorkerRunning: Boolean = false,
        val availability: Availability = Availability.Initializing,
        val locationForecasterState: LocationForecasterState? = null,
        val isProcessing: Boolean = false,
        val isPunchHistoryEnabled: Boolean = true,
        val latestInvalidPunch: PunchResult.Rejected? = null,
    ) {
        /**
         * Each availability level supplies a message resource. Initializing and Available map to
         * an empty string resource, so no message shows.
         */
        sealed interface Availability {

            @StringRes
            fun asStringResource(): Int

            data object Initializing : Availability {
                override fun asStringResource() = com.brivivio.zalratra.corepresentation
                    .R.string.empty_string
            }

            data object OfflineUnavailable : Availability {
                override fun asStringResource() = R.string.punch_submit_view_offline_not_available
            }

            data object Unavailable : Availability {
                override fun asStringResource() = R.string.punch_submit_view_not_available
            }

            data object Available : Availability {
                override fun asStringResource() = com.brivivio.zalratra.corepresentation
                    .R.string.empty_string
            }
        }

        /**
         * Computed when each copy is built, which works because update always creates a new
         * UiState. The banner shows for either Outside kind, but only while availability is
         * Available.
         */
        val locationForecasterBannerVisible =
            locationForecasterState is LocationForecasterState.Outside &&
                availability == Availability.Available

        /**
         * Any one of the three conditions keeps the primary button in its processing look.
         */
        val isPrimaryButtonProcessing =
            isLoading ||
                availability is Availability.Initializing ||
                currentPunchState is CurrentPunchState.Initializing

        val hasPendingPunches = pendingPunchCount > 0

        /**
         * Shown only when a rejected punch exists and punching is Available.
         */
        val rejectBannerVisible: Boolean
            get() = latestInvalidPunch != null && availability == Availability.Available

        val additionalTopPaddingNeeded: Boolean
            get() = hasPendingPunches || locationForecasterBannerVisible || rejectBannerVisible

        /**
         * Non-null only when the current punch state is WithData.
         */
        val costCentersCode =
            (currentPunchState as? CurrentPunchState.WithData)
                ?.value?.costCentersDisplayString

        /**
         * A null defaultPunchAction also passes the first check, because null?.type is null and
         * null is not Unknown. So clickability then depends only on isLoading.
         */
        fun isClickable(): Boolean {
            return defaultPunchAction?.type != PunchType.Unknown &&
                !isLoading
        }

        /**
         * The processing note replaces the code only when a code exists and a punch is processing.
         * Otherwise the code is shown, or an empty string if there is none.
         */
        fun getCostCenterDisplayString(): UiText = when {
            costCentersCode != null && isProcessing -> UiText.StringResource(
                R.string.punch_async_processing_notification_note,
            )

            else -> UiText.DynamicString(costCentersCode.orEmpty())
        }
    }
}
