/*
 * Records analytics for the login help screen and turns a close-button tap into a one-shot
 * navigation event. Building the view model logs a screen-presentation event. onCloseButtonClick
 * logs a close event and then sends NavigateUp through a private channel, which the UI reads as
 * the uiEvent flow.
 */
package com.brivivio.zalratra.loginpresentation.webloginhelp

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.logindomain.model.analytics.LoginHelpHowToLoginAnalyticsEvent
import kotlinx.coroutines.flow.Flow

class WebLoginHelpViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), GlobalViewModel {
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(LoginHelpHowToLoginAnalyticsEvent.screenPresentation)
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(LoginHelpHowToLoginAnalyticsEvent.closeButtonTapped)

        // The send happens within launch only after the close tap has been tracked, so analytics
        // comes before navigation.
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }
}
