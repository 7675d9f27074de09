/*
 * Drives the Obdavia screen's handling of user actions meant for this screen instance. The init
 * block subscribes to UserActionRepository and keeps only actions tagged with this screenId. Each
 * one is either cancelled when the owned destination is not current, or claimed as the single
 * pending action under a mutex. A claimed action becomes a UI event or a gallery picker state. The
 * screen then reports back through the on* callbacks, which call consumeCurrentUserAction to emit
 * the result and free the slot. Camera permission, security step-up and direct deposit flows send
 * extra events before that result, and uiState shows the picker state only to an Obdavia user
 * session.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.obdavia.destinations.ObdaviaDirectDepositScreenDestination
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaEventRepository
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaPerformanceTracker
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaSessionManager
import com.brivivio.zalratra.airbaseimpl.domain.ReactNativeManager
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.airbaseimpl.domain.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.presentation.model.ObdaviaSafeArea
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory.Obdavia
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.securityarea.domain.GetSecurityAreaNeededUseCase
import com.brivivio.zalratra.securityarea.domain.SecurityAreaType
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityarea.presentation.SecurityComponent
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val MIN_ITEMS_TO_PICK = 2

/**
 * ViewModel for the Obdavia screen that manages the lifecycle and business logic
 * of user actions requested by the React Native side, including camera, gallery
 * and file picker operations.
 *
 * ## User Action Processing
 *
 * Only one user action can be processed at a time. Actions are dispatched to the appropriate
 * handler based on their request type. Results are emitted back to [UserActionRepository].
 * Actions received while the owned destination is not the current one are cancelled.
 *
 * @see UserActionRepository
 * @see ObdaviaSessionManager
 * @see ObdaviaEventRepository
 */
internal class ObdaviaViewModel(
    private val obdaviaRoute: ObdaviaRoute,
    private val obdaviaSessionManager: ObdaviaSessionManager,
    private val userActionRepository: UserActionRepository,
    private val performanceTracker: ObdaviaPerformanceTracker,
    private val obdaviaEventRepository: ObdaviaEventRepository,
    private val reactNativeManager: ReactNativeManager,
    private val getSecurityAreaNeededUseCase: GetSecurityAreaNeededUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    override val securityRepository: SecurityRepository,
) : ViewModelWithParameters<ObdaviaRoute>(), UserSessionViewModel, SecurityComponent {

    /**
     * Initial holds until the combined session and picker flows produce a value; a null session
     * and a non-Obdavia session both become Unauthorised.
     */
    sealed interface UiState {
        data object Initial : UiState
        data object Unauthorised : UiState
        data class Loaded(
            val screenId: String,
            val galleryPickerState: GalleryPickerState,
        ) : UiState
    }

    /**
     * One-shot commands the screen collects from uiEvent; several of them leave the action pending
     * until the screen calls one of the callbacks below.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object OpenCamera : UiEvent
        data class OpenFile(val url: String) : UiEvent
        data class OpenFilePicker(val allowedMimeTypes: List<String>, val isMultiSelection: Boolean) : UiEvent
        data class TooManyFilesPicked(val maxFiles: Int) : UiEvent
        data object NavigateBack : UiEvent
        data object EnterSteppedUpArea : UiEvent
        data object OpenCameraPermissionRequiredPrompt : UiEvent
        data object OpenCameraPermissionRequiredScreen : UiEvent
        data class LaunchDirectDeposit(val navArgs: DirectDepositNavArgs) : UiEvent
    }

    // Unique identifier for this ViewModel instance's screen. Exposed in UiState.Loaded,
    // used to filter incoming actions and passed to ObdaviaEventRepository.
    val screenId: String = UUID.randomUUID().toString()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // Guards [currentUserActionId] so only one UserActionRequest is processed at a time;
    // requests arriving while another one is pending are rejected with an error.
    private val currentActionMutex = Mutex()
    /**
     * Non-null means the single action slot is taken; only consumeCurrentUserAction clears it.
     */
    private var currentUserActionId: String? = null
    /**
     * Set when the permission prompt is shown, so that a later grant opens the camera exactly
     * once.
     */
    private var openCameraAfterPermissionGranted = false

    /**
     * Starts at the device picker limit with no pending trigger; PickFromGallery replaces the
     * whole state and onGalleryPickerEventConsumed resets only the event.
     */
    private val galleryPickerState = MutableStateFlow(
        GalleryPickerState(maxItems = maxGalleryItemsToPick, event = GalleryPickerEvent.Consumed),
    )

    // Gates action handling: actions are handled only while the owned destination is the
    // current one. Both currentDestinationId and ownedDestinationId must be non-null and
    // equal for the flag to be true; otherwise actions are cancelled.
    private val destinationTracker = DestinationTracker()

    /**
     * Insets reported by the screen through setSafeArea and forwarded with navigation events; the
     * default values are used until the screen reports them.
     */
    private var safeArea: ObdaviaSafeArea = ObdaviaSafeArea()
    /**
     * Upper bound checked by onFilesSelected; each PickFile request overwrites it and nothing
     * resets it afterwards.
     */
    private var maxFilesToPick = 1

    /**
     * Recomputed whenever the picker state or the session changes, so the screen loses the picker
     * state as soon as the session stops being an Obdavia user.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            galleryPickerState,
            getUserSessionUseCase.getUserSessionFlow(),
        ) { state, session ->
            if (session?.isObdaviaUser() == true) {
                UiState.Loaded(screenId, state)
            } else {
                UiState.Unauthorised
            }
        },
        initialValue = UiState.Initial,
    )

    init {
        // Resets the session and prepares React Native before any action can arrive;
        // onFragmentInit later initialises the session for the route.
        obdaviaSessionManager.clear()
        reactNativeManager.ensureInitialised()

        // Actions for other screen ids are dropped here and get no result. Actions for this screen
        // are handled, or answered with Cancelled while another destination is current (for
        // example, owned "a" and current "b").
        userActionRepository.actions
            .filter { (actionScreenId) -> actionScreenId == screenId }
            .onEach { (_, actionId, request) ->
                if (destinationTracker.isActive) {
                    handleUserAction(actionId, request)
                } else {
                    userActionRepository.emitResult(actionId, UserActionResult.Cancelled)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Called on each fragment init. Marks the RN bundle for reload, initializes
     * the Obdavia session for the route and starts performance tracking.
     */
    fun onFragmentInit() {
        reactNativeManager.setReloadRequired()
        obdaviaSessionManager.initialize(obdaviaRoute)
        launch { performanceTracker.init() }
    }

    fun setSafeArea(safeArea: ObdaviaSafeArea) {
        this.safeArea = safeArea
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the performance tracking that onFragmentInit started.
        performanceTracker.cancel()
    }

    private suspend fun handleUserAction(actionId: String, request: UserActionRequest) {
        // The check and the claim share one lock, so two concurrent actions cannot both see a free
        // slot. The rejected one gets InternalError and leaves the slot untouched.
        currentActionMutex.withLock {
            if (currentUserActionId != null) {
                userActionRepository.emitResult(
                    actionId,
                    UserActionResult.Error(
                        errorType = ErrorType.InternalError,
                        message = "Another action is in progress",
                    ),
                )
                return
            } else {
                currentUserActionId = actionId
            }
        }

        // TakePicture, PickFromGallery and PickFile stay pending until the screen calls back.
        // OpenFile and NavigateBack are answered right after their event is sent.
        when (request) {
            is UserActionRequest.TakePicture -> _uiEvent.send(UiEvent.OpenCamera)

            is UserActionRequest.PickFromGallery -> {
                // The request is capped at the device limit and then raised to at least
                // MIN_MAXIMUM_ITEMS. For example, maxFiles = 1 gives maxItems = 2 with
                // multi-selection off, and maxFiles = 500 on the fallback limit of 100 gives 100.
                val maxGalleryItems = request.maxFiles.coerceAtMost(maxGalleryItemsToPick)
                val allowMultiSelection = request.allowMultiSelection && maxGalleryItems > 1
                // allowMultiSelection is passed as an event parameter of the trigger.
                galleryPickerState.value = GalleryPickerState(
                    maxItems = maxGalleryItems.coerceAtLeast(MIN_MAXIMUM_ITEMS),
                    event = GalleryPickerEvent.Triggered(allowMultiSelection),
                )
            }

            is UserActionRequest.OpenFile -> {
                _uiEvent.send(UiEvent.OpenFile(request.url))
                consumeCurrentUserAction(UserActionResult.Success.OpenFile)
            }

            is UserActionRequest.PickFile -> {
                // Stored so that onFilesSelected can reject a larger selection, because the picker
                // is told only whether multi-selection is allowed, not the count.
                maxFilesToPick = request.maxFiles
                _uiEvent.send(
                    UiEvent.OpenFilePicker(
                        allowedMimeTypes = request.supportedMimeTypes,
                        isMultiSelection = request.allowMultiSelection,
                    ),
                )
            }

            is UserActionRequest.NavigateBack -> {
                _uiEvent.send(UiEvent.NavigateBack)
                consumeCurrentUserAction(UserActionResult.Success.NavigateBack)
            }

            is UserActionRequest.SendNavigationEvent -> sendNavigateToEvent()

            is UserActionRequest.EnterSteppedUpArea -> {
                _uiEvent.send(UiEvent.EnterSteppedUpArea)
                // Waits in a separate coroutine for the security flow outcome and reports it as
                // this action's result.
                getSecurityFlowCompletedResult()
            }

            is UserActionRequest.LaunchDirectDeposit -> launchDirectDeposit()
        }
    }

    /**
     * Without a session it logs and returns without emitting a result. NotRequired and HighSecure
     * open direct deposit at once, and onDirectDepositSuccess or onDirectDepositCancelled later
     * finish the action. SteppedUpAuthentication first waits for the security flow.
     */
    private suspend fun launchDirectDeposit() {
        val navArgs = getNavArgs() ?: run {
            Logger.warning("ObdaviaViewModel#launchDirectDeposit failed: user session is null", Obdavia)
            return
        }
        when (getSecurityAreaNeededUseCase(ObdaviaDirectDepositScreenDestination.route)) {
            SecurityAreaType.NotRequired,
            SecurityAreaType.Required.HighSecure,
            -> _uiEvent.send(UiEvent.LaunchDirectDeposit(navArgs))

            SecurityAreaType.Required.SteppedUpAuthentication -> {
                _uiEvent.send(UiEvent.EnterSteppedUpArea)
                // Suspends until the first completion event arrives; if the flow ends empty, the
                // method returns without a result.
                val completed = securityRepository.securityFlowCompletedEvent.firstOrNull()
                    ?: return
                if (completed) {
                    // Leaves the stepped-up area before opening direct deposit, whose outcome then
                    // comes through the direct deposit callbacks.
                    _uiEvent.send(UiEvent.NavigateBack)
                    _uiEvent.send(UiEvent.LaunchDirectDeposit(navArgs))
                } else {
                    consumeCurrentUserAction(UserActionResult.Cancelled)
                }
            }
        }
    }

    private suspend fun getNavArgs(): DirectDepositNavArgs? {
        // Builds the nav args from the current session plus the current locale's language code,
        // and yields null when there is no session.
        val userSession = getUserSessionUseCase()
        return userSession?.let {
            DirectDepositNavArgs(
                employeeId = it.employeeId,
                companyId = it.companyCode,
                assignmentId = it.personId,
                lang = Locale.current.language,
            )
        }
    }

    /**
     * Camera callbacks finish the TakePicture action that began with OpenCamera.
     */
    fun onPhotoCaptureCanceled() = consumeCurrentUserAction(UserActionResult.Cancelled)

    fun onPhotoCaptured(filePath: String) {
        consumeCurrentUserAction(UserActionResult.Success.TakePicture(filePath = filePath))
    }

    fun onGalleryFilesSelected(uris: List<Uri?>) {
        // Null entries are dropped, so [null] ends as Cancelled and [uri, null] succeeds with
        // [uri].
        val selectedUris = uris.filterNotNull()
        val result = if (selectedUris.isNotEmpty()) {
            UserActionResult.Success.PickFromGallery(uris = selectedUris)
        } else {
            UserActionResult.Cancelled
        }
        consumeCurrentUserAction(result)
    }

    fun onFilesSelected(uris: List<Uri?>) {
        val selectedUris = uris.filterNotNull()
        // With maxFilesToPick = 3, two uris succeed and zero uris are Cancelled silently. Four
        // uris are Cancelled and also trigger TooManyFilesPicked(3).
        val result = if (selectedUris.isNotEmpty() && selectedUris.size <= maxFilesToPick) {
            UserActionResult.Success.PickFile(selectedUris)
        } else {
            UserActionResult.Cancelled
        }
        if (selectedUris.size > maxFilesToPick) {
            Logger.info(
                "ObdaviaViewModel#onFilesSelected: Max file count ($maxFilesToPick) exceeded",
                Obdavia,
            )
            // The event is sent from a coroutine because this callback does not suspend.
            launch { _uiEvent.send(UiEvent.TooManyFilesPicked(maxFilesToPick)) }
        }
        consumeCurrentUserAction(result)
    }

    private fun sendNavigateToEvent() {
        // A zero tab bar height is taken to mean the insets were not reported yet; the event is
        // still sent with whatever values are stored.
        if (safeArea.bottomNavigationHeight == 0f) {
            Logger.warning("ObdaviaViewModel#sendNavigateToEvent: Safe area not measured.", Obdavia)
        }
        launch {
            obdaviaEventRepository.sendNavigateToEvent(
                screenId = screenId,
                route = obdaviaRoute,
                topSafeAreaHeight = safeArea.topSafeAreaHeight,
                bottomSafeAreaHeight = safeArea.bottomSafeAreaHeight,
                tabBarHeight = safeArea.bottomNavigationHeight,
            )
            // Success is reported only after the event repository call returns.
            consumeCurrentUserAction(UserActionResult.Success.SendNavigationEvent)
        }
    }

    private fun consumeCurrentUserAction(result: UserActionResult) {
        // Runs in a coroutine so it can take the same mutex as handleUserAction. If no action is
        // pending, nothing is emitted and the slot stays free.
        launch {
            currentActionMutex.withLock {
                currentUserActionId?.let { userActionRepository.emitResult(it, result) }
                currentUserActionId = null
            }
        }
    }

    /**
     * The pending action stays open while the prompt is shown; the grant or denial callbacks
     * decide its outcome.
     */
    fun onRequireCameraPermission() {
        launch {
            openCameraAfterPermissionGranted = true
            _uiEvent.send(UiEvent.OpenCameraPermissionRequiredPrompt)
        }
    }

    fun onCameraPermissionGranted() {
        launch {
            // A grant that does not follow onRequireCameraPermission opens nothing.
            if (openCameraAfterPermissionGranted) {
                openCameraAfterPermissionGranted = false
                _uiEvent.send(UiEvent.OpenCamera)
            }
        }
    }

    fun onCameraPermissionDenied(showPermissionRequiredScreen: Boolean) {
        // Showing the permission-required screen keeps the action pending; otherwise it ends with
        // a NoPermission error.
        if (showPermissionRequiredScreen) {
            launch { _uiEvent.send(UiEvent.OpenCameraPermissionRequiredScreen) }
        } else {
            consumeCurrentUserAction(
                UserActionResult.Error(errorType = ErrorType.NoPermission, message = "Camera permission denied."),
            )
        }
    }

    fun onGalleryPickerEventConsumed() {
        // Keeps maxItems and clears the trigger, so the same Triggered state is not acted on
        // again.
        galleryPickerState.update { prev ->
            prev.copy(event = GalleryPickerEvent.Consumed)
        }
    }

    private fun getSecurityFlowCompletedResult() {
        launch {
            // If the flow ends without an event, no result is emitted.
            val completed = securityRepository.securityFlowCompletedEvent.firstOrNull()
                ?: return@launch
            // A `true` outcome also leaves the secure area; both outcomes are reported as
            // EnterSteppedUpArea with the flag.
            if (completed) _uiEvent.send(UiEvent.NavigateBack)
            consumeCurrentUserAction(UserActionResult.Success.EnterSteppedUpArea(completed))
        }
    }

    fun onDestinationChanged(destinationId: String?) {
        // Together with setOwnedDestinationId, this decides whether newly arriving actions are
        // handled or cancelled.
        destinationTracker.currentDestinationId = destinationId
    }

    fun setOwnedDestinationId(destinationId: String?) {
        destinationTracker.ownedDestinationId = destinationId
    }

    fun onDirectDepositCancelled() = consumeCurrentUserAction(UserActionResult.Cancelled)

    fun onDirectDepositSuccess() {
        consumeCurrentUserAction(UserActionResult.Success.AddBankAccount)
    }

    data class GalleryPickerState(val maxItems: Int, val event: GalleryPickerEvent)

    /**
     * Consumed means no picker launch is pending. Triggered asks the screen to open the picker
     * with or without multi-selection.
     */
    sealed interface GalleryPickerEvent {
        data object Consumed : GalleryPickerEvent
        data class Triggered(val isMultiSelection: Boolean) : GalleryPickerEvent
    }

    // Holds destination-tracking state for the user-action gating logic.
    // isActive is true only when the owned destination is set and equals the current destination.
    private class DestinationTracker {
        var currentDestinationId: String? = null
        var ownedDestinationId: String? = null

        /**
         * Owned "x" with current "x" gives true. Owned null with current null gives false, even
         * though the two are equal.
         */
        val isActive: Boolean get() = ownedDestinationId != null && ownedDestinationId == currentDestinationId
    }

    private companion object {
        const val MIN_MAXIMUM_ITEMS = 2

        /**
         * Computed on every read. The picker limit is queried only when the R SDK extension
         * version is at least 2, where MediaStore.getPickImagesMaxLimit exists; otherwise 100 is
         * used.
         */
        val maxGalleryItemsToPick: Int
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
            ) {
                MediaStore.getPickImagesMaxLimit()
            } else {
                100
            }
    }
}
