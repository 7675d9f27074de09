/*
 * Declares the navigation destination for the add-action-item screen, whose route carries no
 * arguments, and renders that screen with two values pulled from the dependency container plus the
 * destinations navigator.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.AddActionItemScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object AddActionItemScreenDestination : TimecardmanagementDirectionDestination {

    /**
     * The route has no placeholders, so the object itself serves as the Direction to navigate to.
     */
    public operator fun invoke(): Direction = this

    override val baseRoute: String = "add_action_item_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        // Screen navigator and nav args are supplied through the dependency container
        AddActionItemScreen(
            dependencyContainer.require(),
            destinationsNavigator,
            dependencyContainer.require(),
        )
    }
}
