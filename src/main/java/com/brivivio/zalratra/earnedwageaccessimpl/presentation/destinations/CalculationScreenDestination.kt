/*
 * Registers the calculation screen as an argument-free navigation destination shown as a bottom
 * sheet, passing it the ScreenNavigator taken from the destination's dependencies.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.calculation.CalculationScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object CalculationScreenDestination : EarnedwageaccessDirectionDestination {
    /**
     * Returns the object itself, since a destination without arguments is already its own
     * Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "calculation_screen"
    /**
     * There are no arguments to append, so the full route is the base route.
     */
    override val route = baseRoute
    override val style: DestinationStyle = DestinationStyleBottomSheet
    @Composable
    override fun DestinationScope<Unit>.Content() {
        CalculationScreen(
            navigator = buildDependencies().require<ScreenNavigator>()
        )
    }
}
