/*
 * Creates the direct deposit view model from a profile fetcher, a bank accounts use case and an
 * analytics tracker, all taken from the Koin scope passed in.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profileimpl.domain.usecase.GetBankAccountsUseCase
import com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit.DirectDepositViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DirectDepositViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * A new view model is made on every call, and no value comes from parameters, so callers need
     * pass none.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return DirectDepositViewModel(
            fetchUserProfileUseCase = scope.get<FetchUserProfileUseCase>(),
            getBankAccountsUseCase = scope.get<GetBankAccountsUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
        )
    }
}
