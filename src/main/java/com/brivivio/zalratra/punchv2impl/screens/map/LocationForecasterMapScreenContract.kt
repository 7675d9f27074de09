/*
 * Callbacks through which the map screen reports user taps and map loading.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

interface LocationForecasterMapScreenContract {

    fun onCloseClick()

    fun onRefreshClick()

    fun onCenterMapButtonClick()

    fun onMapLoaded()
}
