/*
 * Supplies the Obdavia composables by handing each one to its screen implementation, passing the
 * route, navigator and result recipients through unchanged. The direct deposit screen is a
 * placeholder: it shows NotImplementedScreen and, on back press, hands a `true` result to the
 * caller rather than doing a plain pop, so the recipient passed to ObdaviaScreen still receives an
 * outcome.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.obdavia.ObdaviaScreenProvider
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraAccessRequiredScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaDirectDepositScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.corepresentation.screens.NotImplementedScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient

class ObdaviaScreenProviderImpl : ObdaviaScreenProvider {
    @Composable
    override fun ObdaviaScreen(
        route: ObdaviaRoute,
        navigator: ScreenNavigator,
        cameraResultRecipient: ResultRecipient<ObdaviaCameraScreenDestination, String?>,
        cameraAccessResultRecipient: ResultRecipient<ObdaviaCameraAccessRequiredScreenDestination, Boolean?>,
        directDepositResultRecipient: ResultRecipient<ObdaviaDirectDepositScreenDestination, Boolean?>
    ) {
        // Top-level screen composable, qualified so it does not resolve to this member
        com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaScreen(
            route,
            navigator,
            cameraResultRecipient,
            cameraAccessResultRecipient,
            directDepositResultRecipient
        )
    }

    @Composable
    override fun ObdaviaHomeScreen(navigator: ScreenNavigator) {
        ObdaviaHomeScreenImpl(navigator)
    }

    @Composable
    override fun ObdaviaProfileScreen(navigator: ScreenNavigator) {
        ObdaviaProfileScreenImpl(navigator)
    }

    /**
     * Direct Deposit screen not implemented.
     */
    @Composable
    override fun ObdaviaDirectDepositScreen(
        navigator: ScreenNavigator,
        resultBackNavigator: ResultBackNavigator<Boolean>
    ) {
        // Intercepts system back so the caller is sent `true` through resultBackNavigator; without
        // this, back would pop the placeholder with no result reaching
        // directDepositResultRecipient.
        BackHandler {
            resultBackNavigator.navigateBack(result = true)
        }
        NotImplementedScreen(
            navigator,
            "Obdavia Direct Deposit Screen"
        )
    }
}
