/*
 * Requests a SAML-backed link for the given url as soon as the view model is created, and exposes
 * the outcome as UI state for a deep-link web content screen. The mutable state stays private, and
 * observers read it through uiState.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.DeepLinkKey
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.corepresentation.screens.webcontent.BaseDeepLinkWebContentViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SourceViewModel(
    private val url: String,
    private val getSamlForLinkUseCase: GetSamlForLinkUseCase,
) : ViewModelWithParameters<String>(), BaseDeepLinkWebContentViewModel, UserSessionViewModel {

    /**
     * Starts from a default UiState. The request's outcome is written here by processResult, and
     * observers read it through the read-only uiState below.
     */
    private val _uiState = MutableStateFlow(BaseDeepLinkWebContentViewModel.UiState())
    val uiState: StateFlow<BaseDeepLinkWebContentViewModel.UiState> = _uiState.asStateFlow()

    init {
        // Running loadScreen from init starts the request at construction, so the screen needs no
        // separate call. Because loadScreen is an override, it can be called again to reload.
        loadScreen()
    }

    override fun loadScreen() {
        launch {
            // Asks the use case for a link under the Misc deep-link key with the stored url. The
            // result then goes to processResult together with _uiState.
            val result =
                getSamlForLinkUseCase.invoke(DeepLinkKey.Misc.key, "", url)
            processResult(result, _uiState)
        }
    }
}
