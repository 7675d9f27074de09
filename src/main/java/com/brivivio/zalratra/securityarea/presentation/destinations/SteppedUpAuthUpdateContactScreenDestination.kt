/*
 * Describes the navigation destination for the update-contact step-up screen, whose one boolean
 * flag travels as an optional query parameter that defaults to false. The Direction builders write
 * the flag into the route, argsFrom reads it back from a Bundle or SavedStateHandle, and Content
 * hands it to the screen together with a navigator from the dependency container.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.updatecontact.SteppedUpAuthUpdateContactScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for SteppedUpAuthUpdateContactScreen
 */
object SteppedUpAuthUpdateContactScreenDestination : SecurityareaTypedDestination<SteppedUpAuthUpdateContactScreenDestination.NavArgs> {

    override val baseRoute: String = "stepped_up_auth_update_contact_screen"

    /**
     * The flag is a query parameter rather than a path segment, so the bare baseRoute also matches
     * and the flag falls back to its declared default.
     */
    override val route: String = "$baseRoute?hasScreenInFlowBackstack={hasScreenInFlowBackstack}"

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.hasScreenInFlowBackstack)

    /**
     * The default lets callers write invoke() for the usual case. invoke(true) appends
     * hasScreenInFlowBackstack= followed by the serialized true, while invoke() writes the
     * serialized false explicitly instead of leaving the parameter out.
     */
    operator fun invoke(hasScreenInFlowBackstack: Boolean = false): Direction = Direction("$baseRoute?hasScreenInFlowBackstack=${DestinationsBooleanNavType.serializeValue(hasScreenInFlowBackstack)}")

    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("hasScreenInFlowBackstack") {
                type = DestinationsBooleanNavType
                // This default fills the argument when a route omits the query, so the throws in
                // argsFrom are reached only when the key is missing from the supplied Bundle or
                // SavedStateHandle altogether.
                defaultValue = false
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val navArgs = navArgs
        val hasScreenInFlowBackstack: @ParameterName(name = "hasScreenInFlowBackstack") Boolean = navArgs.hasScreenInFlowBackstack
        // The navigator comes from the container built for this entry, so one must have been
        // provided there before the screen can be composed.
        SteppedUpAuthUpdateContactScreen(
            router = dependenciesContainerBuilder
                .require<BasicNavigator>(false),
            destinationsNavigator = destinationsNavigator,
            hasScreenInFlowBackstack = hasScreenInFlowBackstack
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        hasScreenInFlowBackstack = DestinationsBooleanNavType.safeGet(bundle, "hasScreenInFlowBackstack")
            ?: throw RuntimeException("'hasScreenInFlowBackstack' argument is not mandatory and not nullable but was not present!")
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val hasScreenInFlowBackstack = DestinationsBooleanNavType.get(savedStateHandle,"hasScreenInFlowBackstack") ?: throw RuntimeException("'hasScreenInFlowBackstack' argument is not mandatory and not nullable but was not present!")
        return NavArgs(
            hasScreenInFlowBackstack
        )
    }

    /**
     * The constructor default mirrors the navArgument default, so NavArgs() and invoke() describe
     * the same state.
     */
    data class NavArgs(
        val hasScreenInFlowBackstack: Boolean = false
    )
}
