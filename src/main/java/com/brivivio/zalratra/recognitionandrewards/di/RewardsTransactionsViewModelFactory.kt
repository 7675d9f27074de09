/*
 * Creates the rewards transactions view model from a single RewardsTransactionsNavArgs instance
 * looked up in the Koin scope.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.RewardsTransactionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RewardsTransactionsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The nav args are passed positionally as the sole constructor argument.
        return RewardsTransactionsViewModel(scope.get<RewardsTransactionsNavArgs>())
    }
}
