/*
 * Defines the navigation destination for the image detail screen, which requires a url string
 * carried as a path segment. invoke serializes the url into the route with
 * DestinationsStringNavType, and both argsFrom functions read it back under the same key and throw
 * if it is absent. Content passes a navigator resolved from the dependency container and the
 * decoded url to ImageDetailScreen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.recognitionandrewards.presentation.media.ImageDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ImageDetailScreenDestination : RecognitionandrewardsTypedDestination<ImageDetailScreenDestination.NavArgs> {

    override val baseRoute: String = "image_detail_screen"

    /**
     * As a path segment the url is required for the route to match, unlike an optional query
     * parameter.
     */
    override val route: String = baseRoute + "/{url}"

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.url)

    operator fun invoke(
        url: String
    ): Direction {
        // serializeValue receives both the argument name and the value, and its output forms the
        // segment after "/".
        return Direction(
            baseRoute + "/" + DestinationsStringNavType.serializeValue("url", url)
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url") {
                // Not declared nullable, so no null url is accepted for this argument.
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val (url) = navArgs

        ImageDetailScreen(
            navigator = dependencyContainer.require(),
            url = url,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val url: String? = DestinationsStringNavType.safeGet(bundle, "url")
        // Throws rather than returning a default, so the screen never receives a missing url.
        if (url == null) {
            throw RuntimeException("'url' argument is mandatory, but was not present!")
        }
        return NavArgs(
            url = url
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val url: String? = DestinationsStringNavType.get(savedStateHandle, "url")
        // Applies the same mandatory check when the arguments are restored from a
        // SavedStateHandle.
        if (url == null) {
            throw RuntimeException("'url' argument is mandatory, but was not present!")
        }
        return NavArgs(
            url = url
        )
    }

    data class NavArgs(
        val url: String
    )

}
