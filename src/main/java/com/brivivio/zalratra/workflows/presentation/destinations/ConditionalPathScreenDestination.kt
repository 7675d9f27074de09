/*
 * Defines the navigation destination for the conditional path screen, keyed by a mandatory string
 * stepId. invoke builds a Direction by appending the serialized id to baseRoute, which matches the
 * {stepId} placeholder in route. argsFrom reads the id back from a Bundle or a SavedStateHandle.
 * Content destructures the args and passes the id, with a ScreenNavigator from the dependency
 * container, to ConditionalPathScreen.
 */
package com.brivivio.zalratra.workflows.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.workflows.presentation.conditionalpath.ConditionalPathScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ConditionalPathScreenDestination : WorkflowsTypedDestination<ConditionalPathScreenDestination.NavArgs> {
    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing stepId fails at once with a RuntimeException instead of yielding args without
        // an id.
        return NavArgs(
            stepId = DestinationsStringNavType.safeGet(bundle, "stepId")
                ?: throw RuntimeException("'stepId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            stepId = DestinationsStringNavType.get(savedStateHandle, "stepId")
                ?: throw RuntimeException("'stepId' argument is mandatory, but was not present!"),
        )
    }

    override val baseRoute: String = "conditional_path_screen"

    /**
     * The placeholder name must stay the same as the argument name declared in arguments and read
     * by both argsFrom overloads, or the value will not be found.
     */
    override val route: String = "$baseRoute/{stepId}"

    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("stepId") {
            type = DestinationsStringNavType
        },
    )

    /**
     * Serializes stepId before placing it after baseRoute, giving a route of the form
     * conditional_path_screen/ followed by the serialized id.
     */
    operator fun invoke(
        stepId: String,
    ): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("stepId", stepId)}"
    )

    override operator fun invoke(
        navArgs: NavArgs,
    ): Direction = invoke(
        stepId = navArgs.stepId,
    )

    data class NavArgs(
        val stepId: String,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (stepId) = navArgs
        ConditionalPathScreen(
            navigator = dependenciesContainer.require<ScreenNavigator>(),
            stepId = stepId,
        )
    }
}
