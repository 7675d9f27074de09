/*
 * Registers the payment detail screen as a navigation destination without arguments, rendered with
 * a navigator from its dependency container.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.detail.PaymentDetailScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PaymentDetailScreenDestination : EarnedwageaccessDirectionDestination {

    /**
     * Calling the object returns the object itself as the Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "payment_detail_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // require() looks up the navigator by type and throws when none is provided.
        return PaymentDetailScreen(
            navigator = dependenciesContainer.require(),
        )
    }
}
