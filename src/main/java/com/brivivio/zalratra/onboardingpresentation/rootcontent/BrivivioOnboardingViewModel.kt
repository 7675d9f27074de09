/*
 * Coordinates the onboarding root screen: it exposes a pending push-link destination, one-shot UI
 * events and a UI state. Its init block collects the congratulations signal, the user session and
 * credential manager events. Push-link observation starts and stops through
 * onScreenAvailabilityChange. Each cached destination is mapped to an onboarding destination,
 * published, and then removed from the cache. The screen calls onConsumePushLinkDestination after
 * navigating, because a StateFlow does not re-emit a value equal to its current one.
 */
package com.brivivio.zalratra.onboardingpresentation.rootcontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivivio.zalratra.authenticationapi.domain.event.CredentialManagerEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.CredentialManagerEvent
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkCache
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SetUserIsInOnboardingUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ShouldShowOnboardingCongratulationsUseCase
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingUniversalLinkParser
import com.brivivio.zalratra.session.domain.model.UserType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BrivivioOnboardingViewModel(
    private val pushLinkCache: PushLinkCache,
    private val credentialManagerEventBus: CredentialManagerEventBus,
    shouldShowOnboardingCongratulationsUseCase: ShouldShowOnboardingCongratulationsUseCase,
    getUserSessionUseCase: GetUserSessionUseCase,
    setUserIsInOnboardingUseCase: SetUserIsInOnboardingUseCase,
    isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * The pending navigation target; null means nothing is waiting to be handled.
     */
    private val _pushLinkDestination = MutableStateFlow<OnboardingDestination?>(null)
    val pushLinkDestination = _pushLinkDestination.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * The feature flag is read once, at construction, and is not re-evaluated afterwards.
     */
    private val _uiState = MutableStateFlow(UiState(isRailNavigationEnabled = isFeatureFlagEnabledUseCase(FeatureFlag.NavigationRail)))
    val uiState = _uiState.asStateFlow()

    /**
     * Kept so observation can be cancelled when the screen becomes unavailable, and so a second
     * collector is never started while one is active.
     */
    private var pushLinkObserverJob: Job? = null

    init {
        launch {
            shouldShowOnboardingCongratulationsUseCase()
                .collect { shouldShowCongratulations ->
                    if (shouldShowCongratulations) {
                        // The event is sent only for true emissions; false values are ignored.
                        _uiEvent.send(UiEvent.ShowCongratulationsScreen)
                    }
                }
        }

        launch {
            // Null sessions are dropped, and the onboarding use case runs again on every emission
            // whose user type is Onboarding.
            getUserSessionUseCase.getUserSessionFlow()
                .filterNotNull()
                .collect { userSession ->
                    if (userSession.userType == UserType.Onboarding) {
                        setUserIsInOnboardingUseCase(userSession)
                    }
                }
        }

        observeCredentialManagerEvents()
    }

    fun onScreenAvailabilityChange(isAvailable: Boolean) {
        // Already observing push links
        if (isAvailable && pushLinkObserverJob?.isActive == true) {
            return
        }
        if (!isAvailable) {
            // The cancelled job stays assigned, but isActive is now false, so the next call with
            // true starts a fresh collector.
            pushLinkObserverJob?.cancel()
            return
        }
        pushLinkObserverJob = pushLinkCache.destination
            .onEach { destination ->
                when (destination) {
                    is DestinationTo.Onboarding.Root -> {
                        when {
                            // For a null or "" url, navigation falls back to the home root tab.
                            destination.url.isNullOrEmpty() -> {
                                _pushLinkDestination.value = OnboardingDestinationTo.Home.RootTab
                            }
                            else -> {
                                _pushLinkDestination.value = OnboardingUniversalLinkParser.parse(destination.url)
                            }
                        }
                    }
                    is DestinationTo.Onboarding.Form -> {
                        // For example, taskType "x" and taskId 7 give "/m/onboarding/task/x/7".
                        val path = "/m/onboarding/task/${destination.taskType}/${destination.taskId}"
                        _pushLinkDestination.value = OnboardingUniversalLinkParser.parse(path)
                    }
                    else -> Unit
                }
                // This runs for every emitted destination, so any non-onboarding destination is
                // cleared from the cache without being published.
                pushLinkCache.clear()
            }.launchIn(viewModelScope)
    }

    fun onConsumePushLinkDestination() {
        // Resetting to null lets the same destination be published and delivered again later.
        _pushLinkDestination.value = null
    }

    private fun observeCredentialManagerEvents() {
        // Runs in viewModelScope for the ViewModel's lifetime, independent of screen availability,
        // and forwards each event to the UI.
        credentialManagerEventBus.event.onEach {
            _uiEvent.send(UiEvent.DisplayCredentialManager(it))
        }.launchIn(viewModelScope)
    }

    sealed interface UiEvent : PctyUiEvent {
        data class DisplayCredentialManager(val credentials: CredentialManagerEvent) : UiEvent
        data object ShowCongratulationsScreen : UiEvent
    }

    data class UiState(val isRailNavigationEnabled: Boolean)
}
