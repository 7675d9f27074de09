/*
 * Defines the destination for correcting a punch, which is identified by an integer id carried as
 * a single path segment. Callers get a Direction through invoke, which serializes the id into the
 * route. On arrival, argsFrom reads the id back from a Bundle or SavedStateHandle, and Content
 * passes it to the screen.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.punchv2impl.screens.correction.PunchCorrectionV2Screen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

internal object PunchCorrectionV2ScreenDestination : AsyncPunchTypedDestination<PunchCorrectionV2ScreenDestination.NavArgs> {

    override val baseRoute: String = "punch_correction_v2_screen"

    data class NavArgs(val punchActivityId: Int)

    /**
     * The placeholder name must match the argument declared in arguments and the key read in both
     * argsFrom overloads. Otherwise the value is never found.
     */
    override val route =
        "$baseRoute/{punchActivityId}"

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(punchActivityId)
    }

    /**
     * The id becomes one path segment after the base route, so id 42 yields a route ending in /42.
     */
    operator fun invoke(punchActivityId: Int): Direction {
        return Direction(
            route = "$baseRoute/${DestinationsIntNavType.serializeValue(punchActivityId)}",
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (punchActivityId) = navArgs
        // The screen can report a Boolean back to the previous destination through the result
        // navigator.
        PunchCorrectionV2Screen(
            punchId = punchActivityId,
            resultNavigator = resultBackNavigator<Boolean>(),
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("punchActivityId") {
                type = DestinationsIntNavType
            },
        )

    /**
     * A missing id throws a RuntimeException instead of falling back to a default. The
     * SavedStateHandle overload below does the same.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            punchActivityId = DestinationsIntNavType.safeGet(bundle, "punchActivityId")
                ?: throw RuntimeException("'punchActivityId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            punchActivityId = DestinationsIntNavType.get(savedStateHandle, "punchActivityId")
                ?: throw RuntimeException("'punchActivityId' argument is mandatory, but was not present!"),
        )
    }
}
