/*
 * Describes a navigation destination for the PDF source screen, carrying a title, a document Uri
 * and a starting page index as path arguments. invoke writes these three values into a Direction,
 * and the arguments list registers one nav type per placeholder. argsFrom rebuilds NavArgs from a
 * Bundle or a SavedStateHandle using those same types. Content passes the parsed values and a
 * ScreenNavigator to SourcePdfScreen. Unlike the link destination, it sets no bottom-sheet style.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.SourcePdfScreen
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.navtype.uriNavType
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SourcePdfScreenDestination :
    AiassistantTypedDestination<SourcePdfScreenDestination.NavArgs> {

    /**
     * Delegates so that typed and positional callers share one route builder.
     */
    override fun invoke(navArgs: NavArgs): Direction =
        invoke(navArgs.title, navArgs.uri, navArgs.initialPageIndex)

    operator fun invoke(
        title: String,
        uri: Uri,
        initialPageIndex: Int,
    ): Direction {
        // Each segment uses the nav type registered for its argument, with the Uri going through
        // the custom uriNavType, so the route round-trips. For example, an index of 3 ends the
        // path with /3 after the serialized title and uri.
        return Direction(
            baseRoute + "/" +
                DestinationsStringNavType.serializeValue("title", title) + "/" +
                uriNavType.serializeValue(uri) + "/" +
                DestinationsIntNavType.serializeValue(initialPageIndex)
        )
    }

    /**
     * Placeholder order must match the segment order written by invoke, since values are matched
     * by position in the path.
     */
    override val route =
        "source_pdf_screen/{title}/{uri}/{initialPageIndex}"

    override val baseRoute = "source_pdf_screen"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("title") {
                type = DestinationsStringNavType
            },
            navArgument("uri") {
                type = uriNavType
            },
            navArgument("initialPageIndex") {
                type = DestinationsIntNavType
            },
        )

    data class NavArgs(
        val title: String,
        val uri: Uri,
        val initialPageIndex: Int,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The container must hold a ScreenNavigator for require to resolve below.
        val dependenciesContainerBuilder = buildDependencies()
        val (title, uri, initialPageIndex) = navArgs
        // Named arguments keep the mapping explicit, since initialPageIndex reaches the screen
        // under the name page.
        SourcePdfScreen(
            title = title,
            uri = uri,
            navigator = dependenciesContainerBuilder.require<ScreenNavigator>(),
            page = initialPageIndex,
        )
    }

    /**
     * Values are read in the order title, uri, initialPageIndex, and the first missing one throws.
     * No default page is assumed, so even index 0 must be present in the route.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val title = DestinationsStringNavType.safeGet(bundle, "title")
            ?: throw RuntimeException("'title' argument is mandatory, but was not present!")
        val uri = uriNavType.safeGet(bundle, "uri")
            ?: throw RuntimeException("'uri' argument is mandatory, but was not present!")
        val initialPageIndex = DestinationsIntNavType.safeGet(bundle, "initialPageIndex")
            ?: throw RuntimeException("'initialPageIndex' argument is mandatory, but was not present!")
        return NavArgs(title, uri, initialPageIndex)
    }

    /**
     * Mirrors the Bundle overload for a SavedStateHandle, applying the same nav types and the same
     * failure on any missing key.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val title = DestinationsStringNavType.get(savedStateHandle, "title")
            ?: throw RuntimeException("'title' argument is mandatory, but was not present!")
        val uri = uriNavType.get(savedStateHandle, "uri")
            ?: throw RuntimeException("'uri' argument is mandatory, but was not present!")
        val initialPageIndex = DestinationsIntNavType.get(savedStateHandle, "initialPageIndex")
            ?: throw RuntimeException("'initialPageIndex' argument is mandatory, but was not present!")
        return NavArgs(title, uri, initialPageIndex)
    }
}
