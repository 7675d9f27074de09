/*
 * Defines the destination for adding a signature, carrying an optional title and instructions as
 * query arguments. invoke turns the values into a route string, and argsFrom reads them back from
 * a Bundle or a SavedStateHandle. Content passes them to the screen with a navigator and a back
 * navigator that returns an AddSignatureResult to the caller.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.portalspresentation.screens.signature.PortalAddSignatureScreen
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PortalAddSignatureScreenDestination : PortalsTypedDestination<PortalAddSignatureScreenDestination.NavArgs> {
    /**
     * The placeholder names must match the names declared in arguments and the keys read in
     * argsFrom and invoke.
     */
    override val route: String = "portal_add_signature_screen?title={title}&instructions={instructions}"
    override val baseRoute: String = "portal_add_signature_screen"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "title") {
                type = DestinationsStringNavType
                nullable = true
            },
            navArgument(name = "instructions") {
                type = DestinationsStringNavType
                nullable = true
            }
        )

    /**
     * Reads both values under the same keys declared in arguments. The SavedStateHandle overload
     * below reads the same keys.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            title = DestinationsStringNavType.safeGet(bundle, "title"),
            instructions = DestinationsStringNavType.safeGet(bundle, "instructions")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            title = DestinationsStringNavType.get(savedStateHandle, "title"),
            instructions = DestinationsStringNavType.get(savedStateHandle, "instructions")
        )
    }

    override fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.title, navArgs.instructions)
    }

    /**
     * For example, invoke("Sign", null) builds baseRoute + "?title=" + the serialized "Sign" +
     * "&instructions=" + the serialized null, so each value passes through serializeValue before
     * it enters the route.
     */
    operator fun invoke(title: String?, instructions: String?): Direction {
        return Direction(
            baseRoute +
                "?title=" + DestinationsStringNavType.serializeValue("title", title) +
                "&instructions=" + DestinationsStringNavType.serializeValue("instructions", instructions)
        )
    }


    data class NavArgs(
        val title: String?,
        val instructions: String?
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        /**
         * Destructuring follows declaration order, so reordering the NavArgs fields would swap
         * title and instructions.
         */
        val (title, instructions) = this.navArgs
        PortalAddSignatureScreen(
            navigator = dependencyContainer.require<ScreenNavigator>(),
            resultBackNavigator = this.resultBackNavigator<AddSignatureResult>(),
            title = title,
            subtitle = instructions,
        )
    }
}
