/*
 * Describes the navigation destination for the image detail screen. It builds routes from a url
 * and two flags, declares the matching nav arguments, reads them back from a Bundle or
 * SavedStateHandle, and renders ImageDetailScreen with them. The route template, the invoke
 * builder, the arguments list and both argsFrom methods all use the same three keys, so renaming a
 * key means changing it in every one of those places.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.welcometopics.ImageDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ImageDetailScreenDestination : OnboardingTypedDestination<ImageDetailScreenDestination.NavArgs> {

    override val baseRoute = "image_detail_screen"

    /**
     * The url is a required path segment, while the two flags are query parameters; this is why
     * only the flags carry defaults in arguments below.
     */
    override val route = "$baseRoute/{url}?enableZoom={enableZoom}&enableRotation={enableRotation}"

    /**
     * Unpacks NavArgs and delegates to the operator invoke, so both builders produce the same
     * route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(url, enableZoom, enableRotation)
    }

    operator fun invoke(
        url: String,
        enableZoom: Boolean = true,
        enableRotation: Boolean = true,
    ): Direction {
        // Each value passes through its nav type's serializer before it is spliced in. For
        // example, invoke("abc") gives
        // image_detail_screen/abc?enableZoom=true&enableRotation=true, and both flags are written
        // even when they are left at their defaults.
        return Direction(
            baseRoute +
                "/${DestinationsStringNavType.serializeValue("url", url)}" +
                "?enableZoom=${DestinationsBooleanNavType.serializeValue(enableZoom)}" +
                "&enableRotation=${DestinationsBooleanNavType.serializeValue(enableRotation)}"
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url") {
                type = DestinationsStringNavType
            },
            navArgument("enableZoom") {
                type = DestinationsBooleanNavType
                // Keep these defaults equal to the ones on invoke and NavArgs. Otherwise a route
                // without the query part would disagree with a directly built NavArgs.
                defaultValue = true
            },
            navArgument("enableRotation") {
                type = DestinationsBooleanNavType
                defaultValue = true
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructuring follows the positional order of the NavArgs components, so reordering the
        // data class fields would silently swap the two Boolean flags here.
        val (url, enableZoom, enableRotation) = navArgs
        ImageDetailScreen(
            dependencyContainer.require<OnboardingScreenNavigator>(),
            url,
            enableZoom,
            enableRotation
        )
    }

    /**
     * safeGet takes a nullable bundle. A missing url throws, and each flag check throws only if
     * its key is absent despite the declared default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val url = DestinationsStringNavType.safeGet(bundle, "url")
            ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
        val enableZoom = DestinationsBooleanNavType.safeGet(bundle, "enableZoom")
            ?: throw RuntimeException("'enableZoom' argument is not mandatory and not nullable but was not present!")
        val enableRotation = DestinationsBooleanNavType.safeGet(bundle, "enableRotation")
            ?: throw RuntimeException("'enableRotation' argument is not mandatory and not nullable but was not present!")
        return NavArgs(url, enableZoom, enableRotation)
    }

    /**
     * Mirrors the Bundle version key for key, reading the same three arguments from a
     * SavedStateHandle instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val url = DestinationsStringNavType.get(savedStateHandle, "url")
            ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
        val enableZoom = DestinationsBooleanNavType.get(savedStateHandle, "enableZoom")
            ?: throw RuntimeException("'enableZoom' argument is not mandatory and not nullable but was not present!")
        val enableRotation = DestinationsBooleanNavType.get(savedStateHandle, "enableRotation")
            ?: throw RuntimeException("'enableRotation' argument is not mandatory and not nullable but was not present!")
        return NavArgs(url, enableZoom, enableRotation)
    }

    data class NavArgs(
        val url: String,
        val enableZoom: Boolean = true,
        val enableRotation: Boolean = true,
    )
}
