/*
 * Declares the route for the account history screen, which takes no arguments. Invoking the object
 * returns the object itself as the navigation Direction. Content takes a ScreenNavigator from the
 * destination's dependencies and hands it to the screen.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history.AccountHistoryScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AccountHistoryScreenDestination :
    RetirementnativeDirectionDestination {

    /**
     * Returning this works because the route has no placeholders, so the route string needs
     * nothing filled in.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "account_history_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {

        // require() expects a ScreenNavigator to be present among the destination's dependencies.
        val _screenNavigator: ScreenNavigator = buildDependencies().require()

        AccountHistoryScreen(navigator = _screenNavigator)
    }
}
