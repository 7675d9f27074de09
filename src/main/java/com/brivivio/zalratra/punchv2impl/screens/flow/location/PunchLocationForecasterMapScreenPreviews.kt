/*
 * Previews PunchLocationForecasterMapScreenScaffold in three fixed forecaster states: Inside,
 * Outside.Allowed and Outside.Restricted. Each function builds a UiState with only forecasterState
 * set, a CameraPositionState made from a literal LatLng and zoom, and a fresh
 * PreviewPunchLocationForecasterMapViewModel as the contract. It sets hasAnyLocationPermission to
 * true and hands all four to the scaffold inside the legacy theme. The scaffold takes its data
 * from uiState and its map camera from cameraPositionState as separate inputs, so a preview can
 * pair any state with any camera. Nothing here requests permissions or collects flows; the
 * composition renders from the given values only.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationForecasterMapViewModel.UiEvent
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationForecasterMapViewModel.UiState
import com.brivivio.zalratra.punchv2impl.screens.map.LocationForecasterMapContent
import com.brivivio.zalratra.punchv2impl.screens.map.USA_CENTER_GEOGRAPHIC
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.punchv2.R as UiR

/**
 * Each preview pins one forecaster state with a camera and zoom of its own and assumes location
 * permission is granted.
 */
@Preview
@Composable
private fun LocationForecasterMapScreenScaffoldInsidePreview() {
    LegacyBrivivioTheme {
        // CameraPosition.fromLatLngZoom builds the camera from a point and a zoom level. At 20f
        // this is the closest of the three views, since higher Google Maps zoom values show a
        // smaller area in more detail.
        PunchLocationForecasterMapScreenScaffold(
            uiState = UiState(forecasterState = LocationForecasterState.Inside),
            cameraPositionState = CameraPositionState(
                position = CameraPosition.fromLatLngZoom(LatLng(40.0, -100.5431), 20f)
            ),
            contract = PreviewPunchLocationForecasterMapViewModel(),
            hasAnyLocationPermission = true,
        )
    }
}

/**
 * Like the other two, this function takes no parameters; all of its input is the literal values
 * passed below.
 */
@Preview
@Composable
private fun LocationForecasterMapScreenScaffoldOutsideAllowedPreview() {
    LegacyBrivivioTheme {
        // Outside.Allowed is the nested state chosen here. Its zoom of 13f sits between the other
        // previews' 20f and 10f.
        PunchLocationForecasterMapScreenScaffold(
            uiState = UiState(forecasterState = LocationForecasterState.Outside.Allowed),
            cameraPositionState = CameraPositionState(
                position = CameraPosition.fromLatLngZoom(LatLng(38.8954, -77.0368), 13f)
            ),
            contract = PreviewPunchLocationForecasterMapViewModel(),
            hasAnyLocationPermission = true,
        )
    }
}

@Preview
@Composable
private fun LocationForecasterMapScreenScaffoldOutsideRestrictedPreview() {
    LegacyBrivivioTheme {
        // Outside.Restricted is shown at zoom 10f, the widest view of the three, so more of the
        // surrounding map fits on screen.
        PunchLocationForecasterMapScreenScaffold(
            uiState = UiState(forecasterState = LocationForecasterState.Outside.Restricted),
            cameraPositionState = CameraPositionState(
                position = CameraPosition.fromLatLngZoom(LatLng(40.5436, -74.7785), 10f)
            ),
            contract = PreviewPunchLocationForecasterMapViewModel(),
            hasAnyLocationPermission = true,
        )
    }
}
