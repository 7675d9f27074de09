/*
 * Registers a navigation destination that delegates to the add/edit bank account screen of a
 * ProfileScreenProvider taken from Koin. The outcome goes back to the caller through a Boolean
 * result navigator.
 */
package com.brivivio.zalratra.obdavia

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.core.scope.Scope

@Destination
@Composable
fun ObdaviaDirectDepositScreen(
    navArgs: DirectDepositNavArgs,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    // System back pops this screen without sending a result, as the first callback below does.
    BackHandler {
        resultNavigator.navigateBack()
    }
    // Picks the Koin scope the provider is resolved from
    val scope: Scope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Keyed on scope, so the Koin lookup runs once and repeats only when a recomposition sees a
    // different scope.
    val provider = remember(null, scope) {
        scope.get<ProfileScreenProvider>(ProfileScreenProvider::class, null)
    }

    // The first callback leaves with no result and the second returns true to the caller. navArgs
    // are passed through unchanged.
    provider.AddEditBankAccountScreen(
        { resultNavigator.navigateBack() },
        { resultNavigator.navigateBack(result = true) },
        navArgs,
    )
}
