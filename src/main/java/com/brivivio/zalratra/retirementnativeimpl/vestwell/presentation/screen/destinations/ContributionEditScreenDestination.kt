package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.Direction

object ContributionEditScreenDestination :
    RetirementnativeDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "contribution_edit_screen"

    override val route: String = baseRoute

    @Composable
    override fun Content(scope: DestinationScope<Unit>) {
        val _castedScope = scope as DestinationScopeWithNoDependencies<Unit>
        val resultNavigator: ResultBackNavigator<Boolean> =
            _castedScope.destination.resultBackNavigator(_castedScope.navController)

        ContributionEditScreen(resultSender = resultNavigator)
    }
}
