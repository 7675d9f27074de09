/*
 * Describes the punch record screen as a navigation destination keyed by a required integer
 * eventId in the route path. invoke builds that path, argsFrom parses the id back from a Bundle or
 * SavedStateHandle, and Content hands the id, together with a ScreenNavigator, to
 * PunchRecordV2Screen.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2impl.screens.punchrecord.PunchRecordV2Screen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PunchRecordV2ScreenDestination :
    AsyncPunchTypedDestination<PunchRecordV2ScreenDestination.NavArgs> {

    data class NavArgs(val eventId: Int)

    override val baseRoute: String = "punch_record_v2_screen"

    /**
     * The id is a path segment rather than a query parameter, so it has no default and every
     * navigation here must supply it.
     */
    override val route: String = "punch_record_v2_screen/{eventId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("eventId") { type = DestinationsIntNavType }
        )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.eventId)

    operator fun invoke(eventId: Int): Direction {
        // For example, eventId 42 fills the {eventId} segment that follows punch_record_v2_screen/
        // in route.
        return Direction(baseRoute.plus("/${DestinationsIntNavType.serializeValue(eventId)}"))
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        with(navArgs) {
            val screenNavigator = dependenciesContainerBuilder.require<ScreenNavigator>()
            // The route's eventId is passed to the screen as punchId.
            PunchRecordV2Screen(navigator = screenNavigator, punchId = eventId)
        }
    }

    /**
     * A missing eventId throws, because there is no default to fall back on; the SavedStateHandle
     * overload below follows the same rule.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        eventId = DestinationsIntNavType.safeGet(bundle, "eventId") ?: throw RuntimeException("'eventId' argument is mandatory, but was not present!")
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        eventId = DestinationsIntNavType.get(savedStateHandle, "eventId") ?: throw RuntimeException("'eventId' argument is mandatory, but was not present!")
    )
}
