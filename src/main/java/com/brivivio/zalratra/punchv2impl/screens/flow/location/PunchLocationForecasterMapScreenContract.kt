package com.brivivio.zalratra.punchv2impl.screens.flow.location

/**
 * Callbacks the map scaffold raises for user and map events.
 */
internal interface PunchLocationForecasterMapScreenContract {
    fun onMapLoaded()

    fun onRefreshClick()

    fun onCenterMapButtonClick()

    fun onNextClick()
}
