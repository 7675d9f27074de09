/*
 * Registers KrakenDScreen as a navigation destination without arguments, passing it a
 * ScreenNavigator taken from the destination dependencies.
 */
package com.brivivio.zalratra.qaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.qaimpl.presentation.krakend.KrakenDScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object KrakenDScreenDestination : QaDirectionDestination {
    /**
     * This string is used unchanged as the route that navigation matches.
     */
    override val baseRoute: String = "kraken_d_screen"

    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    /**
     * DestinationScope<Unit> means the screen receives no navigation arguments.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() =
        KrakenDScreen(
            navigator = buildDependencies().require<ScreenNavigator>(),
        )
}
