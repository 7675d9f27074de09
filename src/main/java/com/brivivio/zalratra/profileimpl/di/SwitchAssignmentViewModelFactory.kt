/*
 * Creates the assignment switching view model with a profile repository, an account switch use
 * case, session lookup, analytics and logout, all pulled from the Koin scope given to invoke.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.accountswitch.usecases.SwitchAccountUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.profileimpl.presentation.screens.assignment.SwitchAssignmentViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SwitchAssignmentViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // If any of the five types lacks a definition in the scope, its lookup throws and no view
        // model is built. The factory therefore fails as a whole instead of producing a view model
        // with only some of its dependencies.
        return SwitchAssignmentViewModel(
            userProfileRepository = scope.get<UserProfileRepository>(),
            switchAccountUseCase = scope.get<SwitchAccountUseCase>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            logoutUserUseCase = scope.get<LogoutUserUseCase>(),
        )
    }
}
