package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSignedFileInfoUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * p2 is unused, so values passed with parametersOf at injection never reach this use case.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return GetSignedFileInfoUseCase(
            p1.get<OnboardingRepository>()
        )
    }
}
