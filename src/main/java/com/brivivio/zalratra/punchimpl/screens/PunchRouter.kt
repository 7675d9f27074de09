/*
 * Maps app-wide punch destinations onto the pager screen and hands Internal destinations to
 * PunchPagerRouter for screen-level mapping.
 */
package com.brivivio.zalratra.punchimpl.screens

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.punch.presentation.model.PunchPagerPage
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchPagerScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object PunchRouter : ModuleRouter<DestinationTo.Punch> {

    /**
     * Root passes its origin through. PunchFailure carries nothing here and opens the pager with
     * the Default origin. Errors and Activity choose a pager page instead of an origin.
     */
    override fun direction(destination: DestinationTo.Punch): Direction =
        when (destination) {
            is DestinationTo.Punch.Root -> PunchPagerScreenDestination(
                origin = destination.origin
            )
            is DestinationTo.Punch.PunchFailure -> PunchPagerScreenDestination(origin = DestinationTo.Punch.Root.NavigationOrigin.Default)
            is DestinationTo.Punch.Errors -> PunchPagerScreenDestination(page = PunchPagerPage.Errors)
            is DestinationTo.Punch.Activity -> PunchPagerScreenDestination(page = PunchPagerPage.Activity)
            is DestinationTo.Punch.Internal -> PunchPagerRouter.direction(destination)
        }
}
