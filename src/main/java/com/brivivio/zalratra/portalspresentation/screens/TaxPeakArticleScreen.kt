/*
 * Gets a W2ScreenProvider from a Koin scope and has it draw the tax peak article, passing the
 * navigator through unchanged.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.w2api.presentation.W2ScreenProvider
import org.koin.core.scope.Scope

@Composable
fun TaxPeakArticleScreen(navigator: ScreenNavigator) {
    // Uses the user-session scope when the type check on the class reference passes, and the
    // global scope otherwise.
    val scope: Scope =
        if (W2ScreenProvider::class is UserSessionScope) {
            Injector.getUserSessionScope()
        } else {
            Injector.getGlobalScope()
        }
    // Keyed on scope, so the provider is looked up again only when the scope changes.
    val screenProvider = remember(scope) { scope.get<W2ScreenProvider>() }
    screenProvider.TaxPeakArticleScreen(navigator)
}
