/*
 * Builds FillableFormsViewModel for Koin by resolving each of its six constructor arguments from
 * the scope, and the ParametersHolder passed in is not read.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.fillableforms.FillableFormsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FillableFormsViewModelFactory: (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // taskId is also taken from the scope by type, so its value is whatever the scope holds
        // for that type at creation.
        return FillableFormsViewModel(
            taskId = scope.get(),
            fetchFillableFormsTask = scope.get(),
            fetchFillableFormsRedirectParams = scope.get(),
            taskDetailHandler = scope.get(),
            trackAnalyticsAction = scope.get(),
            savedStateHandle = scope.get()
        )
    }
}
