/*
 * Start destination of the root graph. It fetches an ObdaviaScreenProvider from the user-session
 * or global Koin scope and hands it the screen navigator to draw the home content.
 */
package com.brivivio.zalratra.obdavia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import org.koin.core.scope.Scope

@RootNavGraph(start = true)
@Destination
@Composable
fun ObdaviaHomeScreen(screenNavigator: ScreenNavigator) {
    // Picks the Koin scope the provider is resolved from
    val scope: Scope = if (ObdaviaScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Keyed on scope, so recompositions reuse the same provider instead of asking Koin again.
    val provider = remember(null, scope) {
        scope.get<ObdaviaScreenProvider>(ObdaviaScreenProvider::class, null)
    }

    provider.ObdaviaHomeScreen(screenNavigator)
}
