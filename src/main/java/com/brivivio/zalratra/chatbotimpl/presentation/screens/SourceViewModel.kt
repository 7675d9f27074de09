/*
 * Requests a SAML payload for the stored url through the use case and hands the result to
 * processResult, which writes into the UI state flow. Loading starts once from init, inside a
 * coroutine started by the launch helper.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.DeepLinkKey
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.corepresentation.screens.webcontent.BaseDeepLinkWebContentViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SourceViewModel(
    private val url: String,
    private val getSamlForLinkUseCase: GetSamlForLinkUseCase,
) :
    ViewModelWithParameters<String>(), BaseDeepLinkWebContentViewModel, UserSessionViewModel {

    /**
     * Holds a default UiState until processResult writes the loaded result.
     */
    private val _uiState = MutableStateFlow(BaseDeepLinkWebContentViewModel.UiState())
    val uiState = _uiState.asStateFlow()

    override fun loadScreen() {
        launch {
            val samlPayloadResult =
                getSamlForLinkUseCase(DeepLinkKey.Misc.key, linkId = "", url = url)

            processResult(samlPayloadResult, _uiState)
        }
    }

    /**
     * This sits below the _uiState declaration, so the flow already exists when loadScreen runs
     * during construction.
     */
    init {
        loadScreen()
    }
}
