/*
 * Lists the four callbacks PunchLocationForecasterMapScreenScaffold receives as its contract.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

interface PunchLocationForecasterMapScreenContract {
    fun onMapLoaded()

    fun onRefreshClick()

    fun onCenterMapButtonClick()

    fun onNextClick()
}
