/*
 * Defines the navigation destination for the event detail screen, which takes one mandatory string
 * id. Callers build a Direction from an id, and the id is serialized into the route path. On
 * arrival the library reads the id back through argsFrom, from either a Bundle or a
 * SavedStateHandle. Content then destructures it and passes it, with the ScreenNavigator, to
 * EventDetailScreen.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.detail.EventDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object EventDetailScreenDestination : RetirementnativeTypedDestination<EventDetailScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.id)

    operator fun invoke(id: String): Direction {
        // The id is serialized before it goes into the path, so for id 42 the route is
        // vestwell_event_detail_screen/42.
        return Direction("$baseRoute/${DestinationsStringNavType.serializeValue("id", id)}")
    }

    override val baseRoute: String = "vestwell_event_detail_screen"

    /**
     * The {id} placeholder must match the name used in arguments and argsFrom, or the value will
     * not be found.
     */
    override val route: String = "$baseRoute/{id}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("id") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (id) = navArgs
        EventDetailScreen(id, navigator = dependenciesContainer.require<ScreenNavigator>())
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            id = DestinationsStringNavType.safeGet(bundle, "id")
                ?: throw RuntimeException("'id' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            id = DestinationsStringNavType.get(savedStateHandle, "id")
                ?: throw RuntimeException("'id' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val id: String
    )
}
