/*
 * Creates the education form flow view model by resolving its arguments, a time source and the
 * analytics tracker from the Koin scope passed to invoke.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EducationFormFlowViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The flow arguments are looked up as a scope definition, so the scope must already hold an
     * EducationFormFlowArgs instance for construction to succeed.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        EducationFormFlowViewModel(
            educationFormFlowArgs = scope.get<EducationFormFlowArgs>(),
            timeProvider = scope.get<TimeProvider>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
}
