/*
 * Builds an AssetManagementViewModel for Koin to use as a definition. Each invocation constructs a
 * fresh view model, with all seven collaborators, including the SavedStateHandle, looked up in the
 * given scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.AssetManagementViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AssetManagementViewModelFactory :
    (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each scope.get() infers its type from the named parameter, so if any one definition is
        // missing, construction fails.
        return AssetManagementViewModel(
            savedStateHandle = scope.get(),
            taskDetailHandler = scope.get(),
            getAssetManagementTaskUseCase = scope.get(),
            updateTaskStatusUseCase = scope.get(),
            saveAssetManagementUseCase = scope.get(),
            saveDraftFieldValueUseCase = scope.get(),
            trackAnalyticsActionUseCase = scope.get()
        )
    }
}
