/*
 * Registers the punch record screen for a single Int event id, carried as a path segment through
 * DestinationsIntNavType. invoke builds the route, and arguments declares the Int type that the
 * library uses to read the segment. argsFrom reads the id back from a Bundle or a SavedStateHandle
 * and throws when it is absent. Content passes the id, with the injected Injector and
 * ScreenNavigator, to PunchRecordScreen and takes no result back.
 */
package com.brivivio.zalratra.punch.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.punchrecord.PunchRecordScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Shows one punch event of the activity list, looked up by its event id.
 */
object PunchRecordScreenDestination : PunchTypedDestination<PunchRecordScreenDestination.NavArgs> {

    override val baseRoute: String = "punch_record_screen"

    /**
     * The placeholder, the navArgument name and the argsFrom key must all stay eventId, or
     * argsFrom throws.
     */
    override val route: String = "$baseRoute/{eventId}"

    data class NavArgs(
        val eventId: Int,
    )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.eventId)

    /**
     * Example: invoke(7) builds punch_record_screen/7.
     */
    operator fun invoke(
        eventId: Int,
    ): Direction = Direction(
        route = "$baseRoute/${DestinationsIntNavType.serializeValue(eventId)}",
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("eventId") {
                type = DestinationsIntNavType
            },
        )

    /**
     * A null bundle and a missing eventId both reach the RuntimeException, because there is no
     * default id.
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

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val (eventId) = navArgs
        // The screen receives the raw id and no result navigator, so nothing is reported back to
        // the caller.
        PunchRecordScreen(
            injector = dependencies.require<Injector>(),
            navigator = dependencies.require<ScreenNavigator>(),
            eventId = eventId,
        )
    }
}
