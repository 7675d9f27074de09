/*
 * Registers the available shifts filter screen as a destination with no arguments, shown as a
 * bottom sheet. Content resolves a ScreenNavigator from the destination's dependencies and hands
 * it to the screen.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.filter.AvailableShiftsFilterScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object AvailableShiftsFilterScreenDestination : SchedulingDirectionDestination {
    override val baseRoute = "available_shifts_filter_screen"

    /**
     * The object serves as its own Direction, because the route has no placeholders to fill.
     */
    operator fun invoke(): Direction = this

    /**
     * With no arguments, the full route is just the base route.
     */
    override val route = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val screenNavigator = buildDependencies().require<ScreenNavigator>()
        AvailableShiftsFilterScreen(screenNavigator)
    }
}
