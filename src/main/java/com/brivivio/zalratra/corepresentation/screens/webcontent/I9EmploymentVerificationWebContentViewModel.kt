package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.net.Uri
import android.webkit.WebChromeClient
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.navigation.FlowIdNavArgs
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

private const val EXIT_PATH = "/onboarding/m/i9/eligibility/exit"
/**
 * Stored without a leading '?'.
 */
private const val SUBMIT_QUERY = "submit=true"

/**
 * Path of the web I-9 flow on the environment's web host; the flow id is appended to it. The exit
 * page the flow redirects to lies under the same path.
 */
private const val FLOW_PATH = "/onboarding/m/i9/eligibility/"

/**
 * Shared view model of the I-9 web content screen. Each feature binds it to its own destination,
 * whose [screenArg] names the flow to open. The page is requested with SAML for [linkName], and the
 * loading state stays until the page reports through `webApplication.load()` that it is ready, or
 * turns into the error page after a timeout.
 */
abstract class I9EmploymentVerificationWebContentViewModel(
    private val linkName: String,
    private val screenArg: FlowIdNavArgs,
    private val getSamlForLinkUseCase: GetSamlForLinkUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
) : ViewModel(),
    UserSessionViewModel,
    BaseDeepLinkWebContentViewModel {

    internal val webContentUiState = MutableStateFlow(BaseDeepLinkWebContentViewModel.UiState())

    private val isPickerBottomSheetVisible = MutableStateFlow(false)

    /**
     * Mime types the page accepts for the file chooser that is open, offered to the document
     * picker.
     */
    private var allowedMimeTypes: Array<String> = arrayOf("*/*")

    private var loadingTimeout: Job? = null

    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        webContentUiState.combine(isPickerBottomSheetVisible, ::contentStateFrom),
        contentStateFrom(BaseDeepLinkWebContentViewModel.UiState(), false),
    )

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        loadScreen()
    }

    override fun loadScreen() {
        loadingTimeout?.cancel()
        webContentUiState.update { it.copy(isLoading = true, showError = false) }
        launch {
            // The flow's page on the selected environment's web host is handed over as the URL
            // that the SAML link opens.
            val url = getSelectedApiEnvironmentUseCase.getUniversalLinkBaseUrl() + FLOW_PATH + screenArg.flowId
            val result = getSamlForLinkUseCase(linkName, "", url)
            processResult(result, webContentUiState, keepLoadingStateOnSuccess = true)
            if (result.isSuccess) {
                loadingTimeout = launch { hideLoadingAfterDelay() }
            }
        }
    }

    /**
     * Called by the page once it has loaded; ends the loading state and its timeout.
     */
    fun onWebLoaded() {
        loadingTimeout?.cancel()
        webContentUiState.update { it.copy(isLoading = false) }
    }

    /**
     * The page leaves the flow without submitting: the exit page without the submit query.
     */
    fun isCloseRedirect(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.path == EXIT_PATH && uri.query != SUBMIT_QUERY
    }

    /**
     * The page leaves the flow after submitting it: the exit page with the submit query.
     */
    fun isSubmitRedirect(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.path == EXIT_PATH && uri.query == SUBMIT_QUERY
    }

    /**
     * The page asks for a file: the picker sheet is shown, and the types it accepts are kept for
     * the document picker (any type when it names none).
     */
    fun onShowFileChooser(fileChooserParams: WebChromeClient.FileChooserParams) {
        allowedMimeTypes = fileChooserParams.acceptTypes.orEmpty()
            .filter { it.isNotBlank() }
            .ifEmpty { listOf("*/*") }
            .toTypedArray()
        isPickerBottomSheetVisible.value = true
    }

    fun onDismissFileChooser() {
        isPickerBottomSheetVisible.value = false
    }

    /**
     * The sheet closes without dismissal, so the page's file callback stays open for the camera or
     * picker result.
     */
    fun onAddPhotoResult(result: AddPhotoResult) {
        isPickerBottomSheetVisible.value = false
        launch {
            when (result) {
                AddPhotoResult.TakePhoto -> _uiEvent.send(UiEvent.RequestCameraPermission)
                AddPhotoResult.CameraRoll -> _uiEvent.send(UiEvent.NavigateToGalleryPrompt)
                AddPhotoResult.SelectFile -> _uiEvent.send(UiEvent.NavigateToDocumentPrompt(allowedMimeTypes))
            }
        }
    }

    fun onRequireCameraPermission() {
        launch {
            _uiEvent.send(UiEvent.RequestCameraPermission)
        }
    }

    fun onCameraPermissionGranted() {
        launch {
            _uiEvent.send(UiEvent.NavigateToCameraScreen)
        }
    }

    fun onCameraPermissionDenied() {
        launch {
            _uiEvent.send(UiEvent.NavigateToCameraAccessSettingsScreen)
        }
    }

    sealed interface UiState {
        /**
         * The close button is offered while the page cannot show its own: while it loads and on
         * the error page.
         */
        data class Content(
            val isPickerBottomSheetVisible: Boolean,
            val webContentUiState: BaseDeepLinkWebContentViewModel.UiState,
        ) : UiState {
            val isCloseButtonVisible: Boolean
                get() = webContentUiState.isLoading || webContentUiState.showError
        }

        data object FeatureDisabled : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object RequestCameraPermission : UiEvent
        data object NavigateToCameraScreen : UiEvent
        class NavigateToDocumentPrompt(val allowedMimeTypes: Array<String>) : UiEvent
        data object NavigateToGalleryPrompt : UiEvent
        data object NavigateToCameraAccessSettingsScreen : UiEvent

        sealed interface Error : UiEvent {
            data class CameraInitialization(val message: String) : Error
        }
    }
}
