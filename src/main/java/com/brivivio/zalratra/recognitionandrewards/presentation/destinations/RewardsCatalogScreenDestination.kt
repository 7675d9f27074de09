/*
 * Defines the argument-free catalog destination, which is its own Direction: invoke returns the
 * object itself and route equals baseRoute. Content builds the catalog screen from a
 * ScreenNavigator taken from the dependency container, Boolean result recipients for the cash-out
 * and activation destinations, and a back navigator for its own Boolean result.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog.RewardsCatalogScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object RewardsCatalogScreenDestination : RecognitionandrewardsDirectionDestination {

    /**
     * With no arguments, the object already holds the complete route, so no serialization is
     * needed.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "rewards_catalog_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        // The arguments are positional, so the two recipients must stay in the order the screen's
        // parameters expect.
        RewardsCatalogScreen(
            dependencyContainer.require<ScreenNavigator>(),
            resultRecipient<RewardsCashOutScreenDestination, Boolean>(),
            resultRecipient<RewardActivationScreenDestination, Boolean>(),
            resultBackNavigator<Boolean>()
        )
    }
}
