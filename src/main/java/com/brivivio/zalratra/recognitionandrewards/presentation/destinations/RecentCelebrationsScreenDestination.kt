/*
 * Declares a destination without arguments that shows RecentCelebrationsScreen. Because nothing is
 * encoded, route equals baseRoute and the object itself serves as the Direction. Content builds
 * the dependency container, looks up a ScreenNavigator from it and passes that navigator to the
 * screen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent.RecentCelebrationsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object RecentCelebrationsScreenDestination: RecognitionandrewardsDirectionDestination {

    // The destination has no arguments, so it is its own direction.
    operator fun invoke(): Direction = this

    override val baseRoute = "recent_celebrations_screen"

    /**
     * Matches baseRoute exactly because there is no placeholder to append.
     */
    override val route = "recent_celebrations_screen"

    @Composable
    override fun DestinationScope<Unit>.Content() {

        val container = buildDependencies()

        // Depends on the container from buildDependencies above, so that call must stay first.
        val screenNavigator = container.require<ScreenNavigator>(false)

        RecentCelebrationsScreen(
            screenNavigator,
        )
    }
}
