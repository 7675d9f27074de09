package com.brivivio.zalratra.punchimpl.screens.map

/**
 * View actions of the location forecaster map screen.
 */
interface LocationForecasterMapScreenContract {
    fun onCenterMapButtonClick()
    fun onCloseClick()
    fun onRefreshClick()
    /**
     * Passed to GoogleMap as its onMapLoaded callback.
     */
    fun onMapLoaded()
}
