/*
 * Defines the bottom-sheet destination for removing one punch event, named by an Int id carried in
 * the route. The id is written with DestinationsIntNavType when the route is built and read back
 * with the same type from a Bundle or SavedStateHandle. Content passes the id and a Boolean result
 * back navigator to RemovePunchScreen, so the caller gets a Boolean back when the sheet closes.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.remove.RemovePunchScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object RemovePunchScreenDestination : PunchTypedDestination<RemovePunchScreenDestination.NavArgs> {
    override val baseRoute: String = "remove_punch_screen"

    // Route template with a placeholder for the punch event id
    override val route: String = "$baseRoute/{punchEventId}"

    /**
     * Unwraps NavArgs so both entry points build routes the same way.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.punchEventId)

    operator fun invoke(
        punchEventId: Int
    ): Direction {
        return Direction(
            buildString {
                // Example: an id of 42 is appended, in serialized form, after
                // "remove_punch_screen/".
                append(baseRoute)
                append("/")
                append(DestinationsIntNavType.serializeValue(punchEventId))
            }
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("punchEventId") {
                type = DestinationsIntNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (punchEventId) = navArgs
        RemovePunchScreen(
            punchEventId,
            resultBackNavigator<Boolean>()
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            punchEventId = DestinationsIntNavType.safeGet(bundle, "punchEventId") ?: throw RuntimeException("'punchEventId' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            punchEventId = DestinationsIntNavType.get(savedStateHandle, "punchEventId") ?: throw RuntimeException("'punchEventId' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val punchEventId: Int
    )
}
