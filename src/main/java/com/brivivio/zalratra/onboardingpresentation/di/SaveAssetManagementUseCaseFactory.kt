/*
 * Supplies Koin with a SaveAssetManagementUseCase built from a repository, the user-session use
 * case and the task-status use case, all resolved from the scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveAssetManagementUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SaveAssetManagementUseCaseFactory : (Scope, ParametersHolder) -> SaveAssetManagementUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SaveAssetManagementUseCase {
        // updateTaskStatusUseCase is also injected into AssetManagementViewModel.
        return SaveAssetManagementUseCase(
            repository = scope.get(),
            getUserSessionUseCase = scope.get(),
            updateTaskStatusUseCase = scope.get()
        )
    }
}
