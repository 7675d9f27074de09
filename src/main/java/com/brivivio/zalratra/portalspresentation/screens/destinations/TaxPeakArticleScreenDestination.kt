/*
 * Registers the argument-free tax peak article screen as a navigation destination whose route is
 * simply its base route. It renders the screen with a ScreenNavigator taken from the dependencies
 * built for the current scope.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.portalspresentation.screens.TaxPeakArticleScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TaxPeakArticleScreenDestination : PortalsDirectionDestination {

    override val baseRoute = "tax_peak_article_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()

        TaxPeakArticleScreen(
            navigator = dependencyContainer.require<ScreenNavigator>()
        )
    }

    /**
     * The object itself serves as the Direction, because no arguments need encoding into the
     * route.
     */
    operator fun invoke(): Direction = this
}
