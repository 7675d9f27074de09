/*
 * Defines the navigation destination for the punch record screen, which takes one required integer
 * argument, eventId, as a path segment. invoke serializes the id into the route, argsFrom reads it
 * back from a Bundle or SavedStateHandle, and Content passes it to PunchRecordScreen as punchId.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.punchimpl.screens.punchrecord.PunchRecordScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PunchRecordScreenDestination : PunchTypedDestination<PunchRecordScreenDestination.NavArgs> {

    // region Route Setup
    override val baseRoute: String = "punch_record_screen"

    /**
     * The id is a path placeholder rather than a query parameter, so the route only matches when
     * an id is supplied. For eventId 42, invoke builds punch_record_screen/42.
     */
    override val route: String = "$baseRoute/{eventId}"
    // endregion

    // region Arguments
    data class NavArgs(
        val eventId: Int,
    )

    override operator fun invoke(navArgs: NavArgs) = invoke(
        eventId = navArgs.eventId,
    )

    operator fun invoke(
        eventId: Int,
    ) = Direction(
        route = "$baseRoute/${
            DestinationsIntNavType.serializeValue(eventId)
        }",
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("eventId", builder = { type = DestinationsIntNavType }),
        )

    /**
     * Throws a RuntimeException when the key is missing or the nav type yields null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            eventId = DestinationsIntNavType.safeGet(bundle, "eventId")
                ?: throw RuntimeException("'eventId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            eventId = DestinationsIntNavType.get(savedStateHandle, "eventId")
                ?: throw RuntimeException("'eventId' argument is mandatory, but was not present!"),
        )
    }
    // endregion

    // region Content
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // The event id from the route is passed on unchanged, under the name punchId.
        val (eventId) = navArgs

        PunchRecordScreen(
            navigator = dependencyContainer.require(),
            punchId = eventId,
        )
    }
    // endregion
}
