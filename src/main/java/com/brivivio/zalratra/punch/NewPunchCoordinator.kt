package com.brivivio.zalratra.punch

import android.net.Uri
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.brivivio.zalratra.base.logging.LogCategory.Punch
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.EmergencyModeErrorResult
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.IsMockLocationEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.camera.CameraScreen
import com.brivivio.zalratra.corepresentation.navigation.NavigatorDelegate
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.GpsState
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.domain.model.PromptUi
import com.brivivio.zalratra.punch.domain.model.PunchMessage
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.PunchStep
import com.brivivio.zalratra.punch.domain.model.PunchWorkflowState
import com.brivivio.zalratra.punch.domain.model.QuestionUi
import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowCameraAnalyticsEvent
import com.brivivio.zalratra.punch.domain.model.analytics.PunchSubmitAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.AddPunchUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetCostCentersDisplayTextUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punch.domain.usecases.InitiatePunchUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsTlmHealthyUseCase
import com.brivivio.zalratra.punch.domain.usecases.RefreshOfflinePunchStateUseCase
import com.brivivio.zalratra.punch.domain.usecases.RequestGpsStateUseCase
import com.brivivio.zalratra.punch.domain.usecases.SaveRecentCostCentersUseCase
import com.brivivio.zalratra.punch.domain.usecases.UpdateClockOutTimestampUseCase
import com.brivivio.zalratra.punch.screens.costcenter.CostCentersAssignScreen
import com.brivivio.zalratra.punch.screens.costcenter.CostCentersOverviewScreen
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.PunchMessageUi
import com.brivivio.zalratra.punch.screens.model.mapToUi
import com.brivivio.zalratra.punch.screens.punchlocation.PunchLocationPermissionsScreen
import com.brivivio.zalratra.punch.screens.punchlocation.PunchLocationProcessingScreen
import com.brivivio.zalratra.punch.screens.punchlocation.PunchMockLocationScreen
import com.brivivio.zalratra.punch.screens.punchnote.PunchNoteScreen
import com.brivivio.zalratra.punch.screens.punchphoto.PhotoPromptScreen
import com.brivivio.zalratra.punch.screens.punchprompts.PromptScreenContainer
import com.brivivio.zalratra.punch.screens.punchtype.PunchTypeSelectionScreen
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A coordinator for managing punch workflow in the application.
 * Coordinates different steps of the punch workflow including location checks,
 * photo capture, note taking, and submission.
 *
 * @property parentRoute The parent route that initiated this coordinator
 * @property mobilePolicy Current punch policy configuration
 */
// Ignoring warnings for injected parameters
@Suppress("LongParameterList")
class NewPunchCoordinator(
    private val parentRoute: String,
    private val mobilePolicy: MobilePolicyResponse,
    private val punchStateData: PunchState,
    private val requestGpsStateUseCase: RequestGpsStateUseCase,
    private val navigatorDelegate: NavigatorDelegate,
    private val initiatePunchUseCase: InitiatePunchUseCase,
    private val updateClockOutTimeStampUseCase: UpdateClockOutTimestampUseCase,
    private val addPunchUseCase: AddPunchUseCase,
    private val refreshOfflinePunchStateUseCase: RefreshOfflinePunchStateUseCase,
    private val saveRecentCostCentersUseCase: SaveRecentCostCentersUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getCostCentersDisplayTextUseCase: GetCostCentersDisplayTextUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val isTlmHealthyUseCase: IsTlmHealthyUseCase,
    private val isMockLocationEnabledUseCase: IsMockLocationEnabledUseCase,
    private val getLocationPermissionRequestedUseCase: GetLocationPermissionRequestedUseCase,
    private val punchRepository: PunchRepository,
    private val locationRepository: LocationRepository
) {
    /**
     * Flag to track if mock location screen is currently being displayed
     */
    private var isMockLocationScreenDisplaying = false

    /**
     * Flag to determine if fine location check should be skipped
     */
    var skipFineLocation = false

    // GPS state management
    private val gpsState = MutableStateFlow<GpsState?>(null)
    private val lastAvailableGpsState = MutableStateFlow<GpsState.Available?>(null)
    private var locationJob: Job? = null

    // Coroutine scope for managing coroutines within this coordinator
    private val coroutineScope = MainScope()

    // Punch event and state management
    private val _punchWorkflowEvent = Channel<PunchEvent>()
    /**
     * Channel() is a rendezvous channel, so each send suspends until a collector takes the event.
     * Each event reaches only one collector.
     */
    val punchWorkflowEvent: Flow<PunchEvent> = _punchWorkflowEvent.receiveAsFlow()
    val _punchWorkflowState = MutableStateFlow<PunchWorkflowState?>(null)
    val punchWorkflowState: StateFlow<PunchWorkflowState?> = _punchWorkflowState

    /**
     * Cost center edits are staged here and copied into the workflow state only on Done.
     * Dismissing the screen discards them.
     */
    private val temporaryLaborLevels = MutableStateFlow<List<CostCenterLevelItem>>(emptyList())

    data class PunchParams(
        val punchType: PunchState.PunchTypeCode,
        val isManualPunch: Boolean = false
    )
    private val isOnlinePunch: Boolean
        get() = _punchWorkflowState.value?.localPunchType == LocalPunchType.Online

    private lateinit var punchParams: PunchParams

    /**
     * Location is required only for online punches, and only when the policy asks for it.
     */
    private val isLocationRequired: Boolean
        get() = isOnlinePunch && mobilePolicy.isLocationRequired

    // Checks if mock location is enabled system-wide
    private val isMockLocationEnabled: Boolean
        get() = isMockLocationEnabledUseCase()

    // Checks if photo capture is required
    private val isPhotoRequired: Boolean
        get() = isOnlinePunch && mobilePolicy.photoValidationType.isRequired()

    // Checks if questions need to be answered
    private val areQuestionsRequired: Boolean
        get() = isOnlinePunch && questionsCount > 0

    // Returns the number of questions for the current punch type
    private val questionsCount: Int
        get() {
            // Reads punchParams, so this throws if accessed before initiatePunch(PunchParams) has
            // run.
            val prompt = punchStateData.prompt
            return getPromptQuestionsForPunchType(prompt, punchParams.punchType).size
        }


    /**
     * Initializes the punch workflow by showing the initial screen.
     */
    suspend fun initiatePunch() {
        // Without parameters, the flow starts at type selection. Choosing a type restarts it
        // through initiatePunch(PunchParams).
        showTypeSelection()
    }

    /**
     * Initiates punch with specified parameters
     */
    suspend fun initiatePunch(punchParams: PunchParams) {
        Logger.debug("NewPunchCoordinator#initiatePunch: $punchParams", Punch)
        // Reset on every new punch so that a fine-location refusal from an earlier punch does not
        // suppress the permission screen.
        skipFineLocation = false
        _punchWorkflowEvent.send(PunchEvent.Initiating)
        // Stored before the use case runs because the error path and every later step read
        // punchParams. Any read before this point throws, since the property is lateinit.
        this.punchParams = punchParams
        initiatePunchUseCase(punchParams.punchType, punchParams.isManualPunch).onSuccess {
            onInitiatePunchSuccess(it)
        }.onFailure { error ->
            with(_punchWorkflowEvent) {
                send(
                    PunchEvent.Error(
                        error,
                        parentRoute,
                        resolvePreciseLocation(),
                        punchParams.punchType
                    )
                )
                // The collector receives the Error event first and then Exiting from
                // exitPunchWorkflow.
                exitPunchWorkflow()
            }
        }
    }

    /**
     * Handles successful punch initiation by showing the next step.
     */
    private suspend fun onInitiatePunchSuccess(punchWorkflowStateUi: PunchWorkflowState) {
        Logger.debug("NewPunchCoordinator#onInitiatePunchSuccess: $punchWorkflowStateUi", Punch)
        // The state must be published before the next step is computed, because isOnlinePunch and
        // the location, photo and question checks all read it.
        _punchWorkflowState.emit(punchWorkflowStateUi)
        requestLocationUpdates()
        showNextStep(PunchStep.NotStarted)
    }

    private suspend fun showTypeSelection() {
        navigatorDelegate.openBottomSheet {
            PunchTypeSelectionScreen(
                injector = it,
                onNext = { punchType ->
                    coroutineScope.launch { initiatePunch(PunchParams(punchType)) }
                },
                onClose = { exitPunchWorkflow() }
            )
        }
    }

    /**
     * Displays the mock location detection screen.
     */
    private suspend fun showMockLocation() {
        // Set before navigating so that GPS updates stop changing gpsState while the screen is
        // shown.
        isMockLocationScreenDisplaying = true
        trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationMocked)
        navigatorDelegate.navigate {
            PunchMockLocationScreen(
                injector = it,
                onCloseClick = {
                    isMockLocationScreenDisplaying = false
                    exitPunchWorkflow()
                },
                onNavigateUp = {
                    isMockLocationScreenDisplaying = false
                    coroutineScope.launch { showNextStep(PunchStep.MockLocation) }
                }
            )
        }
    }

    /**
     * Displays the location permission request screen.
     * @param currentStep The current step in the punch workflow
     */
    private suspend fun showLocationPermission(currentStep: PunchStep) {
        navigatorDelegate.navigate {
            PunchLocationPermissionsScreen(
                injector = it,
                onPermissionGranted = { coroutineScope.launch { showNextStep(currentStep) } },
                onPermissionSkipped = {
                    skipFineLocation = true
                    coroutineScope.launch { showNextStep(currentStep) }
                },
                onClose = { exitPunchWorkflow() }
            )
        }
    }

    /**
     * Displays the note entry screen.
     */
    private suspend fun showNote() {
        navigatorDelegate.navigate {
            PunchNoteScreen(
                injector = it,
                onContinueButtonClick = { note ->
                    _punchWorkflowState.update { state -> state?.copy(note = note) }
                    coroutineScope.launch { showNextStep(PunchStep.Note) }
                },
                onClose = { exitPunchWorkflow() },
                onShowCostCenters = { coroutineScope.launch { showCostCenters() } }
            )
        }
    }

    /**
     * Displays the screen for choosing temporary cost centers.
     *
     * This function sets the current labor level details into a temporary holding state
     * before navigating to the cost center selection screen.
     */
    private suspend fun showCostCenters() {
        // Seeds the staging list from the current state, or an empty list when no state exists.
        temporaryLaborLevels.emit(_punchWorkflowState.value?.currentLaborLevelDetailsList.orEmpty())
        navigatorDelegate.navigate {
            CostCentersOverviewScreen(
                injector = it,
                selectedCostCenterLevels = temporaryLaborLevels.collectAsState().value,
                onCostCenterLevelClick = { costCenter ->
                    coroutineScope.launch { showCostCentersAssign(costCenter) }
                },
                onSaveButtonClick = {
                    _punchWorkflowState.update { state ->
                        state?.copy(currentLaborLevelDetailsList = temporaryLaborLevels.value)
                    }
                    coroutineScope.launch { navigatorDelegate.popBackStack() }
                },
                onBackButtonClick = { coroutineScope.launch { navigatorDelegate.popBackStack() } },
                onCloseButtonClick = { coroutineScope.launch { navigatorDelegate.popBackStack() } },
            )
        }
    }

    /**
     * Displays the screen for assigning a selected cost center.
     *
     * @param costCenter The selected [CostCenterLevelItem] to assign.
     */
    private suspend fun showCostCentersAssign(costCenter: CostCenterLevelItem) {
        navigatorDelegate.navigate {
            CostCentersAssignScreen(
                injector = it,
                costCenterLevel = costCenter,
                onSaveButtonClick = { assigned ->
                    temporaryLaborLevels.update { levels ->
                        levels.map { level -> if (level == costCenter) assigned else level }
                    }
                    coroutineScope.launch { navigatorDelegate.popBackStack() }
                },
                onBackButtonClick = { coroutineScope.launch { navigatorDelegate.popBackStack() } },
                onCloseButtonClick = { coroutineScope.launch { navigatorDelegate.popBackStack() } },
            )
        }
    }

    /**
     * Displays the photo capture screen.
     */
    private suspend fun showCamera() {
        navigatorDelegate.navigate {
            // Clears any previous photo the first time this screen enters composition.
            LaunchedEffect(Unit) { _punchWorkflowState.update { state -> state?.copy(photoUri = null) } }
            PhotoPromptScreen(
                injector = it,
                onTakePhotoButtonClick = { coroutineScope.launch { takePhoto() } },
                onClose = { exitPunchWorkflow() },
                onNavigateUp = { coroutineScope.launch { navigatorDelegate.navigateUp() } }
            )
        }
    }

    /**
     * Opens the camera for taking photos.
     */
    private suspend fun takePhoto() {
        navigatorDelegate.navigate {
            // Clears the photo when the camera opens, so a retake never keeps the old URI.
            LaunchedEffect(Unit) { _punchWorkflowState.update { state -> state?.copy(photoUri = null) } }
            CameraScreen(
                isFrontCamera = true,
                onUsePhotoButtonClick = { uri, _ -> coroutineScope.launch { onPhotoTaken(uri) } },
                onCameraPreviewError = { coroutineScope.launch { navigatorDelegate.popBackStack() } },
            )
        }
    }

    /**
     * Opens the camera with callbacks that track the user's actions; a used photo is saved in the
     * background.
     */
    fun takePhoto(
        showCamera: (onUsePhoto: (Uri) -> Unit, onTakePhoto: () -> Unit, onRetake: () -> Unit) -> Unit,
    ) {
        // Arguments are positional: onUsePhoto, onTakePhoto, onRetake. The last two share one
        // type, so swapping them still compiles but logs the wrong event.
        showCamera(
            { photoUri ->
                trackAnalyticsActionUseCase(
                    action = PunchFlowCameraAnalyticsEvent.usePhotoButtonTapped
                )

                // The save is launched in coroutineScope, so this callback returns without
                // waiting, and the tap is already tracked even if saving fails.
                coroutineScope.launch {
                    onPhotoTaken(photoUri)
                }
            },
            {
                trackAnalyticsActionUseCase(
                    action = PunchFlowCameraAnalyticsEvent.takePhotoButtonTapped
                )
            },
            {
                trackAnalyticsActionUseCase(
                    action = PunchFlowCameraAnalyticsEvent.retakeButtonTapped
                )
            },
        )
    }

    /**
     * Handles the result from the camera screen.
     * @param photoUri The URI of the captured photo
     */
    private suspend fun onPhotoTaken(photoUri: Uri) {
        // Close the camera screen before storing the photo and advancing, so the next screen
        // replaces the photo prompt.
        navigatorDelegate.popBackStack()
        _punchWorkflowState.update { it?.copy(photoUri = photoUri) }
        showNextStep(PunchStep.Camera)
    }

    /**
     * Displays the prompt screen.
     */
    private suspend fun showQuestions() {
        navigatorDelegate.navigate {
            PromptScreenContainer(
                injector = it,
                onNext = { answers ->
                    saveQuestionAnswers(answers)
                    showNextStep(PunchStep.Questions)
                },
                onClose = { exitPunchWorkflow() },
                onNavigateUp = { navigatorDelegate.navigateUp() }
            )
        }
    }

    /**
     * Resolves provided questions answers to their respective question IDs
     * inside [PunchWorkflowState.promptQuestions]. PunchWorkflowState is
     * used for the final request build with [AddPunchUseCase].
     *
     * @param answerIds Map of question IDs to their selected answer IDs.
     */
    private fun saveQuestionAnswers(answerIds: Map<Int, Int>) {
        // Questions with no entry in the map get a null answerId, so a partial map clears earlier
        // answers for the missing questions.
        _punchWorkflowState.update {
            it?.copy(
                promptQuestions = it.promptQuestions.map { question ->
                    question.copy(selectedAnswerId = answerIds[question.questionId])
                }
            )
        }
    }

    /**
     * Displays the location processing screen.
     */
    private suspend fun showLocationProcessing() {

        // Location observation is traced as a child of the punch submit trace.
        PerformanceMonitor.startTraces(
            Trace.PunchSubmit.LocationObservation,
            parent = Trace.PunchSubmit
        )

        navigatorDelegate.navigate {
            PunchLocationProcessingScreen(
                injector = it,
                onNext = { coroutineScope.launch { showNextStep(PunchStep.Location) } },
                onClose = { exitPunchWorkflow() },
                onPermissionsMissing = {
                    coroutineScope.launch {
                        navigatorDelegate.navigateUp()
                        showLocationPermission(PunchStep.PermissionFallback)
                    }
                }
            )
        }
    }

    /**
     * Starts location updates for the current punch state.
     */
    private fun requestLocationUpdates() {
        Logger.info("NewPunchCoordinator#requestLocationUpdates", Punch)
        // Cancel any earlier collector so that repeated initiation never leaves two jobs writing
        // gpsState.
        locationJob?.cancel()
        // GPS collection runs on the Default dispatcher, off the main thread.
        locationJob = coroutineScope.launch(Default) {
            requestGpsStateUseCase().cancellable().collect {
                // gpsState stays at its last value while the mock location screen is up, so step
                // decisions made then use the reading from before the screen opened.
                // lastAvailableGpsState keeps updating regardless.
                if (!isMockLocationScreenDisplaying) {
                    gpsState.emit(it)
                }
                if (it is GpsState.Available) {
                    lastAvailableGpsState.emit(it)
                }
            }
        }
    }

    /**
     * Cancels location updates for the current punch state.
     */
    private fun cancelLocationJob() {
        Logger.info("NewPunchCoordinator#cancelLocationJob", Punch)
        locationJob?.cancel()
        locationJob = null
    }

    /**
     * Submits the punch for processing.
     */
    private suspend fun submitPunch() {
        _punchWorkflowEvent.send(PunchEvent.Submitting)
        navigatorDelegate.navigate { CircularProgressIndicator() }
        Logger.debug(
            "NewPunchCoordinator#submitPunch: ${_punchWorkflowState.value}",
            Punch
        )
        // Launched so that submitPunch returns while the progress indicator is showing and the
        // request runs.
        coroutineScope.launch {
            // Without a workflow state there is nothing to submit, so the flow exits with the
            // plain Exiting event.
            val workflowState = _punchWorkflowState.value ?: return@launch exitPunchWorkflow()
            val gps = lastAvailableGpsState.value
            addPunchUseCase(
                punchType = workflowState.punchType.name,
                punchStatus = workflowState.punchStatus,
                tempPunch = workflowState.tempPunch,
                note = workflowState.note,
                photoUri = workflowState.photoUri,
                costCenters = workflowState.currentLaborLevelDetailsList,
                latitude = gps?.latitude,
                longitude = gps?.longitude,
                accuracy = gps?.accuracy,
                altitudeAccuracy = gps?.altitudeAccuracy,
                heading = gps?.heading,
                speed = gps?.speed,
                answeredQuestions = workflowState.promptQuestions,
            )
                .onSuccess { messages ->
                    if (isOnlinePunch) {
                        refreshPunchState(messages, workflowState.localizedPunchTime)
                    } else {
                        refreshOfflinePunchState(punchParams.punchType)
                    }
                }
                .onFailure { error ->
                    exitPunchWorkflow(
                        PunchEvent.Error(error, parentRoute, resolvePreciseLocation(), punchParams.punchType)
                    )
                }
        }
    }

    /**
     * Refreshes the punch state after a punch has been submitted.
     *
     * Depending on the result:
     * - On success, shows success messages and updates punch state repositories.
     * - On [EmergencyModeErrorResult], shows messages but doesn't update repositories.
     * - On other errors, exits the punch workflow with an error event.
     *
     * Messages are displayed to the user via [notifyUser].
     *
     * @param messages List of [PunchMessage] received from punch response.
     * @param punchTime The time of the punch submission as a string.
     */
    private suspend fun refreshPunchState(
        messages: List<PunchMessage>,
        punchTime: String,
    ) {
        coroutineScope.launch {
            punchRepository.refreshEssentialStates()
                .onSuccess {
                    notifyUser(messages, punchTime)
                    // Clears the failure flag before notifyUser reads it, so a successful online
                    // punch reports wifiIsOn as true.
                    punchRepository.setHasLastPunchFailed(false)
                    punchRepository.refreshPunchActivity()
                }
                .onFailure {
                    //TLM Emergency mode, show user the punch was success, but don't refresh and don't open the error
                    if (it is EmergencyModeErrorResult) {
                        notifyUser(messages, punchTime)
                    } else {
                        exitPunchWorkflow(
                            PunchEvent.Error(it, parentRoute, resolvePreciseLocation(), _punchWorkflowState.value?.punchType)
                        )
                    }
                }
        }
    }

    /**
     * Refreshes the punch state after an offline punch has been submitted.
     *
     * @param punchType The type of punch that was submitted.
     */
    private suspend fun refreshOfflinePunchState(punchType: PunchState.PunchTypeCode) {
        coroutineScope.launch {
            refreshOfflinePunchStateUseCase(punchType)
            exitPunchWorkflow()
        }
    }

    /**
     * Notifies the user of the punch result via a success message.
     * @param messages List of messages from the punch response.
     * @param punchTime The time of the punch submission.
     */
    private suspend fun notifyUser(
        messages: List<PunchMessage>,
        punchTime: String,
    ) {
        Logger.debug("NewPunchCoordinator#notifyUser: $messages", Punch)
        // Uses the message type with the highest severity. With no messages, it is Success.
        val type = messages.map { it.type }.maxByOrNull { it.severity }
            ?: PunchMessage.PunchMessageType.Success
        val punchType = punchParams.punchType
        // The success message always comes first, followed by any server messages in their
        // original order.
        val message = buildList {
            add(
                PunchMessageUi.PunchSuccessMessageUi(
                    punchType = punchType,
                    punchTime = punchTime
                )
            )
            addAll(messages.map { it.mapToUi() })
        }
        exitPunchWorkflow(
            PunchEvent.Done(
                type = type.mapToUi(),
                messages = message,
                punchType = punchType,
                punchTime = punchTime,
                requestInAppReview = !punchRepository.hasLastPunchFailed(),
                preciseLocation = resolvePreciseLocation()
            )
        )
    }

    /**
     * Exits the punch workflow with an optional event.
     * @param event The event to send (defaults to [PunchEvent.Exiting])
     */
    private fun exitPunchWorkflow(event: PunchEvent = PunchEvent.Exiting) {
        Logger.info("NewPunchCoordinator#exitPunchWorkflow: $event", Punch)
        // Launched so it can be called from non-suspending UI callbacks. Location updates stop
        // before the event is sent.
        coroutineScope.launch {
            cancelLocationJob()
            _punchWorkflowEvent.send(event)
        }
    }

    /**
     * Advances to the next step in the punch workflow.
     * @param currentStep The current step in the workflow
     */
    private suspend fun showNextStep(currentStep: PunchStep) {
        val step = getNextStep(currentStep)
        _punchWorkflowState.update { it?.copy(stepIndex = getStepNumber(step)) }

        // Start punch submit trace early if user interacts with location-related steps
        val hasPunchTrace = PerformanceMonitor.findTraces(Trace.PunchSubmit).isNotEmpty()
        // Done counts as a location step so that the submit trace still starts when the flow skips
        // location processing and goes straight to submission. The trace is started only if none
        // is already running.
        val isLocationStep = (step == PunchStep.Location) || (step == PunchStep.Done)
        if (!hasPunchTrace && isLocationStep) {
            PerformanceMonitor.startTraces(Trace.PunchSubmit)
        }

        when (step) {
            PunchStep.MockLocation -> showMockLocation()
            PunchStep.PermissionFallback,
            PunchStep.Permission -> showLocationPermission(step)

            PunchStep.Note -> showNote()
            PunchStep.Camera -> showCamera()
            PunchStep.Questions -> showQuestions()
            PunchStep.Location -> showLocationProcessing()
            PunchStep.Done -> submitPunch()
            else -> Unit
        }
    }

    /**
     * Gets the next step in the workflow based on the current step and system state.
     * @param currentStep The current step in the workflow
     * @return The next appropriate step
     */
    suspend fun getNextStep(currentStep: PunchStep): PunchStep {
        val isLocationRequirementMet = isLocationRequirementMet()
        val shouldShowPermissionDialog = shouldShowPermission()
        val showPermissionFallback =
            !isLocationRequirementMet && shouldShowPermissionDialog
        val isMockLocationDetected = isMockLocationDetected()
        val isHealthyTlm = isTlmHealthyUseCase().first()

        return when (currentStep) {
            // The order of these branches is the screen order. Mock location always comes first,
            // and every screen except the note requires a healthy TLM; when TLM is unhealthy the
            // flow drops to Done.
            PunchStep.NotStarted, PunchStep.MockLocation -> when {
                isMockLocationDetected -> PunchStep.MockLocation
                // The permission screen is shown only while TLM is healthy.
                shouldShowPermissionDialog && isHealthyTlm -> PunchStep.Permission
                // The note step does not depend on TLM health.
                isNoteDisplayed -> PunchStep.Note
                isPhotoRequired && isHealthyTlm -> PunchStep.Camera
                areQuestionsRequired && isHealthyTlm -> PunchStep.Questions
                !isLocationRequirementMet && isHealthyTlm -> PunchStep.Location
                else -> PunchStep.Done
            }

            PunchStep.Permission -> when {
                isMockLocationDetected -> PunchStep.MockLocation
                isNoteDisplayed -> PunchStep.Note
                isPhotoRequired && isHealthyTlm -> PunchStep.Camera
                areQuestionsRequired && isHealthyTlm -> PunchStep.Questions
                // The fallback permission screen is offered only after note, photo and questions.
                // It appears when the location requirement is still unmet and shouldShowPermission
                // still returns true.
                showPermissionFallback -> PunchStep.PermissionFallback
                !isLocationRequirementMet && isHealthyTlm -> PunchStep.Location
                else -> PunchStep.Done
            }

            PunchStep.Note -> when {
                isMockLocationDetected -> PunchStep.MockLocation
                isPhotoRequired && isHealthyTlm -> PunchStep.Camera
                areQuestionsRequired && isHealthyTlm -> PunchStep.Questions
                showPermissionFallback -> PunchStep.PermissionFallback
                !isLocationRequirementMet && isHealthyTlm -> PunchStep.Location
                else -> PunchStep.Done
            }

            PunchStep.Camera -> when {
                // After Camera and Questions, a mocked location reopens the mock screen only when
                // TLM is healthy. Earlier steps show it regardless of TLM health.
                isMockLocationDetected && isHealthyTlm -> PunchStep.MockLocation
                areQuestionsRequired && isHealthyTlm -> PunchStep.Questions
                showPermissionFallback -> PunchStep.PermissionFallback
                !isLocationRequirementMet && isHealthyTlm -> PunchStep.Location
                else -> PunchStep.Done
            }

            PunchStep.Questions -> when {
                isMockLocationDetected && isHealthyTlm -> PunchStep.MockLocation
                showPermissionFallback -> PunchStep.PermissionFallback
                !isLocationRequirementMet && isHealthyTlm -> PunchStep.Location
                else -> PunchStep.Done
            }

            PunchStep.PermissionFallback -> when {
                isMockLocationDetected -> PunchStep.MockLocation
                !isLocationRequirementMet && isHealthyTlm -> PunchStep.Location
                else -> PunchStep.Done
            }

            // Location and Done are terminal, so advancing from either one always submits.
            PunchStep.Location, PunchStep.Done -> PunchStep.Done
        }
    }

    /**
     * Determines if the location permission screen should be shown.
     * When location is required it depends on the provider and granted permissions,
     * otherwise only if the permission was never requested and none is granted.
     *
     * @return `true` if the permission dialog should be displayed, `false` otherwise.
     */

    suspend fun shouldShowPermission(): Boolean {
        // When location is required, the screen is shown if the provider is off, no permission is
        // granted, or only coarse is granted and fine has not been declined in this punch. For
        // example, with coarse only, it is shown once; after onCancelled sets skipFineLocation, it
        // is not shown again.
        return if (isLocationRequired) {
            (!locationRepository.isProviderEnabled() ||
                    locationRepository.isNoneGranted() ||
                    (locationRepository.isCoarseGranted() &&
                            !skipFineLocation &&
                            !locationRepository.areAllGranted))
        } else {
            (getLocationPermissionRequestedUseCase() !=
                    true) && locationRepository.isProviderEnabled() && locationRepository.isNoneGranted()
        }
    }

    /**
     * Checks if location requirements are met.
     * @return `true` if location requirements are satisfied
     */
    private suspend fun isLocationRequirementMet(): Boolean = when (val state = gpsState.value) {
        is GpsState.PermissionsMissing -> if (isLocationRequired) {
            false
        } else {
            // Missing permissions still count as met once a permission request has been recorded,
            // meaning the flag is non-null.
            getLocationPermissionRequestedUseCase() != null
        }

        is GpsState.Unavailable -> !mobilePolicy.isLocationRequired
        is GpsState.Available -> when {
            state.isMock -> {
                // Mocked location is allowed if system mock location setting is enabled
                isMockLocationEnabled
            }

            else -> true
        }

        // A null state means no GPS update has arrived yet. That blocks progress only when
        // location is required.
        null -> !isLocationRequired
    }

    /**
     * Checks if mock location is detected and not allowed.
     * @return `true` if mock location is detected and not allowed
     */
    private fun isMockLocationDetected(location: GpsState? = gpsState.value): Boolean {
        // If mock location is enabled system-wide, any detected mocked location is considered valid
        if (isMockLocationEnabled) {
            // With the system mock setting on, a mocked fix is never treated as detected.
            return false
        }
        // Otherwise, fail if the detected location is mocked
        return (location as? GpsState.Available)?.isMock ?: false
    }

    /**
     * Returns null when the provider is off or no permission is granted. Otherwise it returns
     * whether fine location is granted.
     */
    private fun resolvePreciseLocation(): Boolean? {
        val isFineGranted = locationRepository.isFineGranted()
        val isProviderEnabled = locationRepository.isProviderEnabled()
        val isAnyGranted = locationRepository.isAnyGranted()
        return if (isProviderEnabled && isAnyGranted) isFineGranted else null
    }

    /**
     * Gets the current step number in the workflow.
     * @param currentStep The current step
     * @return The step number
     */
    private fun getStepNumber(currentStep: PunchStep): Int = when (currentStep) {
        // Step numbers only count screens that were actually shown. Example: note shown, photo
        // required, three questions. NotStarted, MockLocation, Permission and Note are 0, Camera
        // is 1, Questions is 2, and PermissionFallback, Location and Done are all 2 + 3 = 5.
        PunchStep.NotStarted -> 0
        PunchStep.MockLocation -> getStepNumber(PunchStep.NotStarted)
        PunchStep.Permission -> getStepNumber(PunchStep.NotStarted)
        PunchStep.Note -> getStepNumber(PunchStep.Permission)
        // Adds one when the note screen precedes the camera.
        PunchStep.Camera -> getStepNumber(PunchStep.Note) + (if (isNoteDisplayed) 1 else 0)
        PunchStep.Questions -> getStepNumber(PunchStep.Camera) + (if (isPhotoRequired) 1 else 0)
        // Each question counts as its own step, so fallback permission, location and submit follow
        // the last question.
        PunchStep.PermissionFallback -> getStepNumber(PunchStep.Questions) + questionsCount
        PunchStep.Location -> getStepNumber(PunchStep.PermissionFallback)
        PunchStep.Done -> getStepNumber(PunchStep.Location)
    }

    /**
     * Checks if note should be displayed.
     * @return `true` if note should be displayed
     */
    private val isNoteDisplayed: Boolean
        get() = punchStateData.displayPunchNotes

    /**
     * Gets the questions of the prompt for the given punch type.
     * @return The questions, or an empty list if the punch type has none
     */
    private fun getPromptQuestionsForPunchType(
        prompt: PromptUi,
        punchType: PunchState.PunchTypeCode
    ): List<QuestionUi> =
        prompt.questions.find { it.punchTypeCode == punchType }?.questions ?: listOf()
}

private fun PunchState.PunchTypeCode.isSimplePunch(): Boolean =
    this == PunchState.PunchTypeCode.ClockIn ||
        this == PunchState.PunchTypeCode.ClockOut ||
        this == PunchState.PunchTypeCode.StartBreak ||
        this == PunchState.PunchTypeCode.StartLunch ||
        this == PunchState.PunchTypeCode.EndLunch ||
        this == PunchState.PunchTypeCode.EndBreak
