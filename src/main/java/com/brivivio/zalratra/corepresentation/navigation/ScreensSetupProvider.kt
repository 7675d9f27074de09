/*
 * Supplies destination lists, as route strings or DestinationSpec values, for light status bars,
 * fullscreen modals and dark screens without a bottom bar.
 */
package com.brivivio.zalratra.corepresentation.navigation

import com.ramcosta.composedestinations.spec.DestinationSpec

interface ScreensSetupProvider {
    val destinationsWithLightStatusBar: List<String>
    val fullscreenModalDestinations: List<DestinationSpec<*>>
    val darkDestinationsWithoutBottomBar: List<String>
    val darkScreensWithoutBottomBar: List<DestinationSpec<*>>
}
