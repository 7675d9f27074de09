/*
 * Display options for a deep-link web content screen: flags default off except zoom control
 * visibility, and the top bar defaults to Dark.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

data class DeepLinkWebContentSettings(
    val clearBackStackOnDataChanged: Boolean = false,
    val showCloseButton: Boolean = false,
    val isZoomControlsEnabled: Boolean = false,
    val isZoomControlsVisible: Boolean = true,
    val topBarColors: DeepLinkWebContentTopBarColors = DeepLinkWebContentTopBarColors.Dark
)
