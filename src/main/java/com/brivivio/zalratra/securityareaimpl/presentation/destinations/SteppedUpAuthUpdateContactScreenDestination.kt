/*
 * Describes the navigation destination for the stepped-up authentication update-contact screen,
 * which takes one boolean argument, hasScreenInFlowBackstack, as a query parameter of its route.
 * The invoke overloads build a Direction by filling that parameter. The argsFrom overloads read
 * the value back from a Bundle or SavedStateHandle into NavArgs. Content reads navArgs and hands
 * the flag to the screen, together with two navigators. The argument name is written out in the
 * route, the navArgument and both argsFrom keys, so all four must change together or the value
 * stops round-tripping.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.updatecontact.SteppedUpAuthUpdateContactScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SteppedUpAuthUpdateContactScreenDestination :
    SecurityareaTypedDestination<SteppedUpAuthUpdateContactScreenDestination.NavArgs> {
    override val baseRoute: String = "stepped_up_auth_update_contact_screen"

    /**
     * The {hasScreenInFlowBackstack} placeholder must match the navArgument name below for the
     * navigation library to bind it.
     */
    override val route: String =
        "stepped_up_auth_update_contact_screen?hasScreenInFlowBackstack={hasScreenInFlowBackstack}"

    override val arguments: kotlin.collections.List<NamedNavArgument>
        get() {
            return listOf(
                navArgument("hasScreenInFlowBackstack") {
                    type = DestinationsBooleanNavType
                    // With a default of false, a route whose query parameter is missing still
                    // resolves, and the argument reads as false.
                    defaultValue = false
                },
            )
        }

    /**
     * Delegates to the boolean overload, so both entry points build the same route string.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = invoke(
        hasScreenInFlowBackstack = navArgs.hasScreenInFlowBackstack,
    )

    operator fun invoke(hasScreenInFlowBackstack: Boolean = false): Direction {
        // For example, invoke(true) appends the serialized form of true after
        // "hasScreenInFlowBackstack=".
        return Direction(
            "stepped_up_auth_update_contact_screen?hasScreenInFlowBackstack=" +
                    "${DestinationsBooleanNavType.serializeValue(hasScreenInFlowBackstack)}",
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val hasScreenInFlowBackstack = navArgs.hasScreenInFlowBackstack
        // Two navigators are passed: the BasicNavigator required from the dependency container,
        // and this destination's own destinationsNavigator for moves within the flow.
        SteppedUpAuthUpdateContactScreen(
            topDestinationsNavigator = dependenciesContainerBuilder.require<BasicNavigator>(),
            flowNavigator = destinationsNavigator,
            hasBackstack = hasScreenInFlowBackstack,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A null result from safeGet makes this throw, so a bundle lacking the key fails here and
        // not later in the screen.
        val hasScreenInFlowBackstack = DestinationsBooleanNavType.safeGet(
            bundle = bundle,
            key = "hasScreenInFlowBackstack",
        ) ?: throw RuntimeException("'hasScreenInFlowBackstack' argument is not mandatory and not nullable but was not present!")
        return NavArgs(hasScreenInFlowBackstack = hasScreenInFlowBackstack)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val hasScreenInFlowBackstack = DestinationsBooleanNavType.get(
            savedStateHandle = savedStateHandle,
            key = "hasScreenInFlowBackstack",
        ) ?: throw RuntimeException("'hasScreenInFlowBackstack' argument is not mandatory and not nullable but was not present!")
        return NavArgs(hasScreenInFlowBackstack = hasScreenInFlowBackstack)
    }

    data class NavArgs(
        val hasScreenInFlowBackstack: Boolean = false,
    )
}
