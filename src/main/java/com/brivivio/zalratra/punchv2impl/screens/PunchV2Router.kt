/*
 * Resolves the punch destinations that other modules can request into screen Directions. Root,
 * Errors and Activity all open the pager screen: Root passes the caller's origin, while Errors and
 * Activity fix the page. PunchFailure opens the failure screen with rejected-punch arguments.
 * Every Internal destination is handed to PunchPagerV2Router, which throws for Internal types
 * outside its own hierarchy.
 */
package com.brivivio.zalratra.punchv2impl.screens

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFailureV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchPagerV2ScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object PunchV2Router : ModuleRouter<DestinationTo.Punch> {
    override fun direction(destination: DestinationTo.Punch): Direction {
        return when (destination) {
            is DestinationTo.Punch.Root -> PunchPagerV2ScreenDestination(origin = destination.origin)
            is DestinationTo.Punch.Errors -> PunchPagerV2ScreenDestination(page = PunchPagerPage.Errors)
            is DestinationTo.Punch.PunchFailure -> PunchFailureV2ScreenDestination(
                navArgs = PunchFailureV2NavArgs.RejectedPunchId(
                    id = destination.id,
                    isAppInForeground = destination.isAppInForeground,
                    origin = when (destination.origin) {
                        // Each origin is copied one-for-one into the failure screen's own Origin
                        // type. Because this when has no else, a new origin fails to compile until
                        // it is mapped here.
                        DestinationTo.Punch.PunchFailure.Origin.ExternalLink ->
                            PunchFailureV2NavArgs.RejectedPunchId.Origin.ExternalLink

                        DestinationTo.Punch.PunchFailure.Origin.PushNotification ->
                            PunchFailureV2NavArgs.RejectedPunchId.Origin.PushNotification
                    }
                )
            )

            is DestinationTo.Punch.Activity -> PunchPagerV2ScreenDestination(page = PunchPagerPage.Activity)
            is DestinationTo.Punch.Internal -> PunchPagerV2Router.direction(destination)
        }
    }
}
