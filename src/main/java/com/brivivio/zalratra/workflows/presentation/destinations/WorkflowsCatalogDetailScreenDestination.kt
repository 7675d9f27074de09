/*
 * Declares the navigation destination for the workflow catalog detail screen, carrying a single
 * Long workflow id through route strings, saved state and bundles. invoke appends the serialized
 * id to the base route, so the resulting Direction matches the route pattern and its declared
 * argument. Content resolves a navigator and a result recipient from the built dependency
 * container and passes them to the screen with the parsed id. Both argsFrom overloads read the
 * 'id' key and throw when it is missing.
 */
package com.brivivio.zalratra.workflows.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WorkflowsCatalogDetailScreenDestination :
    WorkflowsTypedDestination<WorkflowsCatalogDetailScreenDestination.NavArgs> {

    data class NavArgs(
        val id: Long,
    )

    override val baseRoute: String = "workflows_catalog_detail_screen"
    /**
     * The {id} placeholder must keep the same name as the navArgument and the keys read in
     * argsFrom, or argsFrom throws.
     */
    override val route: String = "workflows_catalog_detail_screen/{id}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("id") { type = DestinationsLongNavType },
        )

    operator fun invoke(
        id: Long,
    ): Direction {
        val argumentsList = listOfNotNull(
            DestinationsLongNavType.serializeValue(id),
        )
        // For id 7 this produces workflows_catalog_detail_screen/7, which matches the route
        // pattern above.
        return Direction(argumentsList.joinToString(separator = "/", prefix = "$baseRoute/"))
    }

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(id = navArgs.id)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val container = buildDependencies()
        val id = navArgs.id
        // Each require call fails if the container has no instance of the requested type, so both
        // dependencies must be available before this destination is shown.
        WorkflowsCatalogDetailScreen(
            navigator = container.require<ScreenNavigator>(),
            // the OpenResultRecipient is taken from the dependency container
            resultRecipient = container.require(),
            workflowId = id,
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return argsFrom(
            id = DestinationsLongNavType.get(savedStateHandle, "id")
                ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return argsFrom(
            id = DestinationsLongNavType.safeGet(bundle, "id")
                ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
        )
    }

    private fun argsFrom(
        id: Long,
    ) = NavArgs(
        id = id,
    )
}
