/*
 * Gets a W2ScreenProvider from a Koin scope and has it draw the tax provider screen with the given
 * arguments. Back and "more" actions are passed in as callbacks that go to the navigator.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.w2api.presentation.TaxProviderScreenNavArgs
import com.brivivio.zalratra.w2api.presentation.W2ScreenProvider
import org.koin.core.scope.Scope

@Composable
fun TaxProviderScreen(navArgs: TaxProviderScreenNavArgs, navigator: ScreenNavigator) {
    val scope: Scope =
        if (W2ScreenProvider::class is UserSessionScope) {
            Injector.getUserSessionScope()
        } else {
            Injector.getGlobalScope()
        }
    val screenProvider = remember(scope) { scope.get<W2ScreenProvider>() }
    // Both callbacks are remembered per navigator, so they keep the same identity across
    // recompositions and are rebuilt only when the navigator changes.
    val onBackClick = remember(navigator) { navigator::navigateUp }
    // Navigates to the Portals.TaxPeakArticle destination without any arguments.
    val onMoreClick = remember(navigator) {
        {
            navigator.navigate(
                DestinationTo.Portals.TaxPeakArticle,
            )
        }
    }
    screenProvider.TaxProviderScreen(navArgs, onBackClick, onMoreClick)
}
