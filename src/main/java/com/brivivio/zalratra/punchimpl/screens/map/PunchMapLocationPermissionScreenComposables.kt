/*
 * Declares the top bar title for the location permission screen and previews the permission
 * scaffold in three content modes. Each preview builds a PunchMapLocationPermissionsViewModel
 * UiState that pairs a header title resource with a ContentMode. All callbacks are no-ops, so the
 * previews show layout only. Each preview also renders in Spanish through its second Preview
 * annotation.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R as CommonRes
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R

/**
 * This label is public, unlike the map title labels, but it can still only be called within a
 * PctyTopBarLabelContent receiver scope.
 */
@Composable
fun PctyTopBarLabelContent.PctyTopBarPermissionTitle() {
    PctyTopBarTextLabel(
        labelText = stringResource(id = R.string.punch_location_permissions_header)
    )
}

@Preview(showBackground = true)
@Preview(showBackground = true, locale = "es")
@Composable
private fun LoadingPermissionScreenPreview() {
    // The Loading mode still needs a header resource id, so this preview passes the common
    // empty_string resource rather than a punch title.
    val state = PunchMapLocationPermissionsViewModel.UiState(
        headerTitleText = CommonRes.string.empty_string,
        contentModeState = PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading
    )
    PunchLocationPermissionsScreenScaffold(
        uiState = state,
        onBackClicked = {},
        onSettingsClicked = {},
        onPermissionsGranted = {}
    )
}

@Preview(showBackground = true)
@Preview(showBackground = true, locale = "es")
@Composable
private fun PrimerPermissionScreenPreview() {
    // The Primer mode is paired with the standard location permissions title.
    val state = PunchMapLocationPermissionsViewModel.UiState(
        headerTitleText = R.string.punch_location_permissions_title,
        contentModeState = PunchMapLocationPermissionsViewModel.UiState.ContentMode.Primer
    )
    PunchLocationPermissionsScreenScaffold(
        uiState = state,
        onBackClicked = {},
        onSettingsClicked = {},
        onPermissionsGranted = {}
    )
}

@Preview(showBackground = true)
@Preview(showBackground = true, locale = "es")
@Composable
private fun LocationSettingsDisabledPreview() {
    // The LocationSettingsDisabled mode is paired with the optional-primer title resource, not the
    // standard permissions title.
    val state = PunchMapLocationPermissionsViewModel.UiState(
        headerTitleText = R.string.punch_map_location_permissions_title_optional_primer,
        contentModeState = PunchMapLocationPermissionsViewModel.UiState.ContentMode.LocationSettingsDisabled
    )
    PunchLocationPermissionsScreenScaffold(
        uiState = state,
        onBackClicked = {},
        onSettingsClicked = {},
        onPermissionsGranted = {}
    )
}
