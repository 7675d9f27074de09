package com.brivivio.zalratra.obdavia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraAccessRequiredScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaDirectDepositScreenDestination
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * Entry point that picks a scope, resolves the ObdaviaScreenProvider from it and hands every
 * argument to it unchanged; only the interface is used here.
 */
@Composable
fun ObdaviaScreen(
    screenNavigator: ScreenNavigator,
    cameraResultRecipient: ResultRecipient<ObdaviaCameraScreenDestination, String?>,
    cameraAccessResultRecipient: ResultRecipient<ObdaviaCameraAccessRequiredScreenDestination, Boolean?>,
    directDepositResultRecipient: ResultRecipient<ObdaviaDirectDepositScreenDestination, Boolean?>,
    route: ObdaviaRoute = ObdaviaRoute.initialising,
) {
    // Resolve the provider from the user session scope or the global Koin scope
    val scope = if (ObdaviaScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Keyed on the scope, so the provider is looked up once per scope instance and again only when
    // that scope object changes, not on every recomposition.
    val provider = remember(null, scope) {
        scope.get<ObdaviaScreenProvider>(ObdaviaScreenProvider::class, null)
    }
    // When the caller passes no route, the provider receives ObdaviaRoute.initialising.
    provider.ObdaviaScreen(
        route = route,
        navigator = screenNavigator,
        cameraResultRecipient = cameraResultRecipient,
        cameraAccessResultRecipient = cameraAccessResultRecipient,
        directDepositResultRecipient = directDepositResultRecipient,
    )
}
