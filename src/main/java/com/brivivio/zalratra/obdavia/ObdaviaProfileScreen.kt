/*
 * Destination that fetches an ObdaviaScreenProvider from the user-session or global Koin scope and
 * lets it render the profile content with the given screen navigator.
 */
package com.brivivio.zalratra.obdavia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.annotation.Destination
import org.koin.core.scope.Scope

@Destination
@Composable
fun ObdaviaProfileScreen(screenNavigator: ScreenNavigator) {
    // Picks the Koin scope the provider is resolved from
    val scope: Scope = if (ObdaviaScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Keyed on scope, so the lookup is not repeated on recomposition unless the scope changes.
    val provider = remember(null, scope) {
        scope.get<ObdaviaScreenProvider>(ObdaviaScreenProvider::class, null)
    }

    provider.ObdaviaProfileScreen(screenNavigator)
}
