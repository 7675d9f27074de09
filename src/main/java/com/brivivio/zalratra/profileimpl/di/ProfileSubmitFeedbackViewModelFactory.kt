/*
 * Builds a ProfileSubmitFeedbackViewModel from the menu item availability flow use case and
 * analytics tracking, both fetched from the Koin scope passed to invoke.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.profileimpl.presentation.screens.feedback.ProfileSubmitFeedbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileSubmitFeedbackViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    /**
     * The result is typed as the base ViewModel, so callers that need the concrete class must cast
     * it.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel =
        ProfileSubmitFeedbackViewModel(
            isMenuItemAvailableFlowUseCase = scope.get<IsMenuItemAvailableFlowUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
}
