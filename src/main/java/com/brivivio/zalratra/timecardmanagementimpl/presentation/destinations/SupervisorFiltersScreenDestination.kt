/*
 * Registers the supervisor filters screen as a destination with no arguments. Its route is just
 * the base route, and Content resolves a ScreenNavigator before showing the screen.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.supervisor.SupervisorFiltersScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SupervisorFiltersScreenDestination : TimecardmanagementDirectionDestination {

    /**
     * With no arguments to encode, the destination object itself serves as the Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "supervisor_filters_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SupervisorFiltersScreen(
            navigator = buildDependencies().require<ScreenNavigator>()
        )
    }
}
