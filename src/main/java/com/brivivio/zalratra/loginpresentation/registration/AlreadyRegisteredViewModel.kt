/*
 * Holds the state for the screen reporting that an account is already registered, exposing a
 * forgot-password URL through a read-only StateFlow and sending analytics events. The URL starts
 * as an empty string and is filled in by the block started with launch in init. The
 * screen-presentation event is tracked once for each view model instance, from init, and the close
 * event each time onCloseButtonClick runs.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationAlreadyRegisteredAnalyticsEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AlreadyRegisteredViewModel(
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), GlobalViewModel {

    data class UiState(
        val forgotPasswordUrl: String = ""
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        launch {
            // update applies the copy as an atomic read-modify-write, re-running the lambda if
            // another writer changes the state in between.
            _uiState.update {
                it.copy(
                    forgotPasswordUrl = getSelectedApiEnvironmentUseCase.getForgotPasswordUrl()
                )
            }
        }
        trackAnalyticsActionUseCase(RegistrationAlreadyRegisteredAnalyticsEvent.screenPresentation)
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(RegistrationAlreadyRegisteredAnalyticsEvent.closeButtonTapped)
    }
}
