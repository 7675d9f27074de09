/*
 * Builds a BankAccountPickerViewModel for Koin, taking its single repository from the scope; the
 * ParametersHolder argument is ignored.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.BankAccountPickerViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val bankAccountPickerViewModelCreator = { scope: Scope, _: ParametersHolder ->
    BankAccountPickerViewModel(
        rewardsBankAccountRepository = scope.get()
    )
}
