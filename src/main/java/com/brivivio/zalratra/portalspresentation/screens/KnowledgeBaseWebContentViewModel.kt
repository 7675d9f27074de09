/*
 * Holds the knowledge base web content state and fills it by fetching a SAML result for the
 * KnowledgeBase deep link key. Loading runs once at construction and again on each loadScreen
 * call, such as the screen's reload. processResult from BaseDeepLinkWebContentViewModel writes the
 * result into the private flow, which is exposed read-only as uiState.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.DeepLinkKey
import com.brivivio.zalratra.coredomain.usecases.GetSamlForKnowledgeBaseUseCase
import com.brivivio.zalratra.corepresentation.screens.webcontent.BaseDeepLinkWebContentViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class KnowledgeBaseWebContentViewModel(
    private val getSamlForKnowledgeBaseUseCase: GetSamlForKnowledgeBaseUseCase,
) : ViewModelWithParameters<String>(),
    BaseDeepLinkWebContentViewModel,
    GlobalViewModel {
    /**
     * Starts from a default UiState, so collectors get a value before the first load finishes.
     */
    private val _uiState = MutableStateFlow(BaseDeepLinkWebContentViewModel.UiState())
    val uiState: StateFlow<BaseDeepLinkWebContentViewModel.UiState> =
        _uiState.asStateFlow()

    init {
        loadScreen()
    }

    override fun loadScreen() {
        launch {
            val result = getSamlForKnowledgeBaseUseCase.invoke(DeepLinkKey.KnowledgeBase)
            processResult(result, _uiState)
        }
    }
}
