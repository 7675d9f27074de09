/*
 * Makes the main profile screen a destination with no arguments. Its route is a constant, and its
 * content passes one injected dependency to the screen.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.ProfileScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProfileScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String
        get() = "profile_screen"
    /**
     * baseRoute and route are the same because no argument placeholders are added to the route.
     */
    override val route: String
        get() = "profile_screen"

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ProfileScreen(buildDependencies().require())
    }
}
