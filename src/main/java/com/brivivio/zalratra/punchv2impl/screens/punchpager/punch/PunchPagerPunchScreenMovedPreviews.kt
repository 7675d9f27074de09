/*
 * Renders the punch pager's punch screen in three fixed states: a populated state with a pinned
 * map camera, an empty state, and an empty offline state. Each preview calls PunchPagerPunchScreen
 * directly with DummyScreenNavigator and a state value built elsewhere in the package, so no view
 * model, location permission or live map data is involved. All fifteen event callbacks are wired
 * to empty lambdas in every preview. The previews therefore show layout only, and any tap or
 * tracking request is dropped. The three previews differ only in the state they pass.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.punch

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2impl.R
import com.brivivio.zalratra.punchv2impl.components.currentshift.CurrentShiftCard
import com.brivivio.zalratra.punchv2impl.components.punchcard.PunchCard
import com.brivivio.zalratra.punchv2impl.components.recent.RecentPunchesCard
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.PunchPagerPunchViewModel.UiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.PunchPagerPunchViewModel.UiState.ScreenState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.RecentPunchesCardUiState.RecentPunchUi
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.punchv2.R as PunchV2TranslationsR

/**
 * Starts from the shared previewUiState and uses copy to replace just two fields, so every other
 * field stays as previewUiState defines it. shouldShowRationale is forced to false whatever that
 * sample sets.
 */
@Preview
@Composable
private fun PunchPagerPunchScreenPreview() {
    // The theme wraps the whole screen so that everything the screen draws reads the legacy theme
    // values.
    LegacyBrivivioTheme {
        // The CameraPositionState is created inline, and its position is set through apply before
        // the screen receives it. The map therefore starts at the given coordinates instead of
        // whatever position a new CameraPositionState starts with.
        PunchPagerPunchScreen(
            navigator = DummyScreenNavigator,
            state = previewUiState.copy(
                cameraPositionState = CameraPositionState().apply {
                    // Fixed camera at zoom 10 so the preview renders a stable map position.
                    position = CameraPosition.fromLatLngZoom(LatLng(41.850033, -87.6500523), 10f)
                },
                shouldShowRationale = false,
            ),
            onPunchNotAvailableTrackRequest = {},
            onDefaultButtonClick = {},
            onOtherButtonClick = {},
            onViewErrorsClick = {},
            onViewActivityClick = {},
            onViewPunchActivityButtonClick = {},
            onMapClick = {},
            onMapButtonClick = {},
            onMapCloseClick = {},
            onMapCloseConfirmClick = {},
            onPunchItemClick = {},
            onRetryConnectionButtonClick = {},
            onNoGpsLocationTrackRequest = {},
            onLocationInfoUpdatedTrackRequest = {},
            onLocationForecastClickTrackRequest = {},
        )
    }
}

/**
 * 1080px at 440dpi is about 1080 / (440 / 160) ≈ 393dp wide and 1900px ≈ 691dp tall. This is a
 * phone-sized canvas for the empty layout.
 */
@Preview(device = "spec:width=1080px,height=1900px,dpi=440,orientation=portrait")
@Composable
private fun PunchPagerPunchEmptyScreenPreview() {
    // Uses the same theme wrapper as the first preview, so differences between the renders come
    // from the state alone.
    LegacyBrivivioTheme {
        // previewEmptyUiState is passed as is, with no copy, so this preview shows exactly the
        // empty sample. Unlike the first preview, no camera position is set here.
        PunchPagerPunchScreen(
            navigator = DummyScreenNavigator,
            state = previewEmptyUiState,
            onPunchNotAvailableTrackRequest = {},
            onDefaultButtonClick = {},
            onOtherButtonClick = {},
            onViewErrorsClick = {},
            onViewActivityClick = {},
            onViewPunchActivityButtonClick = {},
            onMapClick = {},
            onMapButtonClick = {},
            onMapCloseClick = {},
            onMapCloseConfirmClick = {},
            onPunchItemClick = {},
            onRetryConnectionButtonClick = {},
            onNoGpsLocationTrackRequest = {},
            onLocationInfoUpdatedTrackRequest = {},
            onLocationForecastClickTrackRequest = {},
        )
    }
}

/**
 * Same canvas as the empty preview, using the offline empty state to show the layout with the
 * banner.
 */
@Preview(device = "spec:width=1080px,height=1900px,dpi=440,orientation=portrait")
@Composable
private fun PunchPagerPunchEmptyScreenWithBannerPreview() {
    // Pairs with the empty preview above: same device canvas, same theme, same callbacks. Any
    // difference in the render therefore comes from previewEmptyOfflineUiState versus
    // previewEmptyUiState.
    LegacyBrivivioTheme {
        // Every callback is named explicitly in all three previews. A callback added to
        // PunchPagerPunchScreen without a default value has to be added to each of them for the
        // file to compile.
        PunchPagerPunchScreen(
            navigator = DummyScreenNavigator,
            state = previewEmptyOfflineUiState,
            onPunchNotAvailableTrackRequest = {},
            onDefaultButtonClick = {},
            onOtherButtonClick = {},
            onViewErrorsClick = {},
            onViewActivityClick = {},
            onViewPunchActivityButtonClick = {},
            onMapClick = {},
            onMapButtonClick = {},
            onMapCloseClick = {},
            onMapCloseConfirmClick = {},
            onPunchItemClick = {},
            onRetryConnectionButtonClick = {},
            onNoGpsLocationTrackRequest = {},
            onLocationInfoUpdatedTrackRequest = {},
            onLocationForecastClickTrackRequest = {},
        )
    }
}
