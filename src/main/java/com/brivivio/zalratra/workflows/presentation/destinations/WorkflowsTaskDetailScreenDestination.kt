/*
 * Navigation destination of the workflows task detail screen, keyed by one mandatory String id.
 * The id travels as the path segment after the base route. argsFrom reads it back from a Bundle or
 * a SavedStateHandle, and Content passes it, with the container's ScreenNavigator, to the screen.
 */
package com.brivivio.zalratra.workflows.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.workflows.presentation.taskdetail.WorkflowsTaskDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WorkflowsTaskDetailScreenDestination : WorkflowsTypedDestination<WorkflowsTaskDetailScreenDestination.NavArgs> {
    /**
     * Throws RuntimeException when safeGet finds no id, rather than opening the screen without a
     * task.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            id = DestinationsStringNavType.safeGet(bundle, "id")
                ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            id = DestinationsStringNavType.get(savedStateHandle, "id")
                ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
        )
    }

    override val baseRoute: String = "workflows_task_detail_screen"

    /**
     * The {id} placeholder must carry the same name that arguments declares and that both argsFrom
     * overloads read.
     */
    override val route: String = "$baseRoute/{id}"

    /**
     * The getter builds a new list on each access.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("id") {
            type = DestinationsStringNavType
        },
    )

    /**
     * Builds a path for the route above, writing the String through the same nav type that reads it
     * back in argsFrom.
     */
    operator fun invoke(
        id: String,
    ): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue(id)}"
    )

    /**
     * Goes through the id overload, so a NavArgs and a bare id produce the same path.
     */
    override operator fun invoke(
        navArgs: NavArgs,
    ): Direction = invoke(
        id = navArgs.id,
    )

    data class NavArgs(
        val id: String,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (id) = navArgs
        WorkflowsTaskDetailScreen(
            navigator = dependenciesContainer.require<ScreenNavigator>(),
            id = id,
        )
    }
}
