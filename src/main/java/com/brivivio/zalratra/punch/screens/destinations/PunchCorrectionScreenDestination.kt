/*
 * Registers the correction-request screen for a punch activity identified by an Int id, which
 * travels as a path segment encoded with the library's DestinationsIntNavType. argsFrom reads the
 * id back from a Bundle or a SavedStateHandle and throws if it is missing. Content passes the id,
 * the injected Injector and ScreenNavigator, and a back navigator to PunchCorrectionScreen.
 * PunchPagerScreenDestination receives the Boolean result that this screen sends.
 */
package com.brivivio.zalratra.punch.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.correction.PunchCorrectionScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Shows the pending correction request of one punch activity; it reports back true once the request is cancelled.
 */
object PunchCorrectionScreenDestination : PunchTypedDestination<PunchCorrectionScreenDestination.NavArgs> {

    override val baseRoute: String = "punch_correction_screen"

    /**
     * The placeholder, the navArgument name and the argsFrom key must all stay punchActivityId, or
     * the id is not found and argsFrom throws.
     */
    override val route: String = "$baseRoute/{punchActivityId}"

    data class NavArgs(
        val punchActivityId: Int,
    )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.punchActivityId)

    /**
     * Example: invoke(42) builds punch_correction_screen/42.
     */
    operator fun invoke(
        punchActivityId: Int,
    ): Direction = Direction(
        route = "$baseRoute/${DestinationsIntNavType.serializeValue(punchActivityId)}",
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("punchActivityId") {
                type = DestinationsIntNavType
            },
        )

    /**
     * There is no default id, so a missing key or a null bundle surfaces as the RuntimeException
     * instead of falling back to some value.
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

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val (punchActivityId) = navArgs
        // The back navigator's Boolean type comes from the screen's resultNavigator parameter and
        // must stay Boolean to match the recipient in PunchPagerScreenDestination.
        PunchCorrectionScreen(
            injector = dependencies.require<Injector>(),
            navigator = dependencies.require<ScreenNavigator>(),
            punchActivityId = punchActivityId,
            resultNavigator = resultBackNavigator(),
        )
    }
}
