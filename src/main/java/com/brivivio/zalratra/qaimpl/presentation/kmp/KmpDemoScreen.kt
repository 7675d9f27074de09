/*
 * Fetches the dev-menu screen provider from a DI scope and invokes the KMP screen function it
 * returns.
 */
package com.brivivio.zalratra.qaimpl.presentation.kmp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.devmenuapi.DevMenuScreenProvider

/**
 * Resolves [DevMenuScreenProvider] from Koin and renders the KMP screen it provides.
 */
@Composable
fun KmpDemoScreen() {
    val scope = if (DevMenuScreenProvider::class is UserSessionScope) Injector.userSessionScope
    else Injector.globalScope
    // Keyed on `scope`, so the lookup repeats only when the chosen scope changes, not on every
    // recomposition.
    val devMenuScreenProvider = remember(scope) { scope.get<DevMenuScreenProvider>() }
    // Called on each recomposition; the returned value is invoked directly as a function.
    val kmpScreenProvider = devMenuScreenProvider.provideKmpScreen()
    kmpScreenProvider()
}
