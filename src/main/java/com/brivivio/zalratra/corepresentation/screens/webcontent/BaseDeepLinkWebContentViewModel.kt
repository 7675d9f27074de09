/*
 * Shared state handling for screens that load web content through a deep-link redirect.
 * Implementers hold a MutableStateFlow of UiState, which starts in loading, and pass each redirect
 * Result to processResult. That call either stores the url, saml and relayState as WebContentData
 * or switches the state to an error. loadScreen is left to the implementer.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.coredomain.model.WebDeepLinkRedirectResponse

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

interface BaseDeepLinkWebContentViewModel {
    data class UiState(
        val isLoading: Boolean = true,
        val showError: Boolean = false,
        val webContentData: WebContentData? = null
    )

    /***
     * Process deep link result from viewModel flow
     * @param [keepLoadingStateOnSuccess] Keeps the loading state after a successful result
     */
    fun processResult(
        result: Result<WebDeepLinkRedirectResponse>,
        uiState: MutableStateFlow<UiState>,
        keepLoadingStateOnSuccess: Boolean = false
    ) {
        if (result.isFailure) {
            showError(uiState = uiState)
        } else {
            // A success that carries null is treated like a failure. On success isLoading becomes
            // keepLoadingStateOnSuccess, so the default of false ends loading.
            result.getOrNull()?.let { response ->
                uiState.update { current ->
                    current.copy(
                        isLoading = keepLoadingStateOnSuccess,
                        showError = false,
                        webContentData = WebContentData(
                            url = response.url,
                            saml = response.saml,
                            relayState = response.relayState
                        )
                    )
                }
            } ?: run {
                showError(uiState = uiState)
            }
        }
    }

    private fun showError(uiState: MutableStateFlow<UiState>) {
        // Leaves webContentData unchanged, so content loaded earlier is kept when an error is
        // shown.
        uiState.update { current -> current.copy(isLoading = false, showError = true) }
    }

    fun loadScreen()
}
