/*
 * Defines a bottom-sheet destination for the punch failure screen, with one optional String title
 * passed as a query parameter. The invoke overloads serialize the title into the route, and the
 * argsFrom overloads read it back from a Bundle or a SavedStateHandle. Unlike the correction
 * destination's mandatory id, a missing title yields null instead of throwing. Content gets a
 * ScreenNavigator from the destination's dependencies and shows PunchFailureScreen with that
 * title.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.screens.result.PunchFailureScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object PunchFailureScreenDestination : PunchTypedDestination<PunchFailureScreenDestination.NavArgs> {
    override val baseRoute: String = "punch_failure_screen"

    /**
     * The query form "?name={name}" keeps the argument optional, so the route still matches when
     * the title is left out.
     */
    override val route: String = "$baseRoute?rejectionReasonTitle={rejectionReasonTitle}"

    /**
     * Shows this destination as a bottom sheet instead of a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("rejectionReasonTitle") {
                type = DestinationsStringNavType
                // Allowing null here matches the String? field in NavArgs, so argsFrom can return
                // a null title.
                nullable = true
            }
        )

    data class NavArgs(
        val rejectionReasonTitle: String?
    )

    operator fun invoke(
        rejectionReasonTitle: String?
    ): Direction =
        Direction(
            route = baseRoute + "?rejectionReasonTitle=" +
                DestinationsStringNavType.serializeValue(
                    "rejectionReasonTitle",
                    rejectionReasonTitle
                )
        )

    override operator fun invoke(navArgs: NavArgs): Direction =
        invoke(navArgs.rejectionReasonTitle)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val rejectionReasonTitle = navArgs.rejectionReasonTitle
        // require throws if the dependencies built above hold no ScreenNavigator.
        PunchFailureScreen(navigator =
            dependencies.require<ScreenNavigator>(), title =
            rejectionReasonTitle)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(rejectionReasonTitle =
                DestinationsStringNavType.safeGet(bundle, "rejectionReasonTitle"))

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs =
        NavArgs(rejectionReasonTitle = DestinationsStringNavType.get(savedStateHandle,
                "rejectionReasonTitle"))
}
