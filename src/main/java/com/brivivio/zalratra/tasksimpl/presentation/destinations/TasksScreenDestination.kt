/*
 * Registers the tasks screen as a navigation destination with a fixed route and no arguments. When
 * shown, it gets a ScreenNavigator and a recipient for Employee Voice detail results, then hands
 * both to TasksScreen.
 */
package com.brivivio.zalratra.tasksimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.tasksimpl.presentation.TasksScreen
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailNavigationResult
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TasksScreenDestination : TasksDirectionDestination {

    override val baseRoute: String = "tasks_screen"

    /**
     * There are no navigation arguments, so the full route equals the base route.
     */
    override val route: String = baseRoute

    /**
     * Lets callers write TasksScreenDestination() to get a Direction, which is this object itself.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require expects a ScreenNavigator to be among the built dependencies.
        val navigator = buildDependencies().require<ScreenNavigator>()
        // Receives results sent back from the Employee Voice detail screen
        val resultReceiver = resultRecipient<EmployeeVoiceDetailScreenDestination, EmployeeVoiceDetailNavigationResult>()
        TasksScreen(
            navigator = navigator,
            employeeVoiceDetailResultRecipient = resultReceiver,
        )
    }
}
