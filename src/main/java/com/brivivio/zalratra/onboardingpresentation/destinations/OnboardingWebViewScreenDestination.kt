/*
 * Declares the navigation destination for a web view screen that needs one string argument, url.
 * Creating a Direction writes the url into the route path, and the arguments list registers it
 * with the string nav type. Content passes the url from the typed args to the screen. Both
 * argsFrom overloads rebuild those args from a Bundle or a SavedStateHandle and throw if url is
 * absent.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.webview.OnboardingWebViewScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object OnboardingWebViewScreenDestination :
    OnboardingTypedDestination<OnboardingWebViewScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(url)
    }

    public operator fun invoke(
        url: String,
    ): Direction {
        // The url is written with the same nav type that argsFrom later reads with, so the stored
        // value makes the round trip back to the screen.
        return Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("url", url)}"
        )
    }

    override val baseRoute: String = "onboarding_web_view_screen"

    /**
     * The {url} placeholder must keep the name used in arguments and argsFrom, or the value will
     * not be found.
     */
    override val route: String = "$baseRoute/{url}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (url) = navArgs
        OnboardingWebViewScreen(
            url = url,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url")
                ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.get(savedStateHandle, "url")
                ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
        )
    }

    public data class NavArgs(
        val url: String,
    )
}
