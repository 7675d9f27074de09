/*
 * Defines the navigation destination for the security container screen, which carries one optional
 * SecurityRedirectNavArgs value as the query argument navArgs. Callers build a Direction through
 * invoke, which writes the value into the route with securityRedirectNavArgsNavType. The argsFrom
 * overloads read it back from a Bundle or a SavedStateHandle with that same nav type, and Content
 * passes it on to SecurityContainer.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.securityareaimpl.presentation.navtype.securityRedirectNavArgsNavType
import com.brivivio.zalratra.securityareaimpl.presentation.securitycontainer.SecurityContainer
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SecurityContainerDestination : SecurityareaTypedDestination<SecurityContainerDestination.NavArgs> {
    override val baseRoute = "security_container"

    /**
     * The argument is a query parameter, so the route also matches when navArgs is absent.
     */
    override val route =
        "${baseRoute}?navArgs={navArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = securityRedirectNavArgsNavType
                // Nullable with a null default, so a navigation that sends no redirect arguments
                // still resolves and NavArgs.navArgs is null.
                nullable = true
                defaultValue = null
            }
        )

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    operator fun invoke(navArgs: SecurityRedirectNavArgs? = null): Direction {
        // Serializes with the same nav type that the arguments list declares, so argsFrom can
        // decode what this route writes.
        return Direction("${baseRoute}?navArgs=${securityRedirectNavArgsNavType.serializeValue(navArgs)}")
    }

    data class NavArgs(
        val navArgs: SecurityRedirectNavArgs? = null,
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = securityRedirectNavArgsNavType.safeGet(bundle, "navArgs"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = securityRedirectNavArgsNavType.get(savedStateHandle, "navArgs"),
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        // Destructures the single field of NavArgs, which shadows the scope's navArgs inside this
        // function.
        val (navArgs) = navArgs
        SecurityContainer(
            navigator = dependencies.require(),
            args = navArgs,
        )
    }
}
