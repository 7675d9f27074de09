/*
 * Supplies the Koin factory function for the direct deposit view model. Each call resolves both
 * use cases from the scope and returns a new instance, without reading the parameters holder.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.directdeposit

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.homedomain.usecases.FetchBankAccountsUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds [DirectDepositViewModel] from the use cases resolved in the given Koin [Scope].
 */
class DirectDepositViewModelFactory: (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Koin's get fails when no definition for the type is reachable from this scope, so both
        // use cases must be declared first.
        val fetchBankAccountsUseCase: FetchBankAccountsUseCase = scope.get()
        val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase = scope.get()
        return DirectDepositViewModel(
            fetchBankAccountsUseCase,
            trackAnalyticsActionUseCase
        )
    }
}
