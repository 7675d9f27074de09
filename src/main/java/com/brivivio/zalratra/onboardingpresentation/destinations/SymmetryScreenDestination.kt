/*
 * Registers the onboarding screen that takes an optional url query argument and shows
 * SymmetryScreen. Callers build a Direction through invoke, which serializes the url into the
 * route. When the destination is shown, Content destructures the parsed NavArgs and passes the url
 * to SymmetryScreen, together with a navigator that can send a String result back to the previous
 * screen. The two argsFrom overloads rebuild NavArgs from a Bundle or a SavedStateHandle using the
 * same "url" key.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.symmetry.SymmetryScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SymmetryScreenDestination :
    OnboardingTypedDestination<SymmetryScreenDestination.NavArgs> {

    override val baseRoute = "symmetry_screen"
    /**
     * The query-style placeholder keeps url optional, so the bare baseRoute also matches and the
     * argument falls back to its declared default.
     */
    override val route = baseRoute + "?url={url}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url") {
                type = DestinationsStringNavType
                defaultValue = ""
            }
        )

    data class NavArgs(
        val url: String = "",
    )

    override operator fun invoke(navArgs: NavArgs): Direction {
        with(navArgs) { return invoke(url) }
    }

    /**
     * Serializes url with the same nav type that the argument declares, so the encoded value
     * decodes back to the original string in argsFrom.
     */
    operator fun invoke(url: String = ""): Direction {
        return Direction(
            route = baseRoute +
                    "?url=${DestinationsStringNavType.serializeValue("url", url)}"
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (url) = navArgs

        val navigator: ResultBackNavigator<String> = resultBackNavigator<String>()

        SymmetryScreen(
            resultNavigator = navigator,
            url = url
        )

    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url") ?: throw RuntimeException(
                "'url' argument is not mandatory and not nullable but was not present!"
            )
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.get(savedStateHandle, "url") ?: throw RuntimeException(
                "'url' argument is not mandatory and not nullable but was not present!"
            )
        )
    }
}
