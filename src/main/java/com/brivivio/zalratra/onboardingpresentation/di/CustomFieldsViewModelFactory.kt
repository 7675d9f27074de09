/*
 * Builds a CustomFieldsViewModel on each call by resolving all eight of its constructor arguments
 * from the given Koin scope. As a Function2 of Scope and ParametersHolder, an instance fits where
 * Koin expects a definition block.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.customfields.CustomFieldsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CustomFieldsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // The parameter holder is never read, so taskId also comes from the scope.
        return CustomFieldsViewModel(
            taskId = scope.get(),
            fetchCustomFieldsUseCase = scope.get(),
            savedStateHandle = scope.get(),
            trackAnalyticsActionUseCase = scope.get(),
            taskDetailHandler = scope.get(),
            saveDraftFormFieldValueUseCase = scope.get(),
            submitCustomFieldsUseCase = scope.get(),
            validateCustomFieldsUseCase = scope.get(),
        )
    }
}
