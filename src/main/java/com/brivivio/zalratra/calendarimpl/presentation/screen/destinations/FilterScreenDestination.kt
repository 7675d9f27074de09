/*
 * Describes the filter destination, which is shown as a bottom sheet and takes no arguments, so
 * its route is just the base route. Content builds the dependencies and passes the required
 * ScreenNavigator to FilterScreen.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.calendarimpl.presentation.screen.filter.FilterScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object FilterScreenDestination : CalendarDirectionDestination {

    override val baseRoute = "filter_screen"
    override val route = baseRoute
    /**
     * Presents this destination as a bottom sheet instead of a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        FilterScreen(dependencyContainer.require<ScreenNavigator>())
    }

    // Takes no arguments, so the destination itself is its direction
    operator fun invoke(): Direction {
        return this
    }
}
