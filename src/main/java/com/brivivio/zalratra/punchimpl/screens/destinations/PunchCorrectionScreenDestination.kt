/*
 * Defines the navigation destination for the punch correction screen, which needs one Int id
 * carried as a path segment. The invoke overloads build a Direction by appending the serialized id
 * to baseRoute, which fills the "{punchActivityId}" placeholder in route. The argsFrom overloads
 * read the id back from a Bundle or a SavedStateHandle. Content passes the id and a Boolean result
 * navigator to PunchCorrectionScreen.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.punchimpl.screens.correction.PunchCorrectionScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PunchCorrectionScreenDestination : PunchTypedDestination<PunchCorrectionScreenDestination.NavArgs> {
    override val baseRoute: String = "punch_correction_screen"

    /**
     * The placeholder name must match the navArgument name and the keys read in argsFrom; for
     * example, id 42 gives "punch_correction_screen/42".
     */
    override val route: String = "$baseRoute/{punchActivityId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("punchActivityId") {
                type = DestinationsIntNavType
            }
        )

    data class NavArgs(
        val punchActivityId: Int
    )

    operator fun invoke(
        punchActivityId: Int
    ): Direction =
        Direction(
            route = baseRoute + "/" + DestinationsIntNavType.serializeValue(punchActivityId)
        )

    override operator fun invoke(navArgs: NavArgs): Direction =
        invoke(navArgs.punchActivityId)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The Boolean result back navigator lets the screen send a Boolean back to the destination
        // below it on the back stack when it pops.
        PunchCorrectionScreen(punchId =
                navArgs.punchActivityId, resultNavigator =
                resultBackNavigator<Boolean>())

    }

    /**
     * A missing id throws a RuntimeException instead of falling back to a default, because the
     * argument is mandatory.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(punchActivityId =
                DestinationsIntNavType.safeGet(bundle, "punchActivityId") ?: throw RuntimeException("'punchActivityId' argument is mandatory, but was not present!"))

    override fun argsFrom(savedStateHandle:
        SavedStateHandle): NavArgs =
        NavArgs(punchActivityId =
                DestinationsIntNavType.get(savedStateHandle, "punchActivityId") ?: throw RuntimeException("'punchActivityId' argument is mandatory, but was not present!"))
}
