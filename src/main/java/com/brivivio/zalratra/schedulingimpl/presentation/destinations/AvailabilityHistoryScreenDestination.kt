/*
 * Declares the availability history destination, which takes no arguments: its route is just the
 * base route, and the object itself serves as the Direction. Content shows the history screen with
 * the ScreenNavigator from the dependency container.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.availability.availabilityhistory.AvailabilityHistoryScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AvailabilityHistoryScreenDestination : SchedulingDirectionDestination {
    override val baseRoute: String = "availability_history_screen"
    override val route: String = baseRoute
    /**
     * Returning the object works because the route has no placeholders to fill.
     */
    operator fun invoke(): Direction = this
    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        AvailabilityHistoryScreen(
            dependenciesContainer.require<ScreenNavigator>()
        )
    }
}
