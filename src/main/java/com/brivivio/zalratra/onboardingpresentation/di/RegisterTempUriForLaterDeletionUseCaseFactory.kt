/*
 * Koin definition producing a RegisterTempUriForLaterDeletionUseCase that depends on the
 * DeleteUnusedFilesHandler from the calling scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.DeleteUnusedFilesHandler
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The handler lookup and construction both happen inside invoke, so one factory object can serve
 * any scope.
 */
class RegisterTempUriForLaterDeletionUseCaseFactory : Function2<Scope, ParametersHolder, RegisterTempUriForLaterDeletionUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): RegisterTempUriForLaterDeletionUseCase {
        return RegisterTempUriForLaterDeletionUseCase(
            scope.get<DeleteUnusedFilesHandler>()
        )
    }
}
