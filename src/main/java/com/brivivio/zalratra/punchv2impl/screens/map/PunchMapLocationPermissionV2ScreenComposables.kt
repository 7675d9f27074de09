/*
 * Defines the location permissions top bar header and three private lambdas that render
 * PunchLocationPermissionsScreenScaffold. Each lambda passes a fixed UiState, combining a title
 * resource with one content mode: Loading, Primer or LocationSettingsDisabled. The back, primary
 * and secondary callbacks are all no-ops.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punchv2.R

/**
 * The header text is a punchv2 string, separate from the per-state title carried in UiState.
 */
private val locationPermissionsHeader: @Composable (PctyTopBarLabelContent.() -> Unit) = {
    PctyTopBarTextLabel(text = stringResource(id = R.string.punch_location_permissions_header))
}

/**
 * The title is fully qualified because the imported R is punchv2's, and empty_string lives in
 * corepresentation's resources.
 */
private val loadingPermissionsScreen: @Composable () -> Unit = {
    PunchLocationPermissionsScreenScaffold(
        state = PunchMapLocationPermissionsViewModel.UiState(
            title = com.brivivio.zalratra.corepresentation.R.string.empty_string,
            contentMode = PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading
        ),
        onBack = {},
        onPrimaryClick = {},
        onSecondaryClick = {}
    )
}

/**
 * The Primer mode is paired with the main permissions title.
 */
private val primerPermissionsScreen: @Composable () -> Unit = {
    PunchLocationPermissionsScreenScaffold(
        state = PunchMapLocationPermissionsViewModel.UiState(
            title = R.string.punch_location_permissions_title,
            contentMode = PunchMapLocationPermissionsViewModel.UiState.ContentMode.Primer
        ),
        onBack = {},
        onPrimaryClick = {},
        onSecondaryClick = {}
    )
}

/**
 * The settings-disabled mode reuses the optional primer title rather than a title of its own.
 */
private val settingsDisabledPermissionsScreen: @Composable () -> Unit = {
    PunchLocationPermissionsScreenScaffold(
        state = PunchMapLocationPermissionsViewModel.UiState(
            title = R.string.punch_map_location_permissions_title_optional_primer,
            contentMode = PunchMapLocationPermissionsViewModel.UiState.ContentMode.LocationSettingsDisabled
        ),
        onBack = {},
        onPrimaryClick = {},
        onSecondaryClick = {}
    )
}
