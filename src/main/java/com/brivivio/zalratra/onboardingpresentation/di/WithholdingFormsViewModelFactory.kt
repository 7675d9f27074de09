/*
 * Supplies WithholdingFormsViewModel to Koin as a (Scope, ParametersHolder) -> ViewModel function,
 * fetching all six constructor arguments from the scope by type.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.withholdingforms.WithholdingFormsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WithholdingFormsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Koin throws at this call if any argument type has no definition, and parameters plays no
        // part.
        return WithholdingFormsViewModel(
            fetchWithholdingForms = scope.get(),
            deleteWithholdingForms = scope.get(),
            trackAnalyticsAction = scope.get(),
            updateTaskStatus = scope.get(),
            taskDetailHandler = scope.get(),
            savedStateHandle = scope.get()
        )
    }
}
