/*
 * Holds composable lambdas for the location permission screen: a top bar label read from a string
 * resource, and three fixed renderings of PunchLocationPermissionsScreenScaffold. Each rendering
 * builds its own UiState, pairing a title resource with one ContentMode: Loading, Primer or
 * LocationSettingsDisabled. The three callbacks passed to the scaffold are empty in every
 * rendering, so user actions in them trigger nothing.
 */
package com.brivivio.zalratra.punch.screens.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R as PunchR

object `ComposableSingletons$PunchMapLocationPermissionScreenKt` {

    /**
     * Top bar label for the location permission screen
     */
    internal var lambda_1: @Composable PctyTopBarLabelContent.() -> Unit =
    {
        PctyTopBarTextLabel(stringResource(id = PunchR.string.punch_location_permissions_header))
    }

    /**
     * Scaffold in the given content modes with no-op callbacks
     */
    internal var lambda_2: @Composable () -> Unit =
    {
        PunchLocationPermissionsScreenScaffold(
            PunchMapLocationPermissionsViewModel.UiState(
                com.brivivio.zalratra.corepresentation.R.string.empty_string,
                PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading
            ),
            { },
            { },
            { },
        )
    }

    /**
     * Primer mode with punch_location_permissions_title as its title; only the UiState differs
     * from lambda_2.
     */
    internal var lambda_3: @Composable () -> Unit =
    {
        PunchLocationPermissionsScreenScaffold(
            PunchMapLocationPermissionsViewModel.UiState(
                PunchR.string.punch_location_permissions_title,
                PunchMapLocationPermissionsViewModel.UiState.ContentMode.Primer
            ),
            { },
            { },
            { },
        )
    }

    /**
     * LocationSettingsDisabled mode with punch_map_location_permissions_title_optional_primer as
     * its title; Kotlin allows the trailing commas, and they change nothing.
     */
    internal var lambda_4: @Composable () -> Unit =
    {
        PunchLocationPermissionsScreenScaffold(
            PunchMapLocationPermissionsViewModel.UiState(
                PunchR.string.punch_map_location_permissions_title_optional_primer,
                PunchMapLocationPermissionsViewModel.UiState.ContentMode.LocationSettingsDisabled,
            ),
            { },
            { },
            { },
        )
    }
}
