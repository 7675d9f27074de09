package com.brivivio.zalratra.airbaseimpl.presentation

import com.brivivio.zalratra.obdavia.destinations.ObdaviaHomeScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaProfileScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.ramcosta.composedestinations.spec.Direction

object ObdaviaRouter : ModuleRouter<DestinationTo.Obdavia> {
    /**
     * With no else branch, a new DestinationTo.Obdavia subtype won't compile until mapped here.
     * Only Screen passes data, its route.
     */
    override fun direction(destination: DestinationTo.Obdavia): Direction = when (destination) {
        is DestinationTo.Obdavia.Home -> ObdaviaHomeScreenDestination
        is DestinationTo.Obdavia.Screen -> ObdaviaScreenDestination(destination.route)
        is DestinationTo.Obdavia.Profile -> ObdaviaProfileScreenDestination
    }
}
