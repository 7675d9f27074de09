/*
 * Maps retirement-native navigation destinations to Compose Destinations directions, so that a
 * module router can resolve each destination to its Vestwell screen.
 */
package com.brivivio.zalratra.retirementnativeimpl.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.ContributionEditScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.VestwellScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object RetirementNativeRouter : ModuleRouter<DestinationTo.RetirementNative> {

    override fun direction(destination: DestinationTo.RetirementNative): Direction {
        // The when has no else branch, so a new RetirementNative subtype will not compile until it
        // is mapped here; Root builds a new VestwellScreenDestination with default arguments,
        // while ContributionEdit uses the destination object itself.
        return when (destination) {
            is DestinationTo.RetirementNative.Vestwell.Root -> VestwellScreenDestination()
            is DestinationTo.RetirementNative.Vestwell.ContributionEdit -> ContributionEditScreenDestination
        }
    }
}
