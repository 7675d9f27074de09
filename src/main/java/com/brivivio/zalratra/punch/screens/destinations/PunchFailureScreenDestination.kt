/*
 * Registers the punch failure screen with two optional String arguments, carried as query
 * parameters instead of path segments. invoke writes both into the route even when they are null.
 * arguments marks both as nullable, and argsFrom returns whatever it finds without throwing.
 * Content hands the two texts and the injected ScreenNavigator to PunchFailureScreen; no result is
 * returned.
 */
package com.brivivio.zalratra.punch.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.punchfailure.PunchFailureScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Tells the user a punch failed. Both texts are optional query parameters; a missing one falls
 * back to the screen's own string.
 */
object PunchFailureScreenDestination : PunchTypedDestination<PunchFailureScreenDestination.NavArgs> {

    override val baseRoute: String = "punch_failure_screen"

    /**
     * Query parameters let the route match even when title or message is left out, whereas a path
     * placeholder would have to be filled.
     */
    override val route: String = "$baseRoute?title={title}&message={message}"

    data class NavArgs(
        val title: String? = null,
        val message: String? = null,
    )

    /**
     * Forwards by name, so title and message cannot be swapped.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = invoke(
        title = navArgs.title,
        message = navArgs.message,
    )

    /**
     * Unlike the Int and custom nav types used by the other destinations,
     * DestinationsStringNavType.serializeValue also takes the argument name and accepts null. For
     * example, invoke(title = someText) still writes a message entry, encoded from null.
     */
    operator fun invoke(
        title: String? = null,
        message: String? = null,
    ): Direction = Direction(
        route = "$baseRoute?title=${
            DestinationsStringNavType.serializeValue("title", title)
        }&message=${
            DestinationsStringNavType.serializeValue("message", message)
        }",
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("title") {
                type = DestinationsStringNavType
                /**
                 * Allows a null title, matching the nullable title field in NavArgs.
                 */
                nullable = true
            },
            navArgument("message") {
                type = DestinationsStringNavType
                nullable = true
            },
        )

    /**
     * Here there is no elvis throw: an absent title or message, or a null bundle, just yields null
     * in NavArgs.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            title = DestinationsStringNavType.safeGet(bundle, "title"),
            message = DestinationsStringNavType.safeGet(bundle, "message"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            title = DestinationsStringNavType.get(savedStateHandle, "title"),
            message = DestinationsStringNavType.get(savedStateHandle, "message"),
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val (title, message) = navArgs
        PunchFailureScreen(
            navigator = dependencies.require<ScreenNavigator>(),
            titleText = title,
            messageText = message,
        )
    }
}
