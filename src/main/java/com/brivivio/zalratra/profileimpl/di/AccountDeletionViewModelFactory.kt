/*
 * Builds the account deletion screen's view model from a Koin scope. Each call resolves a profile
 * repository, an email validator, an analytics tracker and a session lookup, and returns the
 * instance typed only as ViewModel.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.ValidateEmailUseCase
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.profileimpl.presentation.screens.accountdeletion.AccountDeletionViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountDeletionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each lookup throws if the scope holds no matching definition, so all four types must be
     * registered before this runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return AccountDeletionViewModel(
            userProfileRepository = scope.get<UserProfileRepository>(),
            validateEmailUseCase = scope.get<ValidateEmailUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
        )
    }
}
