/*
 * Keeps the onboarding notification setting for the UI and reports analytics. It sends one event
 * when the view model is built. After that, onScreenEnterOrReenter pushes each new value into the
 * state flow and sends a change event only when the value differs from the last one seen.
 */
package com.brivivio.zalratra.onboardingpresentation.profile

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.onboardingpresentation.analytics.OnboardingNotificationsAnalyticsEvent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OnboardingNotificationPreferencesViewModel(
    areNotificationsEnabled: Boolean,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<Boolean>(), UserSessionViewModel {
    /**
     * Starts from the constructor value and is replaced only on a change, so repeated entries with
     * the same value send no event; for example, false then true then true sends one event.
     */
    private var lastNotificationsValue = areNotificationsEnabled

    private val _uiState = MutableStateFlow(
        UiState(
            areNotificationsEnabled = areNotificationsEnabled,
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        trackAnalyticsActionUseCase(OnboardingNotificationsAnalyticsEvent.screenPresentation())
    }

    @JvmInline
    value class UiState(val areNotificationsEnabled: Boolean)

    fun onScreenEnterOrReenter(areNotificationsEnabled: Boolean) {
        _uiState.update { UiState(areNotificationsEnabled) }
        if (lastNotificationsValue != areNotificationsEnabled) {
            trackAnalyticsActionUseCase(
                OnboardingNotificationsAnalyticsEvent.trackNotificationsValueChange(areNotificationsEnabled)
            )
            lastNotificationsValue = areNotificationsEnabled
        }
    }
}
