/*
 * Registers the switch-assignment screen as a navigation destination with no arguments. It is
 * shown as a bottom sheet rather than as a full screen. When shown, it builds the scope's
 * dependency container and fills SwitchAssignmentScreen's two parameters from it by type.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.homepresentation.screens.profile.assignment.SwitchAssignmentScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SwitchAssignmentScreenDestination : HomeDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "switch_assignment_screen"

    /**
     * No arguments are declared, so the full route is just the base route, with nothing appended.
     */
    override val route = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Navigator and injector are resolved from the destination's dependency container
        val dependenciesContainer = buildDependencies()
        SwitchAssignmentScreen(
            dependenciesContainer.require(),
            dependenciesContainer.require(),
        )
    }
}
