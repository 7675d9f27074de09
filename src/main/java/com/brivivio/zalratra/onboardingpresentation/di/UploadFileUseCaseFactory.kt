/*
 * Builds an UploadFileUseCase for Koin around an UploadFilesUseCase resolved from the same scope,
 * not around the repository.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UploadFileUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Resolving UploadFilesUseCase in turn needs all six of its own dependencies to be registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return UploadFileUseCase(
            scope.get(UploadFilesUseCase::class, parameters = null, qualifier = null)
        )
    }
}
