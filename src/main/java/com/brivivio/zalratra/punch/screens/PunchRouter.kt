package com.brivivio.zalratra.punch.screens

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.punch.screens.destinations.PunchPagerScreenDestination
import com.brivivio.zalratra.punch.screens.punchpager.PunchPagerViewModel
import com.ramcosta.composedestinations.spec.Direction

object PunchRouter : ModuleRouter<DestinationTo.Punch> {
  /**
   * Root opens the pager on its default page, Errors and Activity open it on their pages, and a
   * punch failure reopens it on its default page. Every Internal destination is handed on to
   * PunchPagerRouter.
   */
  override fun direction(destination: DestinationTo.Punch): Direction = when (destination) {
    is DestinationTo.Punch.Root -> PunchPagerScreenDestination()
    is DestinationTo.Punch.Errors -> PunchPagerScreenDestination(PunchPagerViewModel.Page.Errors)
    is DestinationTo.Punch.Activity -> PunchPagerScreenDestination(PunchPagerViewModel.Page.Activity)
    is DestinationTo.Punch.PunchFailure -> PunchPagerScreenDestination()
    is DestinationTo.Punch.Internal -> PunchPagerRouter.direction(destination)
  }
}
