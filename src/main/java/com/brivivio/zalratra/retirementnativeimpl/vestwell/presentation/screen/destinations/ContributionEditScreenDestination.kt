/*
 * Declares the route for the contribution edit screen, which takes no arguments. Content gives the
 * screen a ResultBackNavigator typed to Boolean, so closing the screen can return a true or false
 * result to the screen below it. Invoking the object returns the object itself as its Direction.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object ContributionEditScreenDestination :
    RetirementnativeDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "contribution_edit_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Whoever listens for this screen's result must expect the same Boolean type.
        val resultNavigator: ResultBackNavigator<Boolean> = resultBackNavigator()

        ContributionEditScreen(navigator = resultNavigator)
    }
}
