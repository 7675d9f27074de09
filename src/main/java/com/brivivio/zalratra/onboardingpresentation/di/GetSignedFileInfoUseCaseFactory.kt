package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSignedFileInfoUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * params is unused, so values passed with parametersOf at injection never reach this use case.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return GetSignedFileInfoUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
