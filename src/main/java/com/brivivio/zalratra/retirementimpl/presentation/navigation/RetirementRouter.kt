/*
 * Maps a retirement-module navigation target to the screen direction to open. It does this by
 * implementing ModuleRouter for DestinationTo.Retirement.
 */
package com.brivivio.zalratra.retirementimpl.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.ContributionDetailScreenDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.RetirementHomeScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object RetirementRouter : ModuleRouter<DestinationTo.Retirement> {

    /**
     * With no else branch, the when covers both subtypes. ContributionDetail passes its navArgs
     * through unchanged, while Root opens the home screen with no arguments.
     */
    override fun direction(destination: DestinationTo.Retirement): Direction = when (destination) {
        is DestinationTo.Retirement.ContributionDetail -> ContributionDetailScreenDestination(destination.navArgs)
        is DestinationTo.Retirement.Root -> RetirementHomeScreenDestination()
    }
}
