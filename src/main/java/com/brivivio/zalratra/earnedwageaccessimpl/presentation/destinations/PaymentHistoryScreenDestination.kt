/*
 * Registers the payment history screen as a navigation destination without arguments and passes it
 * a navigator pulled from the dependency container.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.PaymentHistoryScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PaymentHistoryScreenDestination : EarnedwageaccessDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "payment_history_screen"

    /**
     * With no arguments to append, the full route is just the base route.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // require() resolves the navigator by its expected type and fails if it is missing.
        return PaymentHistoryScreen(
            navigator = dependenciesContainer.require(),
        )
    }
}
