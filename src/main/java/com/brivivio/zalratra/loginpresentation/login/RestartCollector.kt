/*
 * Sends a Restart UI event through the view model for every emitted environment, ignoring the
 * emitted value itself.
 */
package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.coredata.api.ApiEnvironment

import kotlinx.coroutines.flow.FlowCollector

class RestartCollector(
    private val viewModel: LoginViewModel
) : FlowCollector<ApiEnvironment> {
    override suspend fun emit(value: ApiEnvironment) {
        viewModel._uiEvent.send(LoginViewModel.UiEvent.Restart)
    }
}
