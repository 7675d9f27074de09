/*
 * Builds the OTP step-up view model for the dependency container. Each time invoke runs, it
 * resolves all six constructor arguments from the scope by type, so each one must already be bound
 * there, including a plain String that becomes the masked contact value.
 */
package com.brivivio.zalratra.securityarea.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.SetUserSessionUseCase
import com.brivivio.zalratra.securityarea.api.domain.SecurityRepository
import com.brivivio.zalratra.securityarea.domain.SteppedUpAuthRepository
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.otp.SteppedUpAuthOtpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SteppedUpAuthOtpViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The lookups run in argument order, so the first missing binding ends the call with the
     * container's exception before the view model is created.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel = SteppedUpAuthOtpViewModel(
        maskedContactValue = scope.get<String>(),
        trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
        steppedUpAuthRepository = scope.get<SteppedUpAuthRepository>(),
        securityRepository = scope.get<SecurityRepository>(),
        getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
        setUserSessionUseCase = scope.get<SetUserSessionUseCase>()
    )
}
