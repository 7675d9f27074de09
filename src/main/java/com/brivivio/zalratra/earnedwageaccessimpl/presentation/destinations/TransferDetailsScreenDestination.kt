/*
 * Exposes the transfer details screen as a navigation destination without arguments, building its
 * dependencies on composition and passing the required ScreenNavigator into the screen.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.transferdetails.TransferDetailsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TransferDetailsScreenDestination : EarnedwageaccessDirectionDestination {
    override val baseRoute = "transfer_details_screen"
    /**
     * The route has no argument placeholders, so the full route is just the base route and invoke
     * can return the object itself.
     */
    override val route = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        TransferDetailsScreen(
            dependencies.require<ScreenNavigator>(),
        )
    }
}
