/*
 * Connects a web page showing a fillable document with its mobileSigner script: the page's
 * callbacks come in through the contract methods, and replies go back as JavaScript to run. Title,
 * controls and the exit dialog's visibility live in the uiData flow, and subclasses own
 * webContentState. The screen reads uiState, which merges these two flows. It also collects
 * uiEvent to run scripts or navigate up.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.FillableFormsDocumentControls
import com.brivivio.zalratra.coredata.model.FillableFormsDocumentControlsMapper
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * Any loaded resource whose URL contains this path starts the page handshake in onLoadResource.
 */
private const val DOCUMENT_LIBRARY_URL = "documentlibrary/documentsigner/documentJobStatus"

abstract class FillableFormsWebContentViewModel<T> :
    ViewModelWithParameters<T>(),
    FillableFormsWebContentContract,
    UserSessionViewModel,
    BaseDeepLinkWebContentViewModel {

    protected val webContentState = MutableStateFlow(BaseDeepLinkWebContentViewModel.UiState())

    protected val uiData = MutableStateFlow(UiData())

    /**
     * An emission from either source flow rebuilds UiState, and a default UiState() is the value
     * until the first combined one.
     */
    val uiState = stateInWhileSubscribed(
        webContentState.combine(uiData) { webContentState, uiData ->
            UiState(
                webContentState = webContentState,
                uiData = uiData,
            )
        },
        UiState(),
    )

    /**
     * Scripts and navigation are sent as one-off events rather than kept in uiData, so they are
     * not replayed from state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    override fun onConfirmExitDialog() {
        // The dialog is hidden before NavigateUp is queued, so the state no longer shows it once
        // the screen leaves.
        uiData.update { uiData ->
            uiData.copy(isExitDialogVisible = false)
        }
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    override fun onCancelExitDialog() {
        uiData.update { uiData ->
            uiData.copy(isExitDialogVisible = false)
        }
    }

    override fun onTitleReceived(title: String) {
        uiData.update { uiData ->
            uiData.copy(title = title)
        }
    }

    override fun onButtonClick(id: String) {
        // Forward the clicked button to the page; the id is escaped for the JS string literal
        val escapedId = id.replace("\\", "\\\\").replace("'", "\\'")
        // For example, an id of a'b becomes the script mobileSigner.onButtonClick('a\'b').
        launch {
            _uiEvent.send(
                UiEvent.EvaluateJavascript(
                    script = "mobileSigner.onButtonClick('$escapedId')",
                )
            )
        }
    }

    override fun onControlsReceived(controlsRawValue: String) {
        Logger.verbose(
            message = "FillableFormsDocumentViewModel#onControlsReceived: $controlsRawValue",
            category = LogCategory.Onboarding,
        )
        // If the mapper returns null, the controls reset to an empty FillableFormsDocumentControls
        // instead of keeping the previous ones.
        uiData.update { uiData ->
            uiData.copy(
                controls = FillableFormsDocumentControlsMapper.mapControls(controlsRawValue)
                    ?: FillableFormsDocumentControls()
            )
        }
    }

    override fun onLoadResource(url: String) {
        if (url.contains(DOCUMENT_LIBRARY_URL)) {
            // Tell the page it runs on Android, then ask it to send its buttons
            launch {
                // Both sends run in one coroutine, so the Android notice is queued before the
                // sendButtons request.
                _uiEvent.send(
                    UiEvent.EvaluateJavascript(
                        script = "mobileSigner.onMobileDevice('Android')",
                        isInitialScript = true,
                    )
                )

                _uiEvent.send(
                    UiEvent.EvaluateJavascript(
                        script = "mobileSigner.sendButtons()",
                    )
                )
            }
        }
    }

    /**
     * Subclasses can leave the screen this way without going through the exit dialog.
     */
    protected fun navigateUp() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    data class UiData(
        val isExitDialogVisible: Boolean = false,
        val title: String? = null,
        val controls: FillableFormsDocumentControls = FillableFormsDocumentControls(),
    )

    sealed interface UiEvent : PctyUiEvent {
        /**
         * isInitialScript is true only for the device notice sent from onLoadResource.
         */
        data class EvaluateJavascript(
            val script: String,
            val isInitialScript: Boolean = false,
        ) : UiEvent
        data object NavigateUp : UiEvent
    }

    data class UiState(
        val webContentState: BaseDeepLinkWebContentViewModel.UiState = BaseDeepLinkWebContentViewModel.UiState(),
        val uiData: UiData = UiData(),
    )
}
