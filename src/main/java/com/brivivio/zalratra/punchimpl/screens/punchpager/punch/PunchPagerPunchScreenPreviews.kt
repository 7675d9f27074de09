/*
 * Renders PunchPagerPunchScreen in three Compose previews, each inside LegacyBrivivioTheme with a
 * hand-built UiState and empty lambdas for every callback. The state is passed straight to the
 * screen, so no view model, injection or lifecycle collection is involved. All three share the
 * same base state: EmptyState current shift, ReadyNoData recent punches, online, 12-hour format,
 * Unknown map background, a fresh CameraPositionState, no rationale and no hide dialog. They
 * differ only in screenState (Ready, Empty without callout, Empty with callout) and, in the last
 * one, isInEmergencyMode. To preview another case, copy one function and change just those fields,
 * since the screen needs every UiState field and every callback supplied.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import android.Manifest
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
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punchimpl.R
import com.brivivio.zalratra.punchimpl.components.currentshift.CurrentShiftCard
import com.brivivio.zalratra.punchimpl.components.punchcard.PunchCard
import com.brivivio.zalratra.punchimpl.components.recent.RecentPunchesCard
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.PunchPagerPunchViewModel.UiState
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.RecentPunchesCardUiState.RecentPunchUi
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The Ready state with an Unknown map, so the map area shows the placeholder with a spinner.
 */
@Preview
@Composable
private fun PunchPagerPunchScreenPreview() {
    // The theme wraps the screen so it is drawn with the legacy theme's values rather than bare
    // Compose defaults.
    LegacyBrivivioTheme {
        // Every callback is an empty lambda, so clicks in an interactive preview change nothing;
        // the state never updates because it is a fixed value, not a collected flow.
        PunchPagerPunchScreen(
            navigator = object : ScreenNavigator {
                // The navigator ignores both the destination and popUpToCurrent, so any navigation
                // the screen asks for is dropped.
                override fun navigateTo(destinationTo: DestinationTo, popUpToCurrent: Boolean) {
                }
            },
            state = UiState(
                currentShiftState = CurrentShiftUiState.EmptyState,
                recentPunchesState = RecentPunchesCardUiState(
                    punchesState = RecentPunchesCardUiState.PunchesState.ReadyNoData
                ),
                isInEmergencyMode = false,
                isOnline = true,
                is24HourFormat = false,
                mapBackgroundState = MapBackgroundState.Unknown,
                cameraPositionState = CameraPositionState(),
                screenState = UiState.ScreenState.Ready,
                shouldShowRationale = false,
                isShowingHideDialog = false
            ),
            onPunchNotAvailableTrackRequest = { },
            onDefaultButtonClick = { },
            onOtherButtonClick = { },
            onViewErrorsButtonClick = { },
            onViewPunchActivityButtonClick = { },
            onMapClick = { },
            onMapButtonClick = { },
            onViewActivityClick = { },
            onMapCloseClick = { },
            onMapCloseConfirmClick = { },
            onPunchItemClick = { },
            onRetryConnectionButtonClick = { },
            onNoGpsLocationTrackRequest = { },
            onLocationInfoUpdatedTrackRequest = { },
            onLocationForecastClickTrackRequest = { }
        )
    }
}

/**
 * The Empty state without the info callout. The map and cards are not composed at all.
 */
@Preview
@Composable
private fun PunchPagerPunchEmptyScreenPreview() {
    // Same theme wrapper as the Ready preview, so the two render under identical styling and only
    // the state differs.
    LegacyBrivivioTheme {
        // Compared with the Ready preview, only screenState changes, to Empty(showInfoCallout =
        // false); every other field and callback is the same.
        PunchPagerPunchScreen(
            navigator = object : ScreenNavigator {
                // Same no-op navigator as above; navigation requests from this state are dropped.
                override fun navigateTo(destinationTo: DestinationTo, popUpToCurrent: Boolean) {
                }
            },
            state = UiState(
                currentShiftState = CurrentShiftUiState.EmptyState,
                recentPunchesState = RecentPunchesCardUiState(
                    punchesState = RecentPunchesCardUiState.PunchesState.ReadyNoData
                ),
                isInEmergencyMode = false,
                isOnline = true,
                is24HourFormat = false,
                mapBackgroundState = MapBackgroundState.Unknown,
                cameraPositionState = CameraPositionState(),
                screenState = UiState.ScreenState.Empty(showInfoCallout = false),
                shouldShowRationale = false,
                isShowingHideDialog = false
            ),
            onPunchNotAvailableTrackRequest = { },
            onDefaultButtonClick = { },
            onOtherButtonClick = { },
            onViewErrorsButtonClick = { },
            onViewPunchActivityButtonClick = { },
            onMapClick = { },
            onMapButtonClick = { },
            onViewActivityClick = { },
            onMapCloseClick = { },
            onMapCloseConfirmClick = { },
            onPunchItemClick = { },
            onRetryConnectionButtonClick = { },
            onNoGpsLocationTrackRequest = { },
            onLocationInfoUpdatedTrackRequest = { },
            onLocationForecastClickTrackRequest = { }
        )
    }
}

/**
 * Emergency mode is on, but the banners belong to the Ready content. With an Empty screen state,
 * only showInfoCallout reaches PunchEmptyContent and no emergency banner is drawn.
 */
@Preview
@Composable
private fun PunchPagerPunchEmptyScreenWithBannerPreview() {
    // Same theme wrapper, keeping this preview comparable with the other two.
    LegacyBrivivioTheme {
        // Differs from the plain Empty preview in two fields: isInEmergencyMode is true and
        // showInfoCallout is true, so the emergency flag alone can be seen to have no effect here.
        PunchPagerPunchScreen(
            navigator = object : ScreenNavigator {
                // No-op navigator again; both parameters are ignored.
                override fun navigateTo(destinationTo: DestinationTo, popUpToCurrent: Boolean) {
                }
            },
            state = UiState(
                currentShiftState = CurrentShiftUiState.EmptyState,
                recentPunchesState = RecentPunchesCardUiState(
                    punchesState = RecentPunchesCardUiState.PunchesState.ReadyNoData
                ),
                isInEmergencyMode = true,
                isOnline = true,
                is24HourFormat = false,
                mapBackgroundState = MapBackgroundState.Unknown,
                cameraPositionState = CameraPositionState(),
                screenState = UiState.ScreenState.Empty(showInfoCallout = true),
                shouldShowRationale = false,
                isShowingHideDialog = false
            ),
            onPunchNotAvailableTrackRequest = { },
            onDefaultButtonClick = { },
            onOtherButtonClick = { },
            onViewErrorsButtonClick = { },
            onViewPunchActivityButtonClick = { },
            onMapClick = { },
            onMapButtonClick = { },
            onViewActivityClick = { },
            onMapCloseClick = { },
            onMapCloseConfirmClick = { },
            onPunchItemClick = { },
            onRetryConnectionButtonClick = { },
            onNoGpsLocationTrackRequest = { },
            onLocationInfoUpdatedTrackRequest = { },
            onLocationForecastClickTrackRequest = { }
        )
    }
}
