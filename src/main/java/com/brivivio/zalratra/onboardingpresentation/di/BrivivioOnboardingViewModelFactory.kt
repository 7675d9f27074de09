/*
 * Builds the onboarding root view model for Koin. invoke pulls six collaborators out of the given
 * scope and hands them over by name: the push link cache, credential manager events, session
 * lookup, the onboarding-state setter, the congratulations check and feature flags.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.authenticationapi.domain.event.CredentialManagerEventBus
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkCache
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SetUserIsInOnboardingUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ShouldShowOnboardingCongratulationsUseCase
import com.brivivio.zalratra.onboardingpresentation.rootcontent.BrivivioOnboardingViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BrivivioOnboardingViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each scope.get call must find a definition for its type, or Koin throws before the view
     * model exists. Named arguments keep the mapping correct even if the constructor's parameter
     * order changes.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        BrivivioOnboardingViewModel(
            pushLinkCache = scope.get<PushLinkCache>(),
            credentialManagerEventBus = scope.get<CredentialManagerEventBus>(),
            shouldShowOnboardingCongratulationsUseCase = scope.get<ShouldShowOnboardingCongratulationsUseCase>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
            setUserIsInOnboardingUseCase = scope.get<SetUserIsInOnboardingUseCase>(),
            isFeatureFlagEnabledUseCase = scope.get<IsFeatureFlagEnabledUseCase>()
        )
}
