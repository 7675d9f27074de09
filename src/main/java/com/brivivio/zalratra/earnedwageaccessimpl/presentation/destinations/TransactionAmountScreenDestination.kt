/*
 * Registers the transaction amount screen as a navigation destination that takes no arguments, and
 * renders it with a ScreenNavigator taken from the destination's dependency container.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.transactionamount.TransactionAmountScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TransactionAmountScreenDestination : EarnedwageaccessDirectionDestination {
    override val baseRoute = "transaction_amount_screen"
    override val route = baseRoute

    /**
     * The route carries no arguments, so the object itself serves as the Direction passed to
     * navigation calls.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        TransactionAmountScreen(
            dependencies.require<ScreenNavigator>(),
        )
    }
}
