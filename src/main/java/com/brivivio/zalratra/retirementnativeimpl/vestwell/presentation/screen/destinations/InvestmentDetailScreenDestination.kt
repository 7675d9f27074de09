/*
 * Defines the navigation destination for the investment detail screen, keyed by one mandatory
 * string id. A Direction is built by serializing the id into the route path. The library restores
 * NavArgs through argsFrom, from either a Bundle or a SavedStateHandle. Content then passes the
 * id, with the required ScreenNavigator, to InvestmentDetailScreen.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.detail.InvestmentDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object InvestmentDetailScreenDestination : RetirementnativeTypedDestination<InvestmentDetailScreenDestination.NavArgs> {

    /**
     * Delegates to the id overload, so both entry points build the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.id)

    operator fun invoke(id: String): Direction {
        // For id 7 this yields investment_detail_screen/7; the id is serialized first so it can
        // sit in a path segment.
        return Direction("$baseRoute/${DestinationsStringNavType.serializeValue("id", id)}")
    }

    override val baseRoute: String = "investment_detail_screen"

    /**
     * The {id} placeholder has to match the argument name registered below and read in argsFrom.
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
        InvestmentDetailScreen(
            navigator = dependenciesContainer.require<ScreenNavigator>(),
            id = id
        )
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
