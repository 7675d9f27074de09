/*
 * Describes a navigation destination that opens the source link screen as a bottom sheet, with a
 * title and a URL as path arguments. Callers build a Direction through invoke, which fills the
 * route template. The navigation host later rebuilds NavArgs through one of the argsFrom
 * overloads. Content then hands those values, with a ScreenNavigator, to SourceLinkScreen. The
 * placeholder names in route, the names in arguments and the keys read in argsFrom must all match,
 * or argument parsing fails.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.SourceLinkScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SourceLinkScreenDestination :
    AiassistantTypedDestination<SourceLinkScreenDestination.NavArgs> {

    /**
     * Delegates to the positional overload so that typed and positional callers produce identical
     * routes.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.title, navArgs.url)

    operator fun invoke(
        title: String,
        url: String,
    ): Direction {
        // Segments are appended in the same order as the placeholders in route. Each is serialized
        // by the string nav type registered for that argument, so baseRoute/title/url parses back
        // with the same type.
        return Direction(
            baseRoute + "/" +
                DestinationsStringNavType.serializeValue("title", title) + "/" +
                DestinationsStringNavType.serializeValue("url", url)
        )
    }

    override val route =
        "source_link_screen/{title}/{url}"

    /**
     * Shows the screen as a bottom sheet rather than as a full destination.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val baseRoute = "source_link_screen"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("title") {
                type = DestinationsStringNavType
            },
            navArgument("url") {
                type = DestinationsStringNavType
            },
        )

    data class NavArgs(
        val title: String,
        val url: String,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The container must hold a ScreenNavigator for require to resolve below.
        val dependenciesContainerBuilder = buildDependencies()
        // Destructuring follows the declaration order of NavArgs, so reordering its properties
        // would silently swap title and url here.
        val (title, url) = navArgs
        SourceLinkScreen(
            dependenciesContainerBuilder.require<ScreenNavigator>(),
            title,
            url,
        )
    }

    /**
     * Title is read first, so a bundle missing both values reports only title. Either absence
     * throws rather than falling back to a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val title = DestinationsStringNavType.safeGet(bundle, "title")
            ?: throw RuntimeException("'title' argument is mandatory, but was not present!")
        val url = DestinationsStringNavType.safeGet(bundle, "url")
            ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
        return NavArgs(title, url)
    }

    /**
     * Same contract as the Bundle overload, for arguments held in a SavedStateHandle such as a
     * ViewModel receives.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val title = DestinationsStringNavType.get(savedStateHandle, "title")
            ?: throw RuntimeException("'title' argument is mandatory, but was not present!")
        val url = DestinationsStringNavType.get(savedStateHandle, "url")
            ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
        return NavArgs(title, url)
    }
}
