/*
 * Registers the leaderboard as an argument-free destination with a fixed route and the default
 * style. Content takes the ScreenNavigator and a result recipient from the dependency container
 * and passes both to LeaderboardScreen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard.LeaderboardScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LeaderboardScreenDestination : RecognitionandrewardsDirectionDestination {
    override val baseRoute: String = "leaderboard_screen"

    override val route: String = "leaderboard_screen"

    /**
     * Having no arguments, the object serves as its own Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The container is built on each composition of Content and supplies both dependencies
        // below.
        val dependencyContainer = buildDependencies()
        val screenNavigator = dependencyContainer.require<ScreenNavigator>()

        LeaderboardScreen(
            navigator = screenNavigator,
            // the result recipient is provided by the nav host's dependency container
            resultRecipient = dependencyContainer.require()
        )
    }
}
