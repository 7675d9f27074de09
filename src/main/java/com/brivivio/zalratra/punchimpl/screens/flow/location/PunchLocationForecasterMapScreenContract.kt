/*
 * Declares the callbacks a forecaster map screen raises for refresh, map centering, map load and
 * next.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

interface PunchLocationForecasterMapScreenContract {
    fun onRefreshClick()

    fun onCenterMapButtonClick()

    fun onMapLoaded()

    fun onNextClick()
}
