/*
 * Creates a MarkSingleFileGuidForPotentialDeletionUseCase backed by the DeleteUnusedFilesHandler
 * bound in the Koin scope that calls it.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.DeleteUnusedFilesHandler
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MarkSingleFileGuidForPotentialDeletionUseCaseFactory : Function2<Scope, ParametersHolder, MarkSingleFileGuidForPotentialDeletionUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): MarkSingleFileGuidForPotentialDeletionUseCase {
        // A missing DeleteUnusedFilesHandler binding makes scope.get throw before the use case
        // exists; otherwise a new instance is returned.
        return MarkSingleFileGuidForPotentialDeletionUseCase(
            scope.get<DeleteUnusedFilesHandler>()
        )
    }
}
