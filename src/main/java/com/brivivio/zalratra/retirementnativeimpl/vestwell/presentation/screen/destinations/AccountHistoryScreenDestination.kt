package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history.AccountHistoryScreen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AccountHistoryScreenDestination :
    RetirementnativeDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "account_history_screen"

    override val route: String = baseRoute

    @Composable
    override fun Content(scope: DestinationScope<Unit>) {

        val _screenNavigator: ScreenNavigator = (scope.buildDependencies() as DestinationDependenciesContainerImpl)
            .require(ScreenNavigator::class, false) as ScreenNavigator

        AccountHistoryScreen(screenNavigator = _screenNavigator)
    }
}
