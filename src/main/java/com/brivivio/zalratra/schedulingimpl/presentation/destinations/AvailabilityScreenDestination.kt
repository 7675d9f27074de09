/*
 * Defines the availability screen destination, which takes no arguments, so its route is just its
 * base route. Content passes the screen a navigator from the dependency container and a recipient
 * for Boolean results sent back from SetAvailabilityScreenDestination.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.availability.AvailabilityScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AvailabilityScreenDestination : SchedulingDirectionDestination {

    override val baseRoute: String = "availability_screen"

    override val route: String = baseRoute

    /**
     * With no arguments to encode, the destination object itself serves as the Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        AvailabilityScreen(
            navigator = dependencyContainer.require<ScreenNavigator>(),
            deleteResultRecipient = resultRecipient<SetAvailabilityScreenDestination, Boolean>(),
        )
    }
}
