/*
 * Drives the home punch card by merging punch availability and punch state into one UiState,
 * tracking whether the pending punch worker runs, starting punches from the default option and
 * forecasting whether the device is inside a punch geofence. Of the five click handlers, four only
 * send one UiEvent; onDefaultOptionClick first checks online punch and then initiates the punch
 * through the flow repository. The punch and sync observers start in init and live in
 * viewModelScope. The location observer is held in locationJob, restarted by
 * onScreenEnterOrReenter and cancelled by onScreenExit. Each writer copies only its own fields
 * into UiState, except isLoading, which two writers share.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.error.getErrorMessage
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.LocationRangeInfo
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.CurrentPunchState
import com.brivivio.zalratra.punchimpl.domain.model.PunchGeofenceSettings
import com.brivivio.zalratra.punchimpl.domain.model.PunchState
import com.brivivio.zalratra.punchimpl.domain.model.isValid
import com.brivivio.zalratra.punchimpl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchSyncStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationForecastingEnabledUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchAvailableUseCase
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState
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
 * State of the home punch card. Punch and sync state are observed for the ViewModel's whole life;
 * location forecasting runs only between onScreenEnterOrReenter and onScreenExit.
 */
class PunchCardViewModel(
    private val punchHealthRepository: PunchHealthRepository,
    private val punchFlowRepository: PunchFlowRepository,
    private val isPunchAvailableUseCase: IsPunchAvailableUseCase,
    private val getPunchStateUseCase: GetPunchStateUseCase,
    private val getPunchSyncStateUseCase: GetPunchSyncStateUseCase,
    private val locationRepository: LocationRepository,
    private val getPunchGeofenceSettingsUseCase: GetPunchGeofenceSettingsUseCase,
    private val isLocationForecastingEnabledUseCase: IsLocationForecastingEnabledUseCase,
) : ViewModel(), UserSessionViewModel, PunchCardContentContract {

    /**
     * Holds the one running location observation, or null before the first screen entry.
     * checkNullLocationDuration runs as its child, so cancelling this job also drops a pending
     * no-GPS check.
     */
    private var locationJob: Job? = null

    /**
     * Every write goes through update with copy, so the punch, sync and location observers never
     * overwrite each other's fields.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Both observers start when the ViewModel is created, before any screen entry;
     * observePunchState sets isLoading to true first, and it stays true until the first combined
     * emission.
     */
    init {
        observePunchState()
        observePunchSyncState()
    }

    /**
     * Called on every entry, so each visit restarts the location checks from scratch.
     */
    fun onScreenEnterOrReenter() {
        observeLocationForecasterState()
    }

    /**
     * Stops location updates and the pending no-GPS check while the screen is hidden.
     */
    fun onScreenExit() {
        // Only the location work stops here; punch and sync observation keep running in
        // viewModelScope, and the next onScreenEnterOrReenter starts a fresh job.
        locationJob?.cancel()
    }

    override fun onLocationForecastClick() {
        launch {
            _uiEvent.send(UiEvent.LocationForecastClick)
        }
    }

    override fun onDefaultOptionClick(punchType: PunchType) {
        // Loading is raised before the coroutine starts, so the button turns busy at once; both
        // exit paths below lower it again.
        setLoading(true)
        launch {
            // An empty flow gives null and is treated the same as offline.
            val canUseOnlinePunch = punchHealthRepository.isOnlinePunchAvailableFlow().firstOrNull() == true

            // Without online punch, only simple punches go through directly; others fall back to
            // the other-option flow.
            if (!canUseOnlinePunch && !punchType.isSimplePunch()) {
                // Worked cases: offline with a non-simple type sends OtherOptionClick instead of
                // initiating. Offline with a simple type, or any type while online, falls through
                // to initiate. onOtherOptionClick sends its event from its own coroutine.
                onOtherOptionClick()
                setLoading(false)
                return@launch
            }

            // The punch is initiated with isManual = false, and the Result decides between
            // DefaultOptionClick and ShowPunchError. A failure with no message text falls back to
            // the generic punch error string.
            punchFlowRepository.initiate(type = punchType, isManual = false)
                .onSuccess {
                    _uiEvent.send(UiEvent.DefaultOptionClick(punchType = punchType))
                }
                .onFailure { error ->
                    _uiEvent.send(
                        UiEvent.ShowPunchError(
                            error.getErrorMessage()?.let { UiText.DynamicString(it) }
                                ?: UiText.StringResource(R.string.my_brivivio_punch_error),
                        ),
                    )
                }
            // Runs after either outcome of initiate, so loading is lowered on success and failure
            // alike.
            setLoading(false)
        }
    }

    override fun onOtherOptionClick() {
        launch {
            _uiEvent.send(UiEvent.OtherOptionClick)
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

    private fun observePunchState() {
        setLoading(true)
        // combine emits only after both flows have emitted once, so the loading flag set just
        // above holds until then. After that, each new value from either flow runs setStates again
        // with the latest pair.
        combine(
            isPunchAvailableUseCase(),
            getPunchStateUseCase(),
            ::setStates,
        ).launchIn(viewModelScope)
    }

    /**
     * Worked cases: running with pendingPunchCount 3 gives true, running with a count of 0 gives
     * false, and not running gives false whatever the count.
     */
    private fun observePunchSyncState() {
        // isPendingPunchWorkerRunning uses the pendingPunchCount held when the sync flow emits.
        getPunchSyncStateUseCase()
            .onEach { isRunning ->
                _uiState.update { state ->
                    state.copy(isPendingPunchWorkerRunning = isRunning && state.pendingPunchCount > 0)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Publishes uiState.locationForecasterState and a LocationRangeInfoUpdated event for each
     * distinct forecaster state. When location data cannot be used at all, it sends a single
     * Disabled event instead.
     */
    private fun observeLocationForecasterState() {
        // Cancel any earlier observation first, so re-entering the screen never leaves two
        // collectors updating the same state.
        locationJob?.cancel()
        locationJob = launch {
            // Permissions are only queried when forecasting is enabled, and polygons only when
            // some permission is granted.
            val noLocationData = !isLocationForecastingEnabledUseCase() ||
                locationRepository.isNoneGranted() ||
                getPunchGeofenceSettingsUseCase().polygons.isEmpty()

            // This path returns before the no-GPS check is launched, so no
            // NoGpsLocationTrackRequest follows the Disabled event.
            if (noLocationData) {
                _uiState.update { it.copy(locationForecasterState = null) }
                _uiEvent.send(UiEvent.LocationRangeInfoUpdated(LocationRangeInfo.Disabled))
                return@launch
            }

            // The geofence settings are read again for every location rather than reused from the
            // check above. Because distinctUntilChanged drops repeats, staying inside the geofence
            // sends one InRange event, not one per location update.
            locationRepository.locationData
                .map { location -> toGeofenceState(location, getPunchGeofenceSettingsUseCase()) }
                .onStart {
                    // Check in the background whether a location arrives in time
                    this@launch.launch { checkNullLocationDuration() }
                }
                .cancellable()
                .distinctUntilChanged()
                .collect { locationForecasterState ->
                    _uiState.update { it.copy(locationForecasterState = locationForecasterState) }
                    // Both Outside variants map to OutRange, so a switch between Allowed and
                    // Restricted passes distinctUntilChanged and sends OutRange again. A null
                    // state, which MissingPermissions produces, maps to Disabled.
                    val rangeInfo = when (locationForecasterState) {
                        LocationForecasterState.Inside -> LocationRangeInfo.InRange
                        is LocationForecasterState.Outside -> LocationRangeInfo.OutRange
                        null -> LocationRangeInfo.Disabled
                    }
                    _uiEvent.send(UiEvent.LocationRangeInfoUpdated(rangeInfo))
                }
        }
    }

    /**
     * Runs one second after collection starts and sends the request only if uiState still holds no
     * forecaster state by then. A null produced by MissingPermissions counts the same as nothing
     * having arrived.
     */
    private suspend fun checkNullLocationDuration() {
        // Wait a second to see if there is a forecasting state
        delay(1.seconds)
        if (uiState.value.locationForecasterState != null) {
            return
        }
        _uiEvent.send(UiEvent.NoGpsLocationTrackRequest)
    }

    /**
     * Turns one location reading into a forecaster state. A reading that isValid against the
     * polygons gives Inside. An invalid reading or an Unavailable location counts as outside,
     * Allowed or Restricted according to the geofence setting. Missing permissions give null.
     */
    private fun toGeofenceState(
        location: LocationData,
        geofence: PunchGeofenceSettings,
    ): LocationForecasterState? {
        val outsideState = if (geofence.isAllowedToPunchOutsideOfGeofence) {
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

    /**
     * Writes only isLoading, but setStates also writes isLoading from punchState.isLoading, so
     * whichever runs last decides the value.
     */
    private fun setLoading(isLoading: Boolean) {
        _uiState.update { it.copy(isLoading = isLoading) }
    }

    /**
     * Runs on every combined emission, so PunchNotAvailable is sent again each time either source
     * emits while online punch is unavailable.
     */
    private fun setStates(canPunchOnline: Boolean, punchState: PunchState) {
        if (!canPunchOnline) {
            launch {
                _uiEvent.send(UiEvent.PunchNotAvailable)
            }
        }

        // Worked table: online and not loading gives Available, and online and loading gives
        // Initializing. Offline and not loading gives OfflineUnavailable, and offline while
        // loading falls to else and gives Unavailable.
        val punchAvailability = when {
            !canPunchOnline && !punchState.isLoading -> UiState.Availability.OfflineUnavailable
            canPunchOnline && !punchState.isLoading -> UiState.Availability.Available
            canPunchOnline && punchState.isLoading -> UiState.Availability.Initializing
            else -> UiState.Availability.Unavailable
        }

        // Copies punchState's fields directly and only derives availability.
        // isPendingPunchWorkerRunning and locationForecasterState keep whatever their own
        // observers last set.
        _uiState.update {
            it.copy(
                defaultPunchType = punchState.defaultPunchType,
                currentPunchState = punchState.currentPunchState,
                isLoading = punchState.isLoading,
                pendingPunchCount = punchState.pendingPunchCount,
                errorCount = punchState.errorCount,
                availability = punchAvailability,
                isPunchHistoryEnabled = punchState.isPunchHistoryEnabled,
            )
        }
    }

    /**
     * Events the screen acts on once. Only DefaultOptionClick, ShowPunchError and
     * LocationRangeInfoUpdated carry data; the rest are plain objects.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object OtherOptionClick : UiEvent

        data class DefaultOptionClick(val punchType: PunchType) : UiEvent

        data class ShowPunchError(val message: UiText) : UiEvent

        data object PunchNotAvailable : UiEvent

        data object ErrorsClick : UiEvent

        data object ViewActivityClick : UiEvent

        data class LocationRangeInfoUpdated(val rangeInfo: LocationRangeInfo) : UiEvent

        data object LocationForecastClick : UiEvent

        /**
         * Sent when no location forecaster state arrived shortly after location observation started.
         */
        data object NoGpsLocationTrackRequest : UiEvent
    }

    /**
     * The derived values below are body properties, not getters. Each is computed once per
     * instance, recomputed by every copy, and left out of equals.
     */
    data class UiState(
        val defaultPunchType: PunchType = PunchType.Unknown,
        val currentPunchState: CurrentPunchState = CurrentPunchState.Initializing,
        val isLoading: Boolean = false,
        val pendingPunchCount: Int = 0,
        val errorCount: Int = 0,
        val isPendingPunchWorkerRunning: Boolean = false,
        val availability: Availability = Availability.Initializing,
        val locationForecasterState: LocationForecasterState? = null,
        val isPunchHistoryEnabled: Boolean = true,
    ) {
        /**
         * Initializing is both the default and the state while punch data loads online.
         * OfflineUnavailable and Unavailable differ only in whether punch data was still loading
         * when online punch was unavailable.
         */
        sealed interface Availability {
            data object Initializing : Availability
            data object OfflineUnavailable : Availability
            data object Unavailable : Availability
            data object Available : Availability
        }

        /**
         * The outside banner is shown only while punching is Available.
         */
        val shouldShowLocationForecaster =
            locationForecasterState is LocationForecasterState.Outside &&
                availability == Availability.Available

        /**
         * The primary button stays busy while either the availability or the current punch state
         * is still initializing.
         */
        val isPrimaryButtonProcessing =
            isLoading ||
                availability is Availability.Initializing ||
                currentPunchState is CurrentPunchState.Initializing

        /**
         * True for any positive count; the sync observer applies the same test when deriving
         * isPendingPunchWorkerRunning.
         */
        val hasPendingPunches = pendingPunchCount > 0
    }
}
