/*
 * Registers the payment settings screen as a navigation destination without arguments, supplying
 * it with a navigator taken from the dependency container.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.paymentsettings.PaymentSettingsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PaymentSettingsScreenDestination : EarnedwageaccessDirectionDestination {

    /**
     * Invoking the object yields the object itself, ready to hand to a navigator.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "payment_settings_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // require() finds the navigator by type in the container and throws if none was
        // registered.
        return PaymentSettingsScreen(
            navigator = dependenciesContainer.require(),
        )
    }
}
