/*
 * Registers the profile screen as a navigation destination that takes no arguments. Its Content
 * passes a ScreenNavigator and an injector from the dependency container to the profile screen.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homepresentation.screens.profile.ProfileScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProfileScreenDestination : HomeDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "profile_screen"

    /**
     * There are no navigation arguments, so the full route is just the base route, and invoke can
     * return the object itself as its Direction.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        ProfileScreen(
            dependencyContainer.require<ScreenNavigator>(),
            dependencyContainer.require<Injector>()
        )
    }
}
