/*
 * Assembles a LoginAndSecurityViewModel from seven dependencies looked up in the given Koin scope:
 * read and write use cases for biometric state and for stay-logged-in, a menu item availability
 * flow, a biometric availability provider and analytics tracking. The biometric availability
 * provider comes from the coredata package rather than a domain one, so the scope must also hold
 * that definition.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProvider
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.IsStayLoggedInEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetStayLoggedInEnabledUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.LoginAndSecurityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginAndSecurityViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * All seven lookups run before the constructor is called; if any type is missing from the
     * scope, Koin throws and no ViewModel is created.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel =
        LoginAndSecurityViewModel(
            getBiometricStateUseCase = scope.get<GetBiometricStateUseCase>(),
            isStayLoggedInEnabledUseCase = scope.get<IsStayLoggedInEnabledUseCase>(),
            isMenuItemAvailableFlowUseCase = scope.get<IsMenuItemAvailableFlowUseCase>(),
            setBiometricEnabledUseCase = scope.get<SetBiometricEnabledUseCase>(),
            setStayLoggedInEnabledUseCase = scope.get<SetStayLoggedInEnabledUseCase>(),
            biometricAvailabilityProvider = scope.get<BiometricAvailabilityProvider>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
}
