/*
 * Registers the tasks screen as a navigation destination with no arguments, which can be used
 * directly as a Direction through invoke. Its content fills TasksScreen's parameters from the
 * scope's dependency container.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.homepresentation.screens.tasks.TasksScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TasksScreenDestination : HomeDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "tasks_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Navigator and injector are resolved from the destination's dependency container
        val dependenciesContainer = buildDependencies()
        // Each require() call resolves its value by the parameter type TasksScreen expects at that
        // position. Changing a parameter's type therefore changes which dependency is looked up.
        TasksScreen(
            dependenciesContainer.require(),
            dependenciesContainer.require(),
        )
    }
}
