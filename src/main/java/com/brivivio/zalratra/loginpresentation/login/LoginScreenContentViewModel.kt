/*
 * Sends a one-off Logout UI event when the session repository's authentication status changes from
 * LoggedIn to LoggedOut. The watch starts in init and runs in viewModelScope.
 */
package com.brivivio.zalratra.loginpresentation.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.authenticationapi.domain.model.UserAuthenticationStatus
import com.brivivio.zalratra.base.extensions.withPrevious
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class LoginScreenContentViewModel(
    userSessionRepository: UserSessionRepository,
) : ViewModel(), GlobalViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        // Each status is paired with the one before it. Only a LoggedIn-to-LoggedOut pair passes,
        // so a repeated LoggedOut or a LoggedOut with no LoggedIn before it sends nothing.
        userSessionRepository.userAuthenticationStatus.withPrevious()
            .filter { (last, current) -> last is UserAuthenticationStatus.LoggedIn && current is UserAuthenticationStatus.LoggedOut }
            .onEach {
                _uiEvent.send(UiEvent.Logout)
            }
            .launchIn(viewModelScope)
    }

    sealed interface UiEvent : PctyUiEvent {
        /**
         * Logout is the only event this view model sends.
         */
        data object Logout : UiEvent
    }
}
