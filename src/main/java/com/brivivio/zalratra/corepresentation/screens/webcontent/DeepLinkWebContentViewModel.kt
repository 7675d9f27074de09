/*
 * Loads the content for a deep-link web screen. On creation it seeds a default UiState and passes
 * the deep link name and parameters it was built with to GetSamlForLinkUseCase. It then hands the
 * result to processResult, which updates the state exposed through uiState.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.corepresentation.models.DeepLinkScreenData
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DeepLinkWebContentViewModel(
    private val parameters: DeepLinkScreenData,
    private val getSamlForLinkUseCase: GetSamlForLinkUseCase
) : ViewModelWithParameters<DeepLinkScreenData>(),
    BaseDeepLinkWebContentViewModel, UserSessionViewModel {

    val uiState: StateFlow<BaseDeepLinkWebContentViewModel.UiState>
    private val _uiState: MutableStateFlow<BaseDeepLinkWebContentViewModel.UiState>

    init {
        val state = BaseDeepLinkWebContentViewModel.UiState()
        _uiState = MutableStateFlow(state)
        uiState = _uiState.asStateFlow()
        // Called last, after both state properties are assigned, because the launched work writes
        // to _uiState.
        loadScreen()
    }

    override fun loadScreen() {
        launch {
            val result = getSamlForLinkUseCase(parameters.deeplinkName, parameters.deeplinkParams)
            processResult(result, _uiState)
        }
    }
}
