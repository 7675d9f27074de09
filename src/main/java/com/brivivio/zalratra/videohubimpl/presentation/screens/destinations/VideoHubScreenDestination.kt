/*
 * Registers the video hub screen as a Compose Destinations route that takes one optional
 * VideoHubArgs argument under the key "navArgs". A Direction serializes the args into the route's
 * query text through the shared cached nav type, and argsFrom reads them back from a Bundle or
 * SavedStateHandle with that same nav type and key. Content takes a screen navigator from the
 * dependency container and a result back navigator typed to VideoHubNavigationResult, then passes
 * both, with the args, to VideoHubScreen.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubScreen
import com.brivivio.zalratra.videohubimpl.presentation.screens.navtype.getVideoHubArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction

object VideoHubScreenDestination : DestinationSpec<VideoHubScreenDestination.NavArgs> {
    override val baseRoute: String = "video_hub_screen"
    /**
     * The "{navArgs}" placeholder must match the argument name declared below and the key used in
     * argsFrom; with nullable set, the argument may be left out.
     */
    override val route: String = baseRoute + "?navArgs={navArgs}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = getVideoHubArgsNavType()
                nullable = true
            }
        )

    data class NavArgs(
        val navArgs: VideoHubArgs?,
    )

    override fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.navArgs)
    }

    operator fun invoke(navArgs: VideoHubArgs?): Direction {
        // The route text is written by the same nav type that parses it back, so both sides must
        // keep using getVideoHubArgsNavType().
        return Direction(
            route = baseRoute + "?navArgs=" + getVideoHubArgsNavType().serializeValue(navArgs),
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val navArgs = navArgs.navArgs
        // require fails at runtime if the built container holds no AnyScreenNavigator.
        val navigator: AnyScreenNavigator<AnyDestination> = dependenciesContainerBuilder.require()
        val resultNavigator = resultBackNavigator<VideoHubNavigationResult>()
        VideoHubScreen(navArgs, navigator, resultNavigator)
    }

    /**
     * safeGet accepts a null bundle and then yields null args instead of failing.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = getVideoHubArgsNavType().safeGet(bundle, "navArgs"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = getVideoHubArgsNavType().get(savedStateHandle, "navArgs"),
        )
    }

}
