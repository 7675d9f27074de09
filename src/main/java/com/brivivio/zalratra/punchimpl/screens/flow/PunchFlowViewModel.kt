/*
 * Drives a multi-step punch (clock-in/out) flow, from picking a punch type through location
 * permission, geofence checks, optional note, photo and attestation steps, to submitting and
 * exiting with a result event. Flow data and parameters live in PunchFlowRepository; this class
 * reads them through non-null getters and decides each next screen in proceedFlow, which every
 * user callback ends by calling. navigateTo keeps a back stack of countable and back-navigable
 * screens and derives the step header from it. A location collector started by
 * requestLocationUpdates stores fixes and completes a one-shot deferred that tells proceedFlow
 * whether the forecasting map is needed. exitPunchWorkflow is the single exit: it stops location
 * collection, releases the repository and sends the final UI event.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import android.net.Uri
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
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.coredomain.usecases.error.getErrorMessage
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.LocationRangeInfo
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.data.containsErrorGeofenceMessages
import com.brivivio.zalratra.punchimpl.data.isGeofenceError
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowData
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowParams
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowStep
import com.brivivio.zalratra.punchimpl.data.model.isValid as isValidPunchFlowData
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchResult
import com.brivivio.zalratra.punchimpl.data.worker.Undertone
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.domain.model.isValid
import com.brivivio.zalratra.punchimpl.domain.model.SubmitAttestationFailure
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowLocationForecastingPermissionsAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowLocationPermissionsAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowLocationProcessingAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowNoteAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowPhotoPromptAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowPromptAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowTypeSelectionAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchOfflineAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchSubmitAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCentersDisplayTextUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchOnlineOrDisconnectedPunchAllowedUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.RefreshOfflinePunchStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowLocationForecastingPromptUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowLocationPermissionUseCase
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import java.util.Stack
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Screen state goes out through uiState and one-off actions through uiEvent. Callbacks from
 * PunchFlowContract feed user input back in, and most of them end in proceedFlow.
 */
class PunchFlowViewModel(
    private val refreshOfflinePunchStateUseCase: RefreshOfflinePunchStateUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getCostCentersDisplayTextUseCase: GetCostCentersDisplayTextUseCase,
    internal val requestInAppReviewUseCase: RequestInAppReviewUseCase,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,

    internal val punchRepository: PunchRepository,
    private val locationRepository: LocationRepository,
    private val punchFlowRepository: PunchFlowRepository,
    private val shouldShowLocationPermissionUseCase: ShouldShowLocationPermissionUseCase,
    private val shouldShowLocationForecastingPromptUseCase: ShouldShowLocationForecastingPromptUseCase,
    private val isPunchOnlineOrDisconnectedPunchAllowedUseCase: IsPunchOnlineOrDisconnectedPunchAllowedUseCase,
    private val punchFlowLogger: PunchFlowLogger
) : ViewModel(), UserSessionViewModel, PunchFlowContract {

    /**
     * Marker for screens counted as numbered steps: they feed stepNumber and stepsCount in
     * ContainerState and are checked by hasPassedAllSteps.
     */
    interface CountableStep

    /**
     * Marker for screens shown while a submit or location wait is in progress; onNavigateUp does
     * nothing while one of them is current.
     */
    interface SubmitStep

    /**
     * Marker for screens that navigateTo pushes onto the back stack and that back navigation can
     * return to.
     */
    interface BackNavigable

    /**
     * Every screen the flow can show; the marker interfaces each one implements decide how it is
     * counted and navigated.
     */
    sealed interface ContentState {
        data object TypeSelection : ContentState

        data object LocationForecastingPrompt : ContentState

        data object LocationPermissions : ContentState

        data object MockLocation : ContentState

        data object LocationForecastingMap : ContentState, CountableStep

        data object LocationProcessing : ContentState, SubmitStep

        data object PunchProcessing : ContentState, SubmitStep

        data object Note : ContentState, CountableStep, BackNavigable

        data object Photo : ContentState, CountableStep, BackNavigable

        /**
         * Carries the question identity, so two attestation steps with different ids are different
         * states, both for stack lookups and for indexOf in proceedFlow.
         */
        data class Attestation(
            val questionId: String,
            val questionIndex: Int
        ) : ContentState, CountableStep, BackNavigable

        /**
         * Set directly by submitPunch when neither an online nor a disconnected punch is allowed;
         * being back-navigable lets the user step back from it.
         */
        data object OfflinePunchNotSupported : ContentState, BackNavigable

        data object Loading : ContentState
    }

    /**
     * Header shown around the content; only CountableStep screens get Single or Multi, and every
     * other screen gets Default.
     */
    sealed interface ContainerState {
        data object Default : ContainerState

        /**
         * Used when the flow has exactly one countable step, so no step counter is shown.
         */
        data class Single(
            val punchType: PunchType,
            val punchTime: String
        ) : ContainerState

        /**
         * Used when there is more than one countable step; stepNumber starts at 1 and is the
         * number of countable screens on the back stack plus one.
         */
        data class Multi(
            val canNavigateBack: Boolean,
            val stepNumber: Int,
            val stepsCount: Int,
            val punchType: PunchType,
            val punchTime: String
        ) : ContainerState
    }

    /**
     * One-off actions for the screen; Error, Success, Enqueued, Discarded, Close and NavigateUp
     * are all sent through exitPunchWorkflow.
     */
    sealed interface UiEvent : PctyUiEvent {

        data object NavigateUp : UiEvent

        data object Close : UiEvent

        data object OpenCameraAccessScreen : UiEvent

        data object TakePhoto : UiEvent

        data class PickCostCenters(
            val items: List<CostCenterLevelItem>,
            val punchType: PunchType
        ) : UiEvent

        data object Discarded : UiEvent

        data class Error(val text: UiText) : UiEvent

        data class Success(val undertone: Undertone, val text: UiText) : UiEvent

        data object Enqueued : UiEvent
    }

    /**
     * Internal so that extension code outside this class can also send events through the same
     * channel.
     */
    internal val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Starts in Loading with the Default header until init chooses the first screen.
     */
    private val _uiState = MutableStateFlow(UiState())

    data class UiState(
        val contentState: ContentState = ContentState.Loading,
        val containerState: ContainerState = ContainerState.Default
    ) {
        // True only for a Multi header whose flag is set, which needs something back-navigable on
        // the stack.
        val canNavigateBack = (containerState as? ContainerState.Multi)?.canNavigateBack == true

        // Closing is blocked only while the punch itself is being submitted.
        val canClose = contentState !is ContentState.PunchProcessing
    }

    val uiState = _uiState.asStateFlow()
    /**
     * Both getters read the repository on every access and throw if the value is null, so they may
     * only be used while a flow is active.
     */
    private val data get() = requireNotNull(punchFlowRepository.data.value)
    private val params get() = requireNotNull(punchFlowRepository.params.value)

    /**
     * Collector of location fixes combined with params; replaced on each requestLocationUpdates
     * and cancelled before submit or exit.
     */
    private var locationJob: Job? = null
    /**
     * Holds earlier countable and back-navigable screens; the top is the screen before the current
     * one.
     */
    private val navigationStack = Stack<ContentState>()
    /**
     * Completed once, by the first location result, with whether the forecasting map step is
     * needed. Later complete calls have no effect, so the first fix decides. proceedFlow waits on
     * it, and resolveStepsCount adds one step once it is true.
     */
    private val isForecastingMapNeeded = CompletableDeferred<Boolean>()

    /**
     * Set when permissions come back without fine location and never cleared here; it changes the
     * permission and forecasting checks and skips the geofence wait.
     */
    private var justSkippedFinePermission = false
    /**
     * Becomes true when the user leaves the forecasting map, or when the geofence check says no
     * map is needed; after that proceedFlow no longer waits on the geofence result.
     */
    private var hasPassedForecaster = false
    /**
     * Set after a SubmitAttestationFailure; getMappedSteps then drops all attestation steps, so
     * the flow can be complete without them.
     */
    private var skipRemainingAttestationQuestions = false

    /**
     * Clears the flow log and starts screen logging before the first screen is set, so the first
     * screen is logged too.
     */
    init {
        punchFlowLogger.clearLog()
        punchFlowLogger.logMessage("Punch Flow initialized")
        collectAndTrackScreenShown()
        launch {
            // Data already present means a flow was started before this ViewModel existed, so it
            // resumes straight into location and step handling; otherwise the user must pick a
            // punch type first.
            if (punchFlowRepository.data.value != null) {
                requestLocationUpdates()
                proceedFlow()
            } else {
                _uiState.update {
                    UiState(
                        contentState = ContentState.TypeSelection,
                        containerState = ContainerState.Default
                    )
                }
            }
        }
    }

    /**
     * Back is ignored on submit screens. If any stack entry is back-navigable it navigates to the
     * top of the stack, and navigateTo then pops that entry. With nothing back-navigable the whole
     * flow exits with NavigateUp.
     */
    override fun onNavigateUp() {
        punchFlowLogger.logButtonTapped("Back")
        if (uiState.value.contentState is SubmitStep) {
            return
        }
        // The loop only checks whether a back-navigable entry exists; whatever it finds, the
        // target is always the stack top.
        for ((_, contentState) in navigationStack.withIndex()) {
            if (contentState is BackNavigable) {
                navigateTo(navigationStack.peek())
                return
            }
        }
        exitPunchWorkflow(UiEvent.NavigateUp)
    }

    /**
     * Tracks a screen-specific analytics event for the current screen; screens without their own
     * event track nothing. In every case the flow then exits.
     */
    override fun onClose() {
        punchFlowLogger.logButtonTapped("Close")
        when (uiState.value.contentState) {
            is ContentState.Photo -> trackAnalyticsActionUseCase(
                PunchFlowPhotoPromptAnalyticsEvent.closeButtonTapped
            )
            is ContentState.LocationPermissions -> trackAnalyticsActionUseCase(
                PunchFlowLocationPermissionsAnalyticsEvent.closeButtonTapped
            )
            is ContentState.LocationProcessing -> trackAnalyticsActionUseCase(
                PunchFlowLocationProcessingAnalyticsEvent.closeButtonTapped
            )
            is ContentState.Note -> trackAnalyticsActionUseCase(
                PunchFlowNoteAnalyticsEvent.closeButtonTapped
            )
            is ContentState.Attestation -> trackAnalyticsActionUseCase(
                PunchFlowPromptAnalyticsEvent.closeButtonTapped
            )
            is ContentState.TypeSelection -> trackAnalyticsActionUseCase(
                PunchFlowTypeSelectionAnalyticsEvent.closeButtonTapped
            )
            is ContentState.LocationForecastingPrompt -> trackAnalyticsActionUseCase(
                PunchFlowLocationForecastingPermissionsAnalyticsEvent.enableButtonTapped
            )
            is ContentState.Loading,
            is ContentState.MockLocation,
            is ContentState.PunchProcessing,
            is ContentState.LocationForecastingMap,
            is ContentState.OfflinePunchNotSupported -> Unit
        }
        exitPunchWorkflow(UiEvent.Close)
    }

    /**
     * A type picked by hand starts a new flow marked as manual.
     */
    override fun onPunchTypeSelected(type: PunchType) {
        launch { initiatePunch(type, isManualPunch = true) }
    }

    /**
     * Missing fine permission sets the skipped flag before the location collector is restarted, so
     * the checks in proceedFlow already see it.
     */
    override fun onLocationPermissionsUpdate(granted: Boolean) {
        if (!locationRepository.isFineGranted()) {
            justSkippedFinePermission = true
        }
        requestLocationUpdates()
        proceedFlow()
    }

    /**
     * Stores the fix as flow data, ends the location-observation trace and re-evaluates the flow.
     * The private overload below handles fixes from the collector.
     */
    override fun onLocationObtained(locationData: LocationData.Available) {
        punchFlowLogger.logMessage("Location obtained: $locationData")
        launch {
            punchFlowRepository.setLocation(
                PunchFlowData.LocationData(
                    latitude = locationData.latitude,
                    longitude = locationData.longitude,
                    accuracy = locationData.accuracy,
                    altitude = locationData.altitude,
                    altitudeAccuracy = locationData.altitudeAccuracy,
                    heading = locationData.heading,
                    speed = locationData.speed
                )
            )
            PerformanceMonitor.completeTrace(Trace.PunchSubmit.LocationObservation)
            proceedFlow()
        }
    }

    /**
     * Ends the location-observation trace so it is not left open while the permission screen is
     * shown.
     */
    override fun onLocationPermissionsMissing() {
        PerformanceMonitor.completeTrace(Trace.PunchSubmit.LocationObservation)
        navigateTo(ContentState.LocationPermissions)
    }

    /**
     * Stores the trimmed note, so a note of only spaces counts as blank in areFlowRequirementsMet;
     * the logged count is of the untrimmed text.
     */
    override fun onNoteUpdate(note: String) {
        punchFlowRepository.setNote(note.trim())
        punchFlowLogger.logMessage("Note updated. Char count: ${note.length}")
        proceedFlow()
    }

    /**
     * Sends the current cost-center selection with the punch type so the picker opens on what is
     * already chosen.
     */
    override fun onShowCostCenters() {
        punchFlowLogger.logScreenShown("Cost Centers")
        launch {
            _uiEvent.send(
                UiEvent.PickCostCenters(
                    items = data.costCenters.currentLaborLevelDetailsList,
                    punchType = data.punchType
                )
            )
        }
    }

    /**
     * Converts the selection to its display text and stores both; it does not call proceedFlow, so
     * the current screen stays.
     */
    fun onCostCentersSave(costCenters: List<CostCenterLevelItem>) {
        launch {
            val costCentersDisplayText = getCostCentersDisplayTextUseCase(costCenters)
            punchFlowLogger.logMessage("Cost Centers saved with code: $costCentersDisplayText selected: $costCenters")
            punchFlowRepository.setCostCenters(
                PunchFlowData.CostCenters(
                    currentLaborLevelDisplayString = costCentersDisplayText,
                    currentLaborLevelDetailsList = costCenters
                )
            )
        }
    }

    override fun onNavigateToCamera() {
        punchFlowLogger.logScreenShown("Camera")
        launch {
            _uiEvent.send(UiEvent.TakePhoto)
        }
    }

    override fun onNavigateToCameraAccessScreenRequest() {
        punchFlowLogger.logScreenShown("Camera Access")
        launch {
            _uiEvent.send(UiEvent.OpenCameraAccessScreen)
        }
    }

    /**
     * Stores the photo and moves on; areFlowRequirementsMet checks that it is not null when a
     * photo is required.
     */
    override fun onPhotoUpdate(photoUri: Uri) {
        punchFlowLogger.logMessage("Photo Uri updated: $photoUri")
        punchFlowRepository.setPhoto(photoUri)
        proceedFlow()
    }

    override fun onAttestationSuccess() {
        punchFlowLogger.logMessage("Attestation question answered successfully")
        proceedFlow()
    }

    /**
     * Only a SubmitAttestationFailure lets the flow continue, with the remaining questions
     * dropped. Any other failure, null included, exits with its message as an error, or an empty
     * string when there is none.
     */
    override fun onAttestationFailure(failure: Throwable?) {
        if (failure is SubmitAttestationFailure) {
            skipRemainingAttestationQuestions = true
            punchFlowLogger.logMessage("Attestation question answer failed, skipping to submit")
            Logger.warning(
                "PunchFlowViewModel#onAttestationAnswer api call failed, skipping to submit",
                LogCategory.PunchV2
            )
            proceedFlow()
        } else {
            exitPunchWorkflow(
                event = UiEvent.Error(
                    text = UiText.DynamicString(failure?.message ?: "")
                )
            )
        }
    }

    override fun onLocationForecastingOptionSelected() {
        proceedFlow()
    }

    /**
     * Marks the forecasting step as passed so proceedFlow does not wait on the geofence check
     * again.
     */
    override fun onLocationForecastingNextClick() {
        hasPassedForecaster = true
        proceedFlow()
    }

    fun onResume() {
        punchFlowLogger.logMessage("Punch Flow resumed on ${_uiState.value.contentState}")
    }

    fun onPauseOrDispose() {
        punchFlowLogger.logMessage("Punch Flow paused or disposed from ${_uiState.value.contentState}")
    }

    /**
     * Starts a flow in the repository. On success it starts location updates and picks the first
     * screen. On failure it tracks analytics and exits with an error text.
     */
    private suspend fun initiatePunch(punchType: PunchType, isManualPunch: Boolean) {
        Logger.debug(
            "PunchFlowViewModel#initiatePunch: punchType = $punchType, isManualPunch = $isManualPunch",
            LogCategory.Punch
        )
        val result = punchFlowRepository.initiate(
            type = punchType,
            isManual = isManualPunch
        )
        if (result.isSuccess) {
            Logger.debug("PunchFlowViewModel#initiatePunch()", LogCategory.Punch)
            requestLocationUpdates()
            proceedFlow()
        }
        // The error text is the no-internet string for NoInternetConnectionError, otherwise the
        // exception's error message, and the generic punch error when there is none.
        result.exceptionOrNull()?.let { exception ->
            trackAnalyticsActionUseCase(
                PunchSubmitAnalyticsEvent.createPunchUpdateFailed(
                    punchType = punchType,
                    message = exception.localizedMessage ?: exception.message,
                    preciseLocation = resolvePreciseLocation()
                )
            )
            val error = when (exception) {
                is NoInternetConnectionError -> UiText.StringResource(
                    com.brivivio.zalratra.corepresentation.R.string.no_internet_connection
                )

                else -> exception.getErrorMessage()?.let { message ->
                    UiText.DynamicString(message)
                } ?: UiText.StringResource(
                    R.string.my_brivivio_punch_error
                )
            }
            exitPunchWorkflow(
                UiEvent.Error(
                    text = error
                )
            )
        }
    }

    /**
     * Cancelling the previous collector first keeps a single collector running. combine runs again
     * whenever a new fix or a new non-null params value arrives, each time with the latest of
     * both.
     */
    private fun requestLocationUpdates() {
        Logger.info("PunchFlowViewModel#requestLocationUpdates", LogCategory.Punch)
        locationJob?.cancel()
        locationJob = locationRepository.locationData
            .combine(punchFlowRepository.params.filterNotNull(), ::onLocationObtained)
            .launchIn(viewModelScope)
    }

    private suspend fun cancelLocationJob() {
        Logger.info("PunchFlowViewModel#cancelLocationJob", LogCategory.Punch)
        locationJob?.cancelAndJoin()
        locationJob = null
    }

    /**
     * Handles each combined fix for the collector. A mock fix, when location is required, sends
     * the user to the MockLocation screen. Otherwise a real fix is stored and the one-shot
     * deferred is completed.
     */
    private fun onLocationObtained(
        location: LocationData,
        params: PunchFlowParams
    ) {
        Logger.debug("PunchFlowViewModel#onLocation: $location", LogCategory.Punch)
        if (params.isLocationRequired && isMockLocationDetected(location)) {
            punchFlowLogger.logMessage("Location mocked.")
            navigateTo(ContentState.MockLocation)
            return
        }
        if (location is LocationData.Available) {
            punchFlowLogger.logMessage("Location obtained: $location")
            punchFlowRepository.setLocation(
                PunchFlowData.LocationData(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    accuracy = location.accuracy,
                    altitude = location.altitude,
                    altitudeAccuracy = location.altitudeAccuracy,
                    heading = location.heading,
                    speed = location.speed
                )
            )
            // With a geofence check the map is needed when the fix lies outside the geofences;
            // without one it is never needed.
            if (params.shouldEvaluateGeofence) {
                val isLocationValid = location.isValid(params.geofences)
                isForecastingMapNeeded.complete(!isLocationValid)
                Logger.info(
                    "Location is ${if (isLocationValid) "" else "not"} valid: $location",
                    LogCategory.Punch
                )
            } else {
                isForecastingMapNeeded.complete(false)
            }
        } else {
            // No fix available: the map is needed exactly when a geofence check was asked for,
            // since nothing could be verified.
            isForecastingMapNeeded.complete(params.shouldEvaluateGeofence)
            punchFlowLogger.logMessage("Location unavailable: $location")
        }
    }

    /**
     * Called only from proceedFlow once every requirement is met. It ends in exitPunchWorkflow,
     * except when punching is not allowed, where it shows OfflinePunchNotSupported instead.
     */
    private fun submitPunch() {

        // Copies taken now, because the getters read the repository on every access and throw once
        // its value is null.
        val data = data
        val params = params

        punchFlowLogger.logMessage("Submitting punch")

        Logger.debug("PunchFlowViewModel#submitPunch: $data", LogCategory.Punch)
        launch {
            // The location collector is stopped and joined before submitting, so no more fixes
            // change the data being sent.
            cancelLocationJob()

            // first() takes only the current answer of the allowance flow and does not keep
            // listening.
            val isPunchAllowed = isPunchOnlineOrDisconnectedPunchAllowedUseCase().first()
            if (!isPunchAllowed) {
                // Neither an online nor a disconnected punch is allowed right now.
                _uiState.update {
                    it.copy(
                        contentState = ContentState.OfflinePunchNotSupported
                    )
                }
                return@launch
            }

            // Tracking runs, and is awaited, before the result becomes a UI event.
            val result = punchFlowRepository.submitPunch()
            trackResult(result, data.punchType, params.localPunchType)

            // Maps each result to the exit event. Success text joins the localized punch time and
            // any server messages with blank lines; for example, a time and one message give
            // "time\n\nmessage".
            val uiEvent = when (result) {
                is AddPunchResult.Expired -> UiEvent.Error(UiText.StringResource(R.string.punch_not_allowed_in_disconnected_mode))
                is AddPunchResult.Forbidden -> UiEvent.Error(UiText.StringResource(R.string.punch_not_allowed_in_offline_mode))
                is AddPunchResult.Scheduled -> UiEvent.Enqueued
                is AddPunchResult.Error -> {
                    UiEvent.Error(
                        text = UiText.StringResource(R.string.my_brivivio_punch_error)
                    )
                }

                is AddPunchResult.Fail -> {
                    UiEvent.Error(
                        text = UiText.DynamicString(result.message)
                    )
                }

                is AddPunchResult.Success -> {
                    // The review request runs in its own coroutine so the success event does not
                    // wait for it.
                    launch {
                        submitPunchReviewRequest()
                    }
                    UiEvent.Success(
                        undertone = result.undertone,
                        text = UiText.StringResource(
                            R.string.punch_complete,
                            UiText.StringResource(data.punchType.stringResource),
                            UiText.DynamicString(
                                buildList {
                                    add(params.getLocalizedPunchTime(result.punchTime))
                                    addAll(result.messages)
                                }.joinToString("\n\n")
                            )
                        )
                    )
                }
            }

            exitPunchWorkflow(event = uiEvent)
        }
    }

    /**
     * On success it awaits the refreshes, then tracks success, plus a forecasting mismatch when
     * geofence messages came back. On fail or error it tracks the failure, and Forbidden or
     * Expired are not tracked. Scheduled punches track the offline reason for local types and
     * refresh the offline state.
     */
    private suspend fun trackResult(result: AddPunchResult, punchType: PunchType, localPunchType: LocalPunchType) {
        when (result) {
        is AddPunchResult.Success -> {
            // The four updates run at the same time inside coroutineScope, so all must finish, and
            // a failure in one cancels the others and is rethrown here.
            coroutineScope {
                listOf(
                    async { trackRefreshPunchState() },
                    async { invalidateActivities() },
                    async { invalidateMissedPunches() },
                    async { trackRefreshMissedPunchCount() }
                ).awaitAll()
            }

            // The tracked message joins the success message and the extra messages with blank
            // lines, like the text shown to the user.
            trackAnalyticsActionUseCase(
                PunchSubmitAnalyticsEvent.createPunchUpdateSuccess(
                    message = buildList {
                        add(result.successMessage)
                        addAll(result.messages)
                    }.joinToString("\n\n"),
                    punchType = punchType,
                    preciseLocation = resolvePreciseLocation()
                )
            )

            if (result.containsErrorGeofenceMessages) {
                trackDifferentLocationForecastingResult()
            }
        }

        is AddPunchResult.Fail -> {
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

        is AddPunchResult.Forbidden,
        is AddPunchResult.Expired -> {
            // Not tracked.
        }

        is AddPunchResult.Scheduled -> {
            when (localPunchType) {
                LocalPunchType.Disconnected -> {
                    trackAnalyticsActionUseCase(PunchOfflineAnalyticsEvent.createOfflinePunchSubmitted(offlineReason = "Device offline"))
                }

                LocalPunchType.Offline -> {
                    trackAnalyticsActionUseCase(PunchOfflineAnalyticsEvent.createOfflinePunchSubmitted(offlineReason = "Server offline"))
                }

                LocalPunchType.Online -> {}
            }
            // Refreshes the offline state for every scheduled punch, whatever its local type.
            refreshOfflinePunchStateUseCase(punchType)
        }
        }
    }

    /**
     * Called after the server reported a geofence problem. It tracks an event only when a stored
     * location exists, geofences are configured and the local check puts the location inside them,
     * so the local result differs from the server's.
     */
    private fun trackDifferentLocationForecastingResult() {
        data.location?.let { location ->
            params.geofences.takeIf { it.isNotEmpty() }?.let { geofences ->
                val latLng = LatLng(location.latitude, location.longitude)
                if (location.isValidPunchFlowData(geofences)) {
                    trackAnalyticsActionUseCase(
                        PunchSubmitAnalyticsEvent.createLocationForecastingResultsDifferentFromApi(
                            coordinates = latLng.toString(),
                            rangeInfo = LocationRangeInfo.InRange
                        )
                    )
                }
            }
        }
    }

    /**
     * The single exit path for every outcome. Logging and trace completion happen right away,
     * while location stop, repository release and the event send run in a coroutine in that order.
     */
    private fun exitPunchWorkflow(event: UiEvent) {
        punchFlowLogger.logMessage("Exiting punch workflow with event: $event")
        punchFlowLogger.submitLog()
        Logger.info("PunchFlowViewModel#exitPunchWorkflow: $event", LogCategory.Punch)
        // The event is sent only after the collector is joined and the repository released.
        launch {
            cancelLocationJob()
            punchFlowRepository.release()
            launch { _uiEvent.send(event) }
        }
        // Traces are completed only if a punch-submit trace was started, which updateTraces does
        // on the processing screens.
        if (PerformanceMonitor.findTraces(Trace.PunchSubmit).isNotEmpty()) {
            PerformanceMonitor.completeTrace(Trace.PunchSubmit.LocationObservation)
            PerformanceMonitor.completeTrace(Trace.PunchSubmit)
        }
    }

    /**
     * Delegates to the use case with whether location is required and whether fine location was
     * skipped.
     */
    private suspend fun shouldShowPermission() = shouldShowLocationPermissionUseCase(
        isLocationRequired = params.isLocationRequired,
        wasFineLocationSkipped = justSkippedFinePermission
    )

    /**
     * Met when location is not required, or when a fix has been stored.
     */
    private fun isLocationRequirementMet() = when {
        params.isLocationRequired -> data.location != null
        else -> true
    }

    /**
     * True only when every mapped step has been visited and any required note is not blank and any
     * required photo is set.
     */
    private fun areFlowRequirementsMet(): Boolean {
        if (hasPassedAllSteps()) {
            if (params.isNoteRequired && data.note.isNullOrBlank()) {
                return false
            } else if (params.isPhotoRequired && data.photo == null) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Visited steps are the stack plus the current screen if it is countable; otherwise null is
     * added, which does not match any step. Steps dropped by skipRemainingAttestationQuestions are
     * not required.
     */
    private fun hasPassedAllSteps() = navigationStack.toList().plus(
        uiState.value.contentState.takeIf { it is CountableStep }
    ).containsAll(getMappedSteps())

    /**
     * Reports a mock fix only while FeatureFlag.MockLocation is disabled; with the flag enabled
     * this always returns false.
     */
    private fun isMockLocationDetected(locationData: LocationData): Boolean {
        return when {
            !isFeatureFlagEnabledUseCase(FeatureFlag.MockLocation) -> {
                (locationData as? LocationData.Available)?.isMock == true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Null when the location provider is off or no location permission is granted; otherwise
     * whether fine location is granted.
     */
    private fun resolvePreciseLocation(): Boolean? {
        val fineGranted = locationRepository.isFineGranted()
        return when {
            locationRepository.isProviderEnabled() &&
                locationRepository.isAnyGranted() -> fineGranted

            else -> null
        }
    }

    /**
     * Picks the next screen from the current state, checking in order: flow gone, permission
     * screen, forecasting prompt, geofence wait, unvisited steps, missing location, and finally
     * submit. Earlier checks take priority, so for example a missing permission is handled before
     * any step.
     */
    private fun proceedFlow() {
        launch {
            // A flow already released, for example after exit, has no data; the flow exits with
            // Discarded instead of reading the getters, which would throw.
            if (punchFlowRepository.data.value == null) {
                Logger.error(
                    "PunchFlowViewModel#proceedFlow reached without active flow!",
                    LogCategory.Punch
                )
                exitPunchWorkflow(UiEvent.Discarded)
                return@launch
            }

            val state = uiState.value.contentState

            when {
                shouldShowPermission() -> {
                    navigateTo(ContentState.LocationPermissions)
                }

                shouldShowLocationForecastingPrompt() -> {
                    navigateTo(ContentState.LocationForecastingPrompt)
                }

                (!justSkippedFinePermission || locationRepository.isFineGranted()) && !hasPassedForecaster && params.isLocationRequired -> {
                    // Reached when location is required, the forecaster has not been passed, and
                    // fine location was not skipped or is granted. The Loading screen stays until
                    // the first location result completes the deferred; with no map needed it
                    // marks the forecaster passed and runs again.
                    navigateTo(ContentState.Loading)
                    // wait until geofence validation will be done
                    when (val isMapNeeded = isForecastingMapNeeded.await()) {
                        true -> navigateTo(ContentState.LocationForecastingMap)
                        false -> {
                            hasPassedForecaster = true
                            proceedFlow()
                        }
                    }
                }

                // Moves to the step after the current screen in the mapped list. A screen not in
                // the list, such as Loading or the map, gives index -1 and so the first step; with
                // steps [Note, Photo], Loading leads to Note and Note leads to Photo.
                !areFlowRequirementsMet() -> {
                    navigateTo(getMappedSteps()[getMappedSteps().indexOf(state) + 1])
                }

                // All steps done but no fix yet when one is required; the processing screen waits,
                // and a later fix calls proceedFlow again.
                !isLocationRequirementMet() -> {
                    navigateTo(ContentState.LocationProcessing)
                    updateTraces()
                }

                else -> {
                    // Everything is met: the screen and traces are set before submitPunch so the
                    // submit runs under PunchProcessing.
                    navigateTo(ContentState.PunchProcessing)
                    updateTraces()
                    submitPunch()
                }
            }
        }
    }

    /**
     * Updates the back stack and then the state, because the header is derived from the updated
     * stack. Moving to the same screen still rebuilds the header and only skips the log line.
     */
    private fun navigateTo(contentState: ContentState) {
        val currentContentState = uiState.value.contentState
        if (contentState != currentContentState) {
            Logger.verbose(
                "PunchFlowViewModel#navigateTo(): $contentState",
                LogCategory.Punch
            )
        }
        // Going back to a screen already on the stack pops entries up to and including it; the
        // screen being left is not pushed. For example, with stack [Note] while on Photo, going to
        // Note leaves the stack empty and shows Note.
        if (contentState is BackNavigable && contentState in navigationStack) {
            while (navigationStack.pop() != contentState) { /* pop everything up to and including the target step */
            }
        } else if (currentContentState is CountableStep || currentContentState is BackNavigable) {
            // The check against the top avoids pushing the same screen twice when proceedFlow
            // moves from a screen to itself.
            if (navigationStack.peekOrNull() != currentContentState) {
                navigationStack.push(currentContentState)
            }
        }
        _uiState.update {
            it.copy(
                contentState = contentState,
                containerState = resolveContainerState(contentState)
            )
        }
    }

    /**
     * Stack.peek throws on an empty stack, so this returns null instead.
     */
    private fun <T> Stack<T>.peekOrNull(): T? = if (isEmpty()) null else peek()

    private suspend fun shouldShowLocationForecastingPrompt() =
        shouldShowLocationForecastingPromptUseCase(
            isLocationRequired = params.isLocationRequired,
            wasFineLocationSkipped = justSkippedFinePermission
        )

    /**
     * Countable screens get Single for a one-step flow and Multi for more; everything else gets
     * Default. For example, 2 params steps plus a needed map give 3, and with one countable entry
     * on the stack the header reads step 2 of 3.
     */
    private fun resolveContainerState(contentState: ContentState): ContainerState {
        return when {
            contentState is CountableStep && resolveStepsCount() == 1 -> {
                ContainerState.Single(
                    punchType = data.punchType,
                    punchTime = params.getLocalizedPunchTime(data.punchTime)
                )
            }

            contentState is CountableStep && resolveStepsCount() > 1 -> {
                ContainerState.Multi(
                    canNavigateBack = navigationStack.any { it is BackNavigable },
                    stepNumber = navigationStack.count { it is CountableStep } + 1,
                    stepsCount = resolveStepsCount(),
                    punchType = data.punchType,
                    punchTime = params.getLocalizedPunchTime(data.punchTime)
                )
            }

            else -> {
                ContainerState.Default
            }
        }
    }

    /**
     * Configured steps plus one while the deferred is completed with true; before completion the
     * map is not counted.
     */
    private fun resolveStepsCount() =
        params.steps.size + if (isForecastingMapNeeded.isCompleted && isForecastingMapNeeded.getCompleted()) 1 else 0

    /**
     * Starts the root punch-submit trace on the first processing screen only, and a
     * location-observation child trace each time location processing is shown.
     */
    private fun updateTraces(
        contentState: ContentState = uiState.value.contentState
    ) {
        val isNotInProgress = PerformanceMonitor.findTraces(Trace.PunchSubmit).isEmpty()
        val isLoading =
            contentState is ContentState.LocationProcessing || contentState is ContentState.PunchProcessing
        if (isNotInProgress && isLoading) {
            PerformanceMonitor.startTraces(Trace.PunchSubmit)
        }
        if (contentState is ContentState.LocationProcessing) {
            PerformanceMonitor.startTraces(
                Trace.PunchSubmit.LocationObservation,
                parent = Trace.PunchSubmit
            )
        }
    }

    /**
     * Turns configured steps into screens in their configured order; attestation questions are
     * left out once skipRemainingAttestationQuestions is set.
     */
    private fun getMappedSteps(): List<ContentState> {
        return params.steps.mapNotNull { step ->
            when (step) {
                is PunchFlowStep.Note -> ContentState.Note
                is PunchFlowStep.Photo -> ContentState.Photo
                is PunchFlowStep.AttestationQuestion -> {
                    if (skipRemainingAttestationQuestions) {
                        null
                    } else {
                        ContentState.Attestation(
                            questionId = step.questionId,
                            questionIndex = step.questionIndex
                        )
                    }
                }
            }
        }
    }

    /**
     * Logs each screen once per change of contentState, adding step position and back availability
     * for Multi headers; header-only changes are not logged.
     */
    private fun collectAndTrackScreenShown() {
        _uiState.distinctUntilChangedBy {
            it.contentState
        }.onEach { state ->
            punchFlowLogger.logScreenShown(
                "${state.contentState}${
                    state.containerState.let {
                        if (it is ContainerState.Multi) {
                            " (${it.stepNumber}/${it.stepsCount}) | Can navigate back: ${it.canNavigateBack}"
                        } else ""
                    }
                }"
            )
        }.launchIn(viewModelScope)
    }

    companion object {
        /**
         * Four seconds, as a kotlin.time Duration.
         */
        val IN_APP_REVIEW_AFTER_PUNCH_SUCCESS_DELAY = 4.toDuration(DurationUnit.SECONDS)
    }
}
