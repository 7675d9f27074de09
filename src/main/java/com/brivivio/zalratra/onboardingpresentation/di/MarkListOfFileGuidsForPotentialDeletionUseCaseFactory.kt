/*
 * Supplies a MarkListOfFileGuidsForPotentialDeletionUseCase to Koin, wiring it to the
 * DeleteUnusedFilesHandler rather than the onboarding repository.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.DeleteUnusedFilesHandler
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkListOfFileGuidsForPotentialDeletionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MarkListOfFileGuidsForPotentialDeletionUseCaseFactory : Function2<Scope, ParametersHolder, MarkListOfFileGuidsForPotentialDeletionUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): MarkListOfFileGuidsForPotentialDeletionUseCase {
        // Each call resolves the handler from the invoking scope and passes it as the sole
        // constructor argument.
        return MarkListOfFileGuidsForPotentialDeletionUseCase(
            scope.get<DeleteUnusedFilesHandler>()
        )
    }
}
