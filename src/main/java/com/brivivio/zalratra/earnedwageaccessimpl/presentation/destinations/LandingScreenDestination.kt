/*
 * Defines the module's landing screen destination, which is reached without arguments and rendered
 * through LandingScreen with a ScreenNavigator drawn from the destination dependencies.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.LandingScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Leaves style unset, so it keeps the spec's default instead of the bottom sheet used by the other
 * two destinations.
 */
object LandingScreenDestination : EarnedwageaccessDirectionDestination {
    operator fun invoke(): Direction = this

    override val baseRoute = "landing_screen"
    override val route = baseRoute
    @Composable
    override fun DestinationScope<Unit>.Content() {
        LandingScreen(
            navigator = buildDependencies().require<ScreenNavigator>()
        )
    }
}
