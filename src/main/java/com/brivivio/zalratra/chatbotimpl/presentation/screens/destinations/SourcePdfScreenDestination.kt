/*
 * Declares the navigation destination that opens SourcePdfScreen with a title, a Uri and a
 * starting page index, each carried as a path segment in the route. Each segment has a nav type
 * that writes it into the route in invoke and reads it back in argsFrom, from either a Bundle or a
 * SavedStateHandle. Content reads the args from its scope and passes them, with a navigator taken
 * from the dependency container, to SourcePdfScreen.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations

import android.net.Uri
import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.brivivio.zalratra.chatbotimpl.presentation.screens.SourcePdfScreen
import com.brivivio.zalratra.chatbotimpl.presentation.screens.navtype.uriNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SourcePdfScreenDestination : ChatbotTypedDestination<SourcePdfScreenDestination.NavArgs> {
    override val baseRoute = "source_pdf_screen"

    /**
     * The placeholder names must match the navArgument names below and the keys read in argsFrom,
     * and their order must match the segments built in invoke.
     */
    override val route = "$baseRoute/{title}/{uri}/{initialPageIndex}"

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("title") {
            type = DestinationsStringNavType
        },
        navArgument("uri") {
            // The Uri segment uses the project's uriNavType, so the same instance writes it in
            // invoke and reads it back in argsFrom.
            type = uriNavType
        },
        navArgument("initialPageIndex") {
            type = DestinationsIntNavType
        },
    )

    /**
     * The field order matters because Content destructures this class by position.
     */
    data class NavArgs(
        val title: String,
        val uri: Uri,
        val initialPageIndex: Int,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // require() picks the screen navigator out of this container by its type.
        val dependenciesContainer = buildDependencies()
        // This destructuring is positional: it follows the field order of NavArgs, not the names.
        val (title, uri, initialPageIndex) = navArgs
        SourcePdfScreen(
            title = title,
            uri = uri,
            screenNavigator = dependenciesContainer.require(),
            initialPageIndex = initialPageIndex,
        )
    }

    /**
     * Unpacks the args and forwards them to the three-parameter overload, so both entry points
     * build the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(title, uri, initialPageIndex)
    }

    /**
     * Each value is serialized by the nav type declared for its argument; for example,
     * invoke("Guide", uri, 3) yields source_pdf_screen/, then the serialized title, then the
     * encoded uri, then 3.
     */
    operator fun invoke(
        title: String,
        uri: Uri,
        initialPageIndex: Int,
    ): Direction =
        Direction(
            route = "$baseRoute/${
                DestinationsStringNavType.serializeValue("title", title)
            }/${
                uriNavType.serializeValue(
                    uri
                )
            }/${
                DestinationsIntNavType.serializeValue(initialPageIndex)
            }"
        )

    /**
     * Any argument that comes back null throws a RuntimeException naming its key, so NavArgs is
     * never built with a missing value.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            title = DestinationsStringNavType.safeGet(bundle, "title") ?: throw RuntimeException("'title' argument is mandatory, but was not present!"),
            uri = uriNavType.safeGet(bundle, "uri") ?: throw RuntimeException("'uri' argument is mandatory, but was not present!"),
            initialPageIndex = DestinationsIntNavType.safeGet(bundle, "initialPageIndex") ?: throw RuntimeException("'initialPageIndex' argument is mandatory, but was not present!"),
        )

    /**
     * Follows the same rule as the Bundle overload, reading each key from the SavedStateHandle
     * instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            title = DestinationsStringNavType.get(savedStateHandle, "title") ?: throw RuntimeException("'title' argument is mandatory, but was not present!"),
            uri = uriNavType.get(savedStateHandle, "uri") ?: throw RuntimeException("'uri' argument is mandatory, but was not present!"),
            initialPageIndex = DestinationsIntNavType.get(savedStateHandle, "initialPageIndex") ?: throw RuntimeException("'initialPageIndex' argument is mandatory, but was not present!"),
        )
    }
}
