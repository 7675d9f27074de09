/*
 * Maps each welcome-module navigation destination to a Compose Destinations direction for shared
 * navigation code.
 */
package com.brivivio.zalratra.welcomepresentation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.welcomepresentation.screen.destinations.WelcomeScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object WelcomeRouter : ModuleRouter<DestinationTo.Welcome> {

    /**
     * Because this `when` is an expression, each Welcome destination needs its own branch. Root
     * produces a new WelcomeScreenDestination with no arguments.
     */
    override fun direction(destination: DestinationTo.Welcome): Direction = when (destination) {
        is DestinationTo.Welcome.Root -> WelcomeScreenDestination()
    }
}
