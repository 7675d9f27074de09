/*
 * Drives a multi-step punch workflow: it picks each screen from the flow repository's params and
 * data, gathers location, note and attestation answers, then submits the punch and emits one exit
 * event. Screen callbacks from PunchFlowContract write into PunchFlowRepository and then call
 * proceedFlow. proceedFlow checks, in order, location permission, the forecasting prompt, the
 * geofence result, the remaining steps and whether a location is present. A location collector
 * stores each fix and completes a one-shot deferred that says whether the forecasting map step is
 * needed. navigateTo keeps a stack of visited states, which back navigation, step numbering and
 * the all-steps-passed check read.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.monitoring.Trace.PunchSubmit
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.LocationRangeInfo
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.isGeofenceError
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowData
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowParams
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowStep
import com.brivivio.zalratra.punchv2impl.data.model.isValid
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchResult
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import com.brivivio.zalratra.punchv2impl.domain.model.SubmitAttestationFailure
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowLocationForecastingPermissionsAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowLocationPermissionsAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowLocationProcessingAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowNoteAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowPromptAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowTypeSelectionAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchOfflineAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchSubmitAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.model.isManualPunch
import com.brivivio.zalratra.punchv2impl.domain.model.isValid
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsPunchOnlineOrDisconnectedPunchAllowedUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.RefreshOfflinePunchStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowLocationForecastingPromptUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowLocationPermissionUseCase
import com.brivivio.zalratra.punchv2impl.screens.costcenterv2.PunchCostCentersNavArgs
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContainerState.Default
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContainerState.Multi
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContainerState.Single
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState.Attestation
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState.Loading
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState.LocationForecastingMap
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState.LocationForecastingPrompt
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState.LocationPermissions
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState.LocationProcessing
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState.MockLocation
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState.Note
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState.OfflinePunchNotSupported
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState.PunchProcessing
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState.TypeSelection
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import java.util.Stack
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements PunchFlowContract so each screen reports user actions here; state goes out through
 * uiState and one-off navigation through uiEvent.
 */
class PunchFlowViewModel(
    private val refreshOfflinePunchStateUseCase: RefreshOfflinePunchStateUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val punchRepository: PunchRepository,
    private val locationRepository: LocationRepository,
    private val punchFlowRepository: PunchFlowRepository,
    private val shouldShowLocationPermissionUseCase: ShouldShowLocationPermissionUseCase,
    private val shouldShowLocationForecastingPromptUseCase: ShouldShowLocationForecastingPromptUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val isPunchOnlineOrDisconnectedPunchAllowedUseCase: IsPunchOnlineOrDisconnectedPunchAllowedUseCase,
) : ViewModel(), UserSessionViewModel, PunchFlowContract {

    /**
     * One-shot answer to whether the geofence check failed and the map step must be shown. Only
     * the first complete() call takes effect, so the first location callback decides it for this
     * ViewModel's lifetime.
     */
    private val isForecastingMapNeeded = CompletableDeferred<Boolean>()
    /**
     * Holds previously shown CountableStep or BackNavigable states, not the current one. The top
     * is the most recent.
     */
    private val navigationStack = Stack<ContentState>()
    /**
     * Throws if read after the repository was released or before a flow was initiated, so callers
     * must only use it while a flow is active. The same holds for params below.
     */
    private val data get() = requireNotNull(punchFlowRepository.data.value)
    private val params get() = requireNotNull(punchFlowRepository.params.value)
    /**
     * The running location collector. Only one is kept; requestLocationUpdates cancels any
     * previous one before starting another.
     */
    private var locationJob: Job? = null
    /**
     * Set after an attestation submit fails; getMappedSteps then drops every attestation step, so
     * the flow goes straight on towards submission.
     */
    private var skipRemainingAttestationQuestions = false
    /**
     * Passed to the permission and forecasting-prompt use cases so they can react to the user
     * declining precise location.
     */
    private var justSkippedFinePermission = false
    /**
     * Once true, proceedFlow stops waiting on the geofence deferred and moves on to the regular
     * steps.
     */
    private var hasPassedForecaster = false

    /**
     * Internal rather than private, so the channel can be reached from outside this class within
     * the module.
     */
    internal val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Starts as Loading with the Default container until init or the first navigateTo replaces it.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Back navigation is ignored while submitting. Otherwise, if any back-navigable state is
     * stacked, it returns to the top stack entry; if none is, the whole workflow exits.
     */
    override fun onNavigateUp() {
        // PunchProcessing and LocationProcessing are SubmitSteps, so back cannot interrupt
        // submission or location gathering.
        if (uiState.value.contentState is SubmitStep) return
        for (state in navigationStack) {
            if (state is BackNavigable) {
                // Targets the top of the stack, not the matched entry. navigateTo then pops down
                // to that state if it is BackNavigable.
                navigateTo(navigationStack.peek())
                return
            }
        }
        // Exiting releases the flow and stops location collection, so the screen must not be
        // reused afterwards.
        exitPunchWorkflow(UiEvent.NavigateUp)
    }

    /**
     * Records a close-button analytics event for the screens that have one, then exits with the
     * Close event. States listed with Unit record nothing.
     */
    override fun onClose() {
        when (uiState.value.contentState) {
            is Note -> trackAnalyticsActionUseCase(PunchFlowNoteAnalyticsEvent.closeButtonTapped)

            is LocationPermissions -> trackAnalyticsActionUseCase(
                PunchFlowLocationPermissionsAnalyticsEvent.closeButtonTapped
            )

            is Attestation -> trackAnalyticsActionUseCase(PunchFlowPromptAnalyticsEvent.closeButtonTapped)
            is LocationProcessing -> trackAnalyticsActionUseCase(
                PunchFlowLocationProcessingAnalyticsEvent.closeButtonTapped
            )

            is TypeSelection -> trackAnalyticsActionUseCase(
                PunchFlowTypeSelectionAnalyticsEvent.closeButtonTapped
            )

            is LocationForecastingPrompt -> trackAnalyticsActionUseCase(
                PunchFlowLocationForecastingPermissionsAnalyticsEvent.enableButtonTapped
            )

            MockLocation,
            Loading,
            PunchProcessing,
            LocationForecastingMap,
            OfflinePunchNotSupported,
                -> Unit
        }
        // Runs for every content state, so closing always tears down the flow.
        exitPunchWorkflow(UiEvent.Close)
    }

    override fun onPunchActionSelected(punchAction: PunchAction) {
        launch { initiatePunch(punchAction) }
    }

    /**
     * The granted argument is not read; the repository is asked directly whether fine location is
     * now held.
     */
    override fun onLocationPermissionsUpdate(granted: Boolean) {
        // Coarse-only grants count as skipping fine location. The flag is never reset to false
        // here, so it stays set for the rest of the flow.
        if (locationRepository.isFineGranted().not()) {
            justSkippedFinePermission = true
        }
        // Restarts the collector so new permissions take effect before the flow re-evaluates which
        // screen to show.
        requestLocationUpdates()
        proceedFlow()
    }

    /**
     * Public variant used when a screen supplies a fix itself. Unlike the collector path, it does
     * not touch the geofence deferred or check for a mock location.
     */
    override fun onLocationObtained(locationData: LocationData.Available) {
        launch {
            punchFlowRepository.setLocation(
                location = PunchFlowData.LocationData(
                    latitude = locationData.latitude,
                    longitude = locationData.longitude,
                    accuracy = locationData.accuracy,
                    altitude = locationData.altitude,
                    altitudeAccuracy = locationData.altitudeAccuracy,
                    heading = locationData.heading,
                    speed = locationData.speed,
                )
            )
            // Ends the location-observation sub-trace that updateTraces started when
            // LocationProcessing was shown.
            PerformanceMonitor.completeTrace(PunchSubmit.LocationObservation)
            proceedFlow()
        }
    }

    /**
     * The location sub-trace is closed here too, so it does not keep running while the user sees
     * the permission screen.
     */
    override fun onLocationPermissionsMissing() {
        PerformanceMonitor.completeTrace(PunchSubmit.LocationObservation)
        navigateTo(LocationPermissions)
    }

    /**
     * The note is trimmed before storing, so a whitespace-only note stays blank and still fails
     * the required-note check.
     */
    override fun onNoteUpdate(note: String) {
        punchFlowRepository.setNote(note.trim())
        proceedFlow()
    }

    /**
     * Sends the arguments for the cost-center picker. The chosen selection comes back through
     * onCostCenterSelection.
     */
    override fun onShowCostCenters() {
        launch {
            // With no user session, nothing is sent and the tap is silently ignored.
            val session = getUserSessionUseCase() ?: return@launch
            _uiEvent.send(
                UiEvent.PickCostCenters(
                    costCentersNavArgs = PunchCostCentersNavArgs(
                        employeeId = session.employeeId,
                        companyId = session.companyCode,
                        costCenterSelection = data.costCenterSelection,
                        isEditModeActive = false,
                        isSupervisor = false,
                        punchType = data.punchAction.type
                    )
                )
            )
        }
    }

    override fun onAttestationSuccess() = proceedFlow()

    override fun onAttestationFailure(failure: Throwable) {
        // A failed attestation submit skips the remaining questions and continues to the punch submit
        if (failure is SubmitAttestationFailure) {
            skipRemainingAttestationQuestions = true
            Logger.warning(
                "PunchFlowViewModel#onAttestationAnswer api call failed, skipping to submit",
                LogCategory.PunchV2
            )
            proceedFlow()
        } else {
            // Any other failure ends the workflow, showing the throwable's message, or an empty
            // text when it has none.
            exitPunchWorkflow(UiEvent.Error(UiText.DynamicString(failure.message ?: "")))
        }
    }

    /**
     * proceedFlow re-runs the use cases, so the selected option is expected to be persisted
     * elsewhere before this call.
     */
    override fun onLocationForecastingOptionSelected() {
        proceedFlow()
    }

    override fun onLocationForecastingNextClick() {
        // Marks the forecasting map as passed so proceedFlow skips the geofence wait and goes on
        // to the steps.
        hasPassedForecaster = true
        proceedFlow()
    }

    /**
     * Only stores the selection; it does not advance the flow.
     */
    fun onCostCenterSelection(costCenterSelection: CostCenterSelection) {
        launch { punchFlowRepository.setCostCenterSelection(costCenterSelection) }
    }

    /**
     * Creates the flow in the repository for the chosen action. On success it starts location
     * collection and the first proceedFlow; on failure it records analytics and exits with a
     * generic error.
     */
    private suspend fun initiatePunch(punchAction: PunchAction) {
        val manualPunch = punchAction.isManualPunch()
        val punchType = punchAction.type
        Logger.debug(
            "PunchFlowViewModel#initiatePunch: punchType = $punchType, isManualPunch = $manualPunch",
            LogCategory.PunchV2
        )

        // On success, requestLocationUpdates must come first so the geofence deferred can complete
        // while proceedFlow waits on it.
        punchFlowRepository.initiate(punchAction).fold(
            onSuccess = {
                Logger.debug(
                    "PunchFlowViewModel#initiatePunch()",
                    LogCategory.PunchV2
                )
                requestLocationUpdates()
                proceedFlow()
            },
            onFailure = { throwable ->
                trackAnalyticsActionUseCase(
                    PunchSubmitAnalyticsEvent.createPunchUpdateFailed(
                        punchType = punchType,
                        message = throwable.localizedMessage ?: throwable.message,
                        preciseLocation = resolvePreciseLocation()
                    )
                )
                exitPunchWorkflow(UiEvent.Error(UiText.StringResource(R.string.my_brivivio_punch_error)))
            }
        )
    }

    /**
     * Combines the location stream with non-null params. Each new value from either side, once
     * both have emitted, calls the internal onLocationObtained in viewModelScope.
     */
    private fun requestLocationUpdates() {
        Logger.info(
            "PunchFlowViewModel#requestLocationUpdates", LogCategory.PunchV2
        )
        // Cancels without waiting because this function is not suspending; cancelLocationJob is
        // the waiting variant.
        locationJob?.cancel()
        locationJob = combine(
            locationRepository.locationData,
            punchFlowRepository.params.filterNotNull()
        ) { location, params -> onLocationObtained(location, params) }.launchIn(viewModelScope)
    }

    /**
     * Waits until the collector has fully stopped, so no late location write can hit the
     * repository after submit or release.
     */
    private suspend fun cancelLocationJob() {
        Logger.info(
            "PunchFlowViewModel#cancelLocationJob", LogCategory.PunchV2
        )
        locationJob?.cancelAndJoin()
        locationJob = null
    }

    /**
     * Handles each collected value. It blocks mock locations, stores real fixes and settles
     * whether the forecasting map is needed.
     */
    internal fun onLocationObtained(location: LocationData, params: PunchFlowParams) {
        Logger.debug("PunchFlowViewModel#onLocation: $location", LogCategory.PunchV2)
        // Mock locations are only blocked when the flow requires location; isMockLocationDetected
        // also returns false when the MockLocation feature flag is on.
        if (params.isLocationRequired && isMockLocationDetected(location)) {
            navigateTo(MockLocation)
            return
        }
        if (location is LocationData.Available) {
            punchFlowRepository.setLocation(
                location = PunchFlowData.LocationData(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    accuracy = location.accuracy,
                    altitude = location.altitude,
                    altitudeAccuracy = location.altitudeAccuracy,
                    heading = location.heading,
                    speed = location.speed
                )
            )
            // When geofences are evaluated, an in-range fix completes the deferred with false (no
            // map) and an out-of-range fix with true (show the map).
            if (params.shouldEvaluateGeofence) {
                val isLocationValid = location.isValid(params.geofences)
                // Later fixes still update the stored location, but they cannot change this
                // decision once the deferred is completed.
                isForecastingMapNeeded.complete(!isLocationValid)
                Logger.info(
                    "Location is ${if (isLocationValid) "" else "not"} valid: $location",
                    LogCategory.PunchV2
                )
            } else {
                isForecastingMapNeeded.complete(false)
            }
        } else {
            // Without location we cannot validate it
            isForecastingMapNeeded.complete(params.shouldEvaluateGeofence)
        }
    }

    /**
     * Runs the final submission. It stops location collection, checks offline eligibility,
     * submits, records analytics and exits with an event that matches the result.
     */
    private fun submitPunch() {
        // Snapshots data and params before launching, so the coroutine keeps using these values
        // across its suspension points.
        val data = data
        val params = params
        Logger.debug(
            "PunchFlowViewModel#submitPunch: $data",
            LogCategory.PunchV2
        )

        launch {
            cancelLocationJob()

            // Takes only the current value of the eligibility flow rather than observing it.
            val isOfflineActionAllowed = isPunchOnlineOrDisconnectedPunchAllowedUseCase().first()

            if (isOfflineActionAllowed.not()) {
                // Sets the state directly instead of using navigateTo, so nothing is pushed to the
                // stack and the container state is kept. The repository is not released on this
                // path.
                _uiState.update { it.copy(contentState = OfflinePunchNotSupported) }
                return@launch
            }

            // Each AddPunchResult type maps to one exit event below. Only Scheduled and Processing
            // exit without an error.
            val result = punchFlowRepository.submitPunch()
            trackResult(result, data.punchAction.type, params.localPunchType)
            val exitEvent = when (result) {
                is AddPunchResult.Scheduled -> UiEvent.Enqueued
                is AddPunchResult.Forbidden -> UiEvent.Error(
                    UiText.StringResource(R.string.punch_not_allowed_in_offline_mode)
                )

                is AddPunchResult.Expired -> UiEvent.Error(
                    UiText.StringResource(R.string.punch_not_allowed_in_disconnected_mode)
                )

                is AddPunchResult.Processing -> UiEvent.Submitted
                is AddPunchResult.Error -> UiEvent.Error(
                    UiText.StringResource(R.string.my_brivivio_punch_error)
                )

                is AddPunchResult.Fail -> UiEvent.Error(
                    UiText.DynamicString(result.message)
                )
            }
            exitPunchWorkflow(exitEvent)
        }
    }

    /**
     * Records analytics for each result type and triggers the follow-up refresh where it applies.
     * Expired and Forbidden record nothing.
     */
    private fun trackResult(
        result: AddPunchResult,
        punchType: PunchType,
        localPunchType: LocalPunchType,
    ) {
        when (result) {
            is AddPunchResult.Processing -> {
                // A successful online punch invalidates the punch repository's data so other
                // screens reload it.
                punchRepository.invalidateFlowAsync()
                trackAnalyticsActionUseCase(
                    PunchSubmitAnalyticsEvent.createPunchUpdateSuccess(
                        punchType = punchType,
                        preciseLocation = resolvePreciseLocation()
                    )
                )
            }

            is AddPunchResult.Fail -> {
                // For a server geofence rejection, this also reports when the local forecast had
                // disagreed.
                if (result.isGeofenceError()) {
                    trackDifferentLocationForecastingResult()
                }
                trackAnalyticsActionUseCase(
                    PunchSubmitAnalyticsEvent.createPunchUpdateFailed(
                        punchType = punchType,
                        message = result.message,
                        preciseLocation = resolvePreciseLocation()
                    )
                )
            }

            is AddPunchResult.Error -> {
                trackAnalyticsActionUseCase(
                    PunchSubmitAnalyticsEvent.createPunchUpdateFailed(
                        punchType = punchType,
                        message = result.message,
                        preciseLocation = resolvePreciseLocation()
                    )
                )
            }

            is AddPunchResult.Scheduled -> {
                // The offline submission reason is chosen from the flow's local punch type. Online
                // scheduling records no offline event.
                when (localPunchType) {
                    LocalPunchType.Disconnected -> trackAnalyticsActionUseCase(
                        PunchOfflineAnalyticsEvent.createOfflinePunchSubmitted("Device offline")
                    )

                    LocalPunchType.Offline -> trackAnalyticsActionUseCase(
                        PunchOfflineAnalyticsEvent.createOfflinePunchSubmitted("Server offline")
                    )

                    LocalPunchType.Online -> Unit
                }
                // Refreshes the offline punch state for this punch type after any scheduled punch,
                // whatever the local punch type.
                refreshOfflinePunchStateUseCase(punchType)
            }

            is AddPunchResult.Expired,
            is AddPunchResult.Forbidden,
                -> Unit
        }
    }

    /**
     * Reports only when the server rejected the punch on geofence grounds but the stored location
     * passes the local geofence check, that is, when local and server results differ.
     */
    private fun trackDifferentLocationForecastingResult() {
        data.location?.let { locationData ->
            val geofences = params.geofences.ifEmpty { null } ?: return
            val latLng = LatLng(locationData.latitude, locationData.longitude)
            val isLocationValid = locationData.isValid(geofences)
            if (isLocationValid) {
                trackAnalyticsActionUseCase(
                    PunchSubmitAnalyticsEvent.createLocationForecastingResultsDifferentFromApi(
                        coordinates = latLng.toString(),
                        rangeInfo = LocationRangeInfo.InRange
                    )
                )
            }
        }
    }

    /**
     * Shared exit path. The coroutine stops location collection, releases the repository and then
     * sends the event; any open PunchSubmit traces are completed.
     */
    private fun exitPunchWorkflow(exitEvent: UiEvent) {
        Logger.info(
            "PunchFlowViewModel#exitPunchWorkflow: $exitEvent", LogCategory.PunchV2
        )
        // The event is sent only after release, so whoever handles it finds the flow already torn
        // down.
        launch {
            cancelLocationJob()
            punchFlowRepository.release()
            launch { _uiEvent.send(exitEvent) }
        }
        // Traces are closed only if a PunchSubmit trace was started. Flows that exit early, for
        // example from TypeSelection, have none to close.
        if (PerformanceMonitor.findTraces(PunchSubmit).isNotEmpty()) {
            PerformanceMonitor.completeTrace(PunchSubmit.LocationObservation)
            PerformanceMonitor.completeTrace(PunchSubmit)
        }
    }

    /**
     * Delegates to the use case with the flow's location requirement and whether fine permission
     * was just declined.
     */
    private suspend fun shouldShowPermission(): Boolean {
        return shouldShowLocationPermissionUseCase(
            isLocationRequired = params.isLocationRequired,
            wasFineLocationSkipped = justSkippedFinePermission
        )
    }

    /**
     * Holds when location is not required or a fix has already been stored.
     */
    private fun isLocationRequirementMet() = params.isLocationRequired.not() || data.location != null

    /**
     * Holds when every mapped step has been visited and, if a note is required, a non-blank note
     * is stored.
     */
    private fun areFlowRequirementsMet(): Boolean {
        val isNoteRequirementMet = params.isNoteRequired.not() || data.note.isNullOrBlank().not()
        return hasPassedAllSteps() && isNoteRequirementMet
    }

    /**
     * Builds the journey as stacked states plus the current state if it is countable. Example:
     * steps Note and Attestation(q1,0), stack [Note], current Attestation(q1,0) gives true. The
     * data-class equality of Attestation makes this comparison work.
     */
    private fun hasPassedAllSteps(): Boolean {
        // A non-countable current state adds null, which matches no mapped step, so it has no
        // effect.
        val journey = navigationStack.toList() + (uiState.value.contentState as? CountableStep)
        return journey.containsAll(getMappedSteps())
    }

    /**
     * Detection is off when the MockLocation feature flag is enabled; otherwise only an Available
     * location flagged as mock counts.
     */
    private fun isMockLocationDetected(location: LocationData): Boolean {
        return isFeatureFlagEnabledUseCase(FeatureFlag.MockLocation).not()
                && (location as? LocationData.Available)?.isMock == true
    }

    /**
     * Returns whether fine location is granted, or null when the location provider is off or no
     * location permission is held.
     */
    private fun resolvePreciseLocation(): Boolean? {
        val locationGranted = locationRepository.isFineGranted()
        val providerEnabled = locationRepository.isProviderEnabled()
        val coarseGranted = locationRepository.isAnyGranted()
        return if (providerEnabled && coarseGranted) {
            locationGranted
        } else {
            null
        }
    }

    /**
     * Chooses and shows the next screen. Every callback ends here, so the order of the branches
     * below sets the flow's sequence.
     */
    private fun proceedFlow() {
        launch {
            // Guards against callbacks that arrive after release or before initiate, which would
            // otherwise throw in the data and params getters.
            if (punchFlowRepository.data.value == null) {
                Logger.error(
                    "PunchFlowViewModel#proceedFlow reached without active flow!",
                    LogCategory.PunchV2
                )
                exitPunchWorkflow(UiEvent.Discarded)
                return@launch
            }
            val currentState = uiState.value.contentState

            // Permission and the forecasting prompt come first. Regular steps are only reached
            // after the forecaster is passed, or directly when location is not required.
            when {
                shouldShowPermission() -> {
                    navigateTo(LocationPermissions)
                }

                shouldShowLocationForecastingPrompt() -> {
                    navigateTo(LocationForecastingPrompt)
                }

                // Example: a flow without required location skips the geofence wait entirely and
                // goes straight to the steps.
                hasPassedForecaster || params.isLocationRequired.not() -> when {
                    areFlowRequirementsMet().not() -> {
                        val steps = getMappedSteps()
                        // indexOf returns -1 for a state that is not a step, such as Loading, so
                        // +1 picks the first step. From Note in steps [Note, Attestation], it
                        // picks Attestation.
                        navigateTo(steps[steps.indexOf(currentState) + 1])
                    }

                    // Every step is done but no fix has arrived yet. LocationProcessing is shown
                    // until onLocationObtained calls proceedFlow again.
                    isLocationRequirementMet().not() -> {
                        navigateTo(LocationProcessing)
                        // Must run after navigateTo, since updateTraces reads the new current
                        // state to decide which traces to start.
                        updateTraces()
                    }

                    else -> {
                        navigateTo(PunchProcessing)
                        updateTraces()
                        submitPunch()
                    }
                }

                else -> {
                    // Shows Loading while waiting for the first location callback to settle the
                    // geofence result.
                    navigateTo(Loading)

                    // Suspends until the first collected location completes the deferred. Without
                    // a running collector, this wait never ends.
                    val showForecastingMap = isForecastingMapNeeded.await()

                    if (showForecastingMap.not()) {
                        hasPassedForecaster = true
                        proceedFlow()
                    } else {
                        navigateTo(LocationForecastingMap)
                    }
                }
            }
        }
    }

    /**
     * Switches the content state and keeps the stack in step. Returning to a stacked BackNavigable
     * pops back to it; otherwise the outgoing countable or back-navigable state is pushed.
     */
    private fun navigateTo(contentState: ContentState) {
        val oldContentState = uiState.value.contentState
        if (contentState != oldContentState) {
            Logger.verbose(
                "PunchFlowViewModel#navigateTo(): $contentState",
                LogCategory.PunchV2
            )
        }

        // Example: stack [Note, Attestation(a,0)], navigating to Note pops both and leaves the
        // stack empty, so Note is shown as the first step again.
        if (contentState is BackNavigable && navigationStack.contains(contentState)) {
            // Going back to an earlier step drops everything stacked above it
            while (navigationStack.pop() != contentState);
        } else if ((oldContentState is CountableStep || oldContentState is BackNavigable) &&
            navigationStack.peekOrNull() != oldContentState
        ) {
            // The peekOrNull check prevents the same state from being pushed twice when navigateTo
            // is called again without a change.
            navigationStack.push(oldContentState)
        }

        // The container is recomputed on every navigation, since step number and back availability
        // depend on the stack just updated.
        _uiState.update {
            it.copy(
                contentState = contentState,
                containerState = resolveContainerState(contentState)
            )
        }
    }

    /**
     * Avoids the EmptyStackException that Stack.peek throws on an empty stack.
     */
    private fun <T> Stack<T>.peekOrNull(): T? = if (isEmpty()) null else peek()

    /**
     * Like shouldShowPermission, but for the forecasting prompt, with the same inputs.
     */
    private suspend fun shouldShowLocationForecastingPrompt(): Boolean {
        return shouldShowLocationForecastingPromptUseCase(
            isLocationRequired = params.isLocationRequired,
            wasFineLocationSkipped = justSkippedFinePermission
        )
    }

    /**
     * Countable steps get a Single header when the flow has one step and a Multi header with a
     * counter when it has more. All other states, and a count of zero, use Default.
     */
    private fun resolveContainerState(contentState: ContentState) = when {
        contentState is CountableStep && resolveStepsCount() == 1 -> {
            Single(
                punchType = data.punchAction.type,
                punchTime = params.getLocalizedPunchTime(data.punchTime)
            )
        }

        contentState is CountableStep && resolveStepsCount() > 1 -> {
            // The step number counts stacked countable states plus the current one. Example: stack
            // [Note] while showing Attestation gives step 2.
            Multi(
                stepNumber = navigationStack.count { it is CountableStep } + 1,
                stepsCount = resolveStepsCount(),
                canNavigateBack = navigationStack.any { it is BackNavigable },
                punchType = data.punchAction.type,
                punchTime = params.getLocalizedPunchTime(data.punchTime)
            )
        }

        else -> Default
    }

    /**
     * getCompleted needs this opt-in. It is only read after isCompleted is checked, because
     * calling it earlier would throw.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun resolveStepsCount() = with(params) {
        // Counts every params step, including skipped attestation questions, plus one when the map
        // is known to be needed. Example: 2 steps and a failed geofence give 3.
        steps.size + if (isForecastingMapNeeded.isCompleted && isForecastingMapNeeded.getCompleted()) 1 else 0
    }

    /**
     * Starts the PunchSubmit trace the first time a processing state is shown, and a child
     * LocationObservation trace for LocationProcessing.
     */
    private fun updateTraces(contentState: ContentState = uiState.value.contentState) {
        val newFlow = PerformanceMonitor.findTraces(PunchSubmit).isEmpty()
        val shouldStartMainTrace = when (contentState) {
            is PunchProcessing,
            is LocationProcessing,
                -> true

            else -> false
        }

        // The main trace is started only once per flow; findTraces shows whether one is already
        // running.
        if (newFlow && shouldStartMainTrace) {
            PerformanceMonitor.startTraces(PunchSubmit)
        }
        // Started again on each LocationProcessing entry. The location callbacks and
        // exitPunchWorkflow complete it.
        if (contentState is LocationProcessing) {
            PerformanceMonitor.startTraces(
                PunchSubmit.LocationObservation,
                parent = PunchSubmit,
            )
        }
    }

    /**
     * Maps params steps to content states in order. Attestation questions disappear once
     * skipRemainingAttestationQuestions is set, which shortens the journey hasPassedAllSteps
     * requires.
     */
    private fun getMappedSteps(): List<ContentState> = with(params) {
        steps.mapNotNull {
            when (it) {
                is PunchFlowStep.Note -> Note
                is PunchFlowStep.AttestationQuestion -> if (skipRemainingAttestationQuestions) {
                    // Dropped via mapNotNull, so after a failed attestation submit the remaining
                    // and earlier attestation steps no longer block submission.
                    null
                } else {
                    Attestation(
                        questionId = it.questionId,
                        questionIndex = it.questionIndex,
                    )
                }
            }
        }
    }

    /**
     * Marks states that count as steps. They go on the stack, set the step number and choose a
     * Single or Multi container.
     */
    sealed interface CountableStep
    /**
     * Marks states that back navigation may return to.
     */
    sealed interface BackNavigable
    /**
     * Marks states during which onNavigateUp does nothing.
     */
    sealed interface SubmitStep

    /**
     * One-off events sent once through the channel. Every variant except PickCostCenters is sent
     * when the workflow exits.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
        data object NavigateUp : UiEvent
        data object Submitted : UiEvent
        data object Discarded : UiEvent
        data object Enqueued : UiEvent
        data class Error(val text: UiText) : UiEvent

        data class PickCostCenters(
            val costCentersNavArgs: PunchCostCentersNavArgs,
        ) : UiEvent
    }

    /**
     * Screen state made of the content to show and the header around it.
     */
    data class UiState(
        val contentState: ContentState = Loading,
        val containerState: ContainerState = Default,
    ) {
        /**
         * Back is offered only in the Multi header, and only when a back-navigable state is
         * stacked.
         */
        val canNavigateBack = (containerState as? Multi)?.canNavigateBack == true
        val canClose = contentState !is PunchProcessing
    }

    /**
     * Header variants; punchTime is the flow's punch time as localized by params.
     */
    sealed interface ContainerState {
        data object Default : ContainerState

        data class Single(
            val punchType: PunchType,
            val punchTime: String,
        ) : ContainerState

        data class Multi(
            val canNavigateBack: Boolean,
            val stepNumber: Int,
            val stepsCount: Int,
            val punchType: PunchType,
            val punchTime: String,
        ) : ContainerState
    }

    /**
     * Every screen the flow can show. The marker interfaces each one implements decide how it is
     * stacked, counted and navigated.
     */
    sealed interface ContentState {
        data object TypeSelection : ContentState
        data object LocationPermissions : ContentState
        data object LocationForecastingPrompt : ContentState
        data object Loading : ContentState
        data object LocationForecastingMap : ContentState, CountableStep
        data object MockLocation : ContentState
        data object Note : ContentState, CountableStep, BackNavigable
        data class Attestation(
            val questionId: String,
            val questionIndex: Int,
        ) : ContentState, CountableStep, BackNavigable

        data object PunchProcessing : ContentState, SubmitStep
        data object LocationProcessing : ContentState, SubmitStep
        data object OfflinePunchNotSupported : ContentState, BackNavigable
    }

    /**
     * Resumes an already initiated flow, for example after the screen was recreated, or shows type
     * selection when no flow exists yet.
     */
    init {
        launch {
            if (punchFlowRepository.data.value != null) {
                requestLocationUpdates()
                proceedFlow()
            } else {
                _uiState.update {
                    UiState(contentState = TypeSelection)
                }
            }
        }
    }
}
