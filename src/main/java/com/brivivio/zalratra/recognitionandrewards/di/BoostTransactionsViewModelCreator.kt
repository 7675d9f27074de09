/*
 * Builds a BoostTransactionsViewModel for Koin, resolving its one use case from the scope and
 * discarding any injection parameters.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.BoostTransactionsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val boostTransactionsViewModelCreator = { scope: Scope, _: ParametersHolder ->
    BoostTransactionsViewModel(
        rewardsTransfersUseCase = scope.get()
    )
}
