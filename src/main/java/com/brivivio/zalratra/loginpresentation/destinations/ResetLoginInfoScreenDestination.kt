/*
 * Defines the navigation destination for the reset-login-info screen, which takes one string
 * argument named url. invoke puts the serialized url into the single path segment after the base
 * route. argsFrom reads it back from a Bundle or a SavedStateHandle. Content passes it to
 * ResetLoginInfoScreen together with two navigation callbacks taken from the dependency container.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.loginpresentation.resetlogininfo.ResetLoginInfoScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ResetLoginInfoScreenDestination : LoginTypedDestination<ResetLoginInfoScreenDestination.NavArgs> {

    override val baseRoute = "reset_login_info_screen"

    /**
     * The {url} placeholder name has to match the navArgument name and the keys used in argsFrom
     * and serializeValue.
     */
    override val route = "$baseRoute/{url}"

    override fun invoke(navArgs: NavArgs): Direction = invoke(url = navArgs.url)

    operator fun invoke(url: String): Direction {
        return Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("url", url)}",
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url") {
                type = DestinationsStringNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        // This single-element destructuring takes NavArgs.component1, which is the url.
        val (url) = navArgs
        ResetLoginInfoScreen(
            url = url,
            navigateToLoginWithUserInfo =
            dependenciesContainerBuilder.require(),
            popUpToLoginWithMessage = dependenciesContainerBuilder.require(),
        )
    }

    /**
     * If the bundle is null or lacks "url", the lookup yields null and a RuntimeException is
     * thrown, since no default exists.
     */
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

    /**
     * The only field is the url, which is required and non-null.
     */
    data class NavArgs(
        val url: String,
    )

}
