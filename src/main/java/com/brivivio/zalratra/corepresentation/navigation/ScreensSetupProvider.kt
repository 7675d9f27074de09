package com.brivivio.zalratra.corepresentation.navigation

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Light-status-bar and dark routes come as strings; modal and dark screens come as destination
 * specs.
 */
interface ScreensSetupProvider {
    fun getDestinationsWithLightStatusBar(): List<String>
    fun getFullscreenModalDestinations(): List<DestinationSpec<*>>
    fun getDarkDestinationsWithoutBottomBar(): List<String>
    fun getDarkScreensWithoutBottomBar(): List<DestinationSpec<*>>
}
