/*
 * Defines the bottom-sheet destination for removing a punch event, addressed by its integer id.
 * invoke writes the id into the route's single path segment with the library's Int nav type.
 * argsFrom reads it back under the same key from a Bundle or SavedStateHandle. Content passes the
 * id to RemovePunchV2Screen with a navigator that sends a Boolean result back to the caller.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.remove.RemovePunchV2Screen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object RemovePunchV2ScreenDestination :
    AsyncPunchTypedDestination<RemovePunchV2ScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.punchEventId)

    operator fun invoke(
        punchEventId: Int,
    ): Direction {
        // For example, id 42 yields the path remove_punch_v2_screen/42.
        return Direction(
            "$baseRoute/${DestinationsIntNavType.serializeValue(punchEventId)}"
        )
    }

    override val baseRoute: String = "remove_punch_v2_screen"

    /**
     * The placeholder, the navArgument name and the argsFrom keys must all be the same string.
     */
    override val route: String = "$baseRoute/{punchEventId}"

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
        RemovePunchV2Screen(
            punchEventId,
            resultBackNavigator<Boolean>(),
        )
    }

    /**
     * A missing id throws rather than falling back to a default, because NavArgs needs a non-null
     * Int.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            punchEventId = DestinationsIntNavType.safeGet(bundle, "punchEventId")
                ?: throw RuntimeException("'punchEventId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            punchEventId = DestinationsIntNavType.get(savedStateHandle, "punchEventId")
                ?: throw RuntimeException("'punchEventId' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val punchEventId: Int,
    )
}
