/*
 * Fetches a SAML result for the W2 knowledge-base deep link as soon as the view model is
 * constructed, and exposes it as web-content UI state. Construction calls loadScreen, which
 * launches the use case and passes its result and the private mutable state to the inherited
 * processResult, while the screen observes only the read-only uiState.
 */
package com.brivivio.zalratra.w2impl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.DeepLinkKey
import com.brivivio.zalratra.coredomain.usecases.GetSamlForKnowledgeBaseUseCase
import com.brivivio.zalratra.corepresentation.screens.webcontent.BaseDeepLinkWebContentViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TaxPeakArticleViewModel(
    private val getSamlForKnowledgeBaseUseCase: GetSamlForKnowledgeBaseUseCase,
) : ViewModel(),
    BaseDeepLinkWebContentViewModel,
    UserSessionViewModel {

    /**
     * Starts from a default UiState and changes only when processResult writes to it.
     */
    private val _uiState: MutableStateFlow<BaseDeepLinkWebContentViewModel.UiState> =
        MutableStateFlow(BaseDeepLinkWebContentViewModel.UiState())
    val uiState: StateFlow<BaseDeepLinkWebContentViewModel.UiState> = _uiState.asStateFlow()

    init {
        loadScreen()
    }

    override fun loadScreen() {
        launch {
            val result = getSamlForKnowledgeBaseUseCase(DeepLinkKey.KnowledgeBaseW2)
            processResult(result, _uiState)
        }
    }
}
