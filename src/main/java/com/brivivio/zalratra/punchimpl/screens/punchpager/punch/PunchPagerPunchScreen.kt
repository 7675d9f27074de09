/*
 * Renders the punch page of the punch pager. A stateful entry point gets a view model from Koin,
 * feeds it location-permission changes, location-settings results and rationale flags, and routes
 * its one-shot UI events to navigation callbacks. It then passes the collected UI state and
 * view-model callbacks to a stateless overload. That overload shows an optional hide-map dialog
 * and switches between a spinner, empty content and the ready page. The ready page puts a
 * connectivity or emergency banner above a scrolling column. The column holds a map header with
 * the punch card laid over it, the current shift card and the recent punches card.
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
 * Fixed height of the map area. With punchCardMargin at 120dp, the punch card starts 120dp down
 * inside this 144dp area, so it overlaps the bottom 24dp of the map.
 */
private val mapHeight = 144.dp
private val punchCardMargin = 120.dp

/**
 * Stateful entry point that owns the view model, the permission and launcher state, and event
 * collection, and leaves all drawing to the private overload.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun PunchPagerPunchScreen(
    navigator: ScreenNavigator,
    origin: DestinationTo.Punch.Root.NavigationOrigin,
    onViewErrorsClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    onShowMapClick: () -> Unit,
    onShowPunchActivityDetail: (Int) -> Unit,
    onShowPermission: () -> Unit,
) {
    val context = LocalContext.current
    // The view model is resolved inside Injector.userSessionScope, and the navigation origin is
    // passed to it wrapped in PunchPagerPunchViewModel.Parameters.
    val viewModel: PunchPagerPunchViewModel = koinViewModel(
        scope = Injector.userSessionScope,
        parameters = { parametersOf(PunchPagerPunchViewModel.Parameters(origin)) }
    )
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes the
    // screen with the latest state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Fine and coarse location are tracked separately only so that their rationale flags can be
    // read below.
    val locationPermissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
    val coarseLocationPermissionState =
        rememberPermissionState(Manifest.permission.ACCESS_COARSE_LOCATION)
    // The returned state is not kept. It is created for its result callback, which asks the view
    // model to re-check permissions after a request made through this state completes.
    rememberMultiplePermissionsState(permissions = PermissionsUtils.locationPermissions) {
        viewModel.onPermissionChange()
    }
    // Launches IntentSender requests for the event collector. The result is not inspected, so both
    // an accepted and a cancelled settings dialog trigger onLocationSettingsChange.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { viewModel.onLocationSettingsChange() }

    // These two flags are read during composition so they can key the effect below, which restarts
    // whenever either one flips.
    val fineShowRationale =
        locationPermissionState.status.shouldShowRationale
    val coarseShowRationale =
        coarseLocationPermissionState.status.shouldShowRationale
    LaunchedEffect(fineShowRationale, coarseShowRationale) {
        // Reports the OR of both flags, re-read from the current status. For example, fine false
        // and coarse true report true, and only when both are false does it report false.
        viewModel.onShouldShowRationale(
            locationPermissionState.status.shouldShowRationale
                || coarseLocationPermissionState.status.shouldShowRationale
        )
    }

    // Events are collected only while the lifecycle is at least STARTED. repeatOnLifecycle cancels
    // collection on stop and starts it again on the next start.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the uiEvent instance, so the collector restarts only if the view model exposes a
    // different flow object.
    LaunchedEffect(viewModel.uiEvent) {
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            collectPunchUiEvents(
                source = viewModel.uiEvent,
                onViewErrorsClick = onViewErrorsClick,
                onViewActivityClick = onViewActivityClick,
                onShowMapClick = onShowMapClick,
                onShowPunchActivityDetail = {
                    onShowPunchActivityDetail(it)
                },
                onShowPermission = onShowPermission,
                intentSender = launcher,
                context = context
            )
        }
    }

    // Most callbacks are plain method references. onMapClick is wrapped in a lambda because the
    // stateless screen supplies a LatLng that viewModel.onMapClick does not take, so the tapped
    // position is dropped.
    PunchPagerPunchScreen(
        navigator = navigator,
        state = uiState,
        onPunchNotAvailableTrackRequest = viewModel::onPunchNotAvailableTrackRequest,
        onDefaultButtonClick = viewModel::onDefaultButtonClick,
        onOtherButtonClick = viewModel::onOtherButtonClick,
        onViewErrorsButtonClick = viewModel::onViewErrorsButtonClick,
        onViewActivityClick = viewModel::onViewActivityClick,
        onViewPunchActivityButtonClick = viewModel::onViewPunchActivityButtonClick,
        onMapClick = {
            viewModel.onMapClick()
        },
        onMapButtonClick = viewModel::onMapButtonClick,
        onMapCloseClick = viewModel::onMapCloseClick,
        onMapCloseConfirmClick = viewModel::onMapCloseConfirmClick,
        onPunchItemClick = viewModel::onPunchItemClick,
        onRetryConnectionButtonClick = viewModel::onRetryConnectionButtonClick,
        onNoGpsLocationTrackRequest = viewModel::onNoGpsLocationTrackRequest,
        onLocationInfoUpdatedTrackRequest = viewModel::onLocationInfoUpdatedTrackRequest,
        onLocationForecastClickTrackRequest = viewModel::onLocationForecastClickTrackRequest
    )
}

/**
 * Stateless overload that draws only from the given UiState and reports every interaction through
 * its callbacks.
 */
@Composable
private fun PunchPagerPunchScreen(
    navigator: ScreenNavigator,
    state: UiState,
    onPunchNotAvailableTrackRequest: () -> Unit,
    onDefaultButtonClick: (String) -> Unit,
    onOtherButtonClick: () -> Unit,
    onViewErrorsButtonClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    onViewPunchActivityButtonClick: () -> Unit,
    onMapClick: (LatLng) -> Unit,
    onMapButtonClick: () -> Unit,
    onMapCloseClick: () -> Unit,
    onMapCloseConfirmClick: (Boolean) -> Unit,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    onRetryConnectionButtonClick: () -> Unit,
    onNoGpsLocationTrackRequest: () -> Unit,
    onLocationInfoUpdatedTrackRequest: (String) -> Unit,
    onLocationForecastClickTrackRequest: () -> Unit
) {
    // The dialog is composed outside the Box and independently of screenState. Both buttons use
    // the same callback: confirming passes true and cancelling passes false.
    if (state.isShowingHideDialog) {
        PctyAlertDialog(
            title = "Hide the map?",
            text = "Do you want to hide the location map from your Punch page.\n" +
                "This action can be later changed if you enable location services in Settings.",
            buttons = {
                PctyButton(
                    text = "Hide Map",
                    type = PctyButtonType.Common.Default,
                    onClick = { onMapCloseConfirmClick(true) },
                    width = PctyButtonWidth.Fill
                )
                PctyButton(
                    text = "Cancel",
                    type = PctyButtonType.Common.Tertiary,
                    onClick = { onMapCloseConfirmClick(false) },
                    width = PctyButtonWidth.Fill
                )
            }
        )
    }
    // Full-screen container whose background shows behind the loading, empty and ready states
    // alike.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = legacyGraphite300)
    ) {
        // Loading and Ready are matched by equality, while Empty is matched with is. That smart
        // cast gives access to showInfoCallout, which becomes afterRejection for the empty
        // content.
        when (state.screenState) {
            UiState.ScreenState.Loading ->
                PctyCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))

            is UiState.ScreenState.Empty ->
                PunchEmptyContent(afterRejection = state.screenState.showInfoCallout)

            UiState.ScreenState.Ready ->
                PunchPagerPunchContent(
                    state = state,
                    onMapClick = onMapClick,
                    onMapButtonClick = onMapButtonClick,
                    onMapCloseClick = onMapCloseClick,
                    navigator = navigator,
                    onPunchNotAvailableTrackRequest = onPunchNotAvailableTrackRequest,
                    onDefaultButtonClick = onDefaultButtonClick,
                    onOtherButtonClick = onOtherButtonClick,
                    onViewErrorsButtonClick = onViewErrorsButtonClick,
                    onViewPunchActivityButtonClick = onViewPunchActivityButtonClick,
                    onViewActivityClick = onViewActivityClick,
                    onPunchItemClick = onPunchItemClick,
                    onRetryConnectionButtonClick = onRetryConnectionButtonClick,
                    onNoGpsLocationTrackRequest = onNoGpsLocationTrackRequest,
                    onLocationInfoUpdatedTrackRequest = onLocationInfoUpdatedTrackRequest,
                    onLocationForecastClickTrackRequest = onLocationForecastClickTrackRequest
                )
        }
    }
}

@Composable
private fun PunchPagerPunchContent(
    state: UiState,
    onMapClick: (LatLng) -> Unit,
    onMapButtonClick: () -> Unit,
    onMapCloseClick: () -> Unit,
    navigator: ScreenNavigator,
    onPunchNotAvailableTrackRequest: () -> Unit,
    onDefaultButtonClick: (String) -> Unit,
    onOtherButtonClick: () -> Unit,
    onViewErrorsButtonClick: () -> Unit,
    onViewPunchActivityButtonClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    onRetryConnectionButtonClick: () -> Unit,
    onNoGpsLocationTrackRequest: () -> Unit,
    onLocationInfoUpdatedTrackRequest: (String) -> Unit,
    onLocationForecastClickTrackRequest: () -> Unit
) {

    // The banner sits outside the scrolling column, so it stays in place while the content
    // scrolls.
    Column {
        // At most one banner is shown, and being offline takes precedence over emergency mode.
        // isOnline is compared with false, so a null value shows no disconnected banner and falls
        // through to the emergency check.
        when {
            state.isOnline == false ->
                PctyDisconnectedBanner(
                    onRetryClick = onRetryConnectionButtonClick,
                    modifier = Modifier.testTag(PunchTestIds.disconnectedBanner)
                )
            state.isInEmergencyMode -> PctyEmergencyModeBanner()
        }
        // Scrollable body with space_xl between the map-and-card block, the shift card and the
        // recent punches card, plus space_xl at the bottom.
        Column(
            modifier = Modifier
                .testTag(PunchTestIds.pageContentLoaded)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl)
        ) {
            // The punch card is passed as MapBackground's content, which places it over the lower
            // part of the map instead of below it.
            MapBackground(
                state = state.mapBackgroundState,
                shouldShowRationale = state.shouldShowRationale,
                cameraPositionState = state.cameraPositionState,
                onMapClick = onMapClick,
                onMapButtonClick = onMapButtonClick,
                onMapCloseClick = onMapCloseClick
            ) {
                // Tracking callbacks are renamed on the way in: onDefaultButtonClick becomes the
                // default punch option callback, and the card's activity button uses
                // onViewPunchActivityButtonClick rather than the onViewActivityClick that is given
                // to the recent punches card.
                PunchCard(
                    navigator = navigator,
                    onPunchNotAvailableTrackRequest = onPunchNotAvailableTrackRequest,
                    onPunchDefaultOptionTrackRequest = onDefaultButtonClick,
                    onOtherOptionTrackRequest = onOtherButtonClick,
                    onViewErrorsButtonClick = onViewErrorsButtonClick,
                    onViewActivityButtonClick = onViewPunchActivityButtonClick,
                    onNoGpsLocationTrackRequest = onNoGpsLocationTrackRequest,
                    onLocationInfoUpdatedTrackRequest = onLocationInfoUpdatedTrackRequest,
                    onLocationForecastClickTrackRequest = onLocationForecastClickTrackRequest,
                    modifier = Modifier.padding(horizontal = spacing.space_xl)
                )
            }

            CurrentShiftCard(
                uiState = state.currentShiftState,
                modifier = Modifier.padding(horizontal = spacing.space_xl)
            )

            // The 24-hour flag comes from the UI state, so punch times are formatted according to
            // state.is24HourFormat.
            RecentPunchesCard(
                uiState = state.recentPunchesState,
                is24Hour = state.is24HourFormat,
                onViewActivityClick = onViewActivityClick,
                onPunchItemClick = onPunchItemClick,
                modifier = Modifier
                    .testTag(PunchTestIds.pageContentRecentPunchesCard)
                    .padding(horizontal = spacing.space_xl)
            )
        }
    }
}

/**
 * Stacks two children in one Box: the map area pinned to the top at mapHeight, and a content box
 * pushed down by top padding. Because they share the Box, the content overlaps the map. The map
 * area always measures 144dp, even when it draws nothing, so the outer Box is never shorter than
 * that.
 */
@Composable
private fun MapBackground(
    state: MapBackgroundState,
    shouldShowRationale: Boolean,
    cameraPositionState: CameraPositionState,
    onMapClick: (LatLng) -> Unit,
    onMapButtonClick: () -> Unit,
    onMapCloseClick: () -> Unit,
    content: @Composable () -> Unit = {}
) {
    Box(modifier = Modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .height(mapHeight),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Chooses what fills the map area: a live map for Enabled, nothing for Hidden, and the
            // static fallback for the remaining states.
            when (state) {
                MapBackgroundState.Enabled -> {
                    Box(Modifier.testTag(PunchTestIds.enabledMapContent)) {

                        // The my-location layer needs location permission at runtime. The map's
                        // own my-location button and zoom controls are turned off.
                        GoogleMap(
                            modifier = Modifier.fillMaxSize(),
                            cameraPositionState = cameraPositionState,
                            properties = MapProperties(isMyLocationEnabled = true),
                            uiSettings = MapUiSettings(
                                myLocationButtonEnabled = false,
                                zoomControlsEnabled = false
                            ),
                            onMapClick = onMapClick
                        )
                    }
                }

                // Draws nothing, but the surrounding 144dp box stays in the layout.
                MapBackgroundState.Hidden -> {}

                // These three states share the static-image fallback, and DisabledMap picks which
                // controls go on top of it from the state and the rationale flag.
                MapBackgroundState.MissingPermissions,
                MapBackgroundState.DisabledSettings,
                MapBackgroundState.Unknown -> DisabledMap(
                    state = state,
                    shouldShowRationale = shouldShowRationale,
                    onEnableClick = onMapButtonClick,
                    onHideClick = onMapCloseClick
                )
            }
        }
        // The content starts 120dp down for every state except Hidden, which leaves 24dp of
        // overlap with the 144dp map. When the map is hidden, the content starts only space_xl
        // from the top.
        Box(
            modifier = Modifier.padding(
                top = if (state != MapBackgroundState.Hidden) punchCardMargin else spacing.space_xl
            )
        ) {
            content()
        }
    }
}

/**
 * Static map image with one overlay chosen by state: a bottom "show my location" button, a centred
 * settings button with a hint plus a top-end hide button, or a spinner. Both buttons call the same
 * onEnableClick.
 */
@Composable
private fun DisabledMap(
    state: MapBackgroundState,
    shouldShowRationale: Boolean,
    onEnableClick: () -> Unit,
    onHideClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .testTag(PunchTestIds.disabledMapContent)
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_map),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )

        // The order of the checks matters, because the next branch also matches
        // MissingPermissions. For example, MissingPermissions with shouldShowRationale true skips
        // this branch and shows the settings button. DisabledSettings reaches the settings branch
        // whatever the rationale flag is.
        if (state == MapBackgroundState.MissingPermissions && !shouldShowRationale) {
            PctyButton(
                text = stringResource(id = PunchR.string.punch_punch_view_show_my_location),
                type = PctyButtonType.Common.Default,
                onClick = onEnableClick,
                modifier = Modifier
                    .testTag(PunchTestIds.mapContentEnableButton)
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 32.dp),
                icon = PctyButtonIcon.Legacy(
                    painterResource(id = DesignSystemR.drawable.ic_location_pin)
                )
            )
        } else if (state == MapBackgroundState.MissingPermissions || state == MapBackgroundState.DisabledSettings) {
            // The settings button and its explanatory hint are centred as one unit, and the hint
            // is inset 48dp on each side.
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                PctyButton(
                    text = stringResource(id = PunchR.string.punch_punch_view_go_to_settings),
                    type = PctyButtonType.Common.Default,
                    onClick = onEnableClick,
                    modifier = Modifier
                        .testTag(PunchTestIds.mapContentEnableSettingsButton)
                )
                Text(
                    text = stringResource(id = PunchR.string.punch_map_location_settings_hint),
                    modifier = Modifier.padding(
                        horizontal = 48.dp, vertical = 8.dp
                    ),
                    textAlign = TextAlign.Center
                )
            }

            // The hide button appears only in the settings branch and calls onHideClick, which
            // MapBackground wires to onMapCloseClick. Its background colour keeps the icon
            // readable over the map image.
            IconButton(
                onClick = onHideClick,
                modifier = Modifier
                    .background(color = legacyGraphite300)
                    .align(Alignment.TopEnd)
                    .testTag(PunchTestIds.mapContentHideButton)
            ) {
                Icon(
                    painter = painterResource(DesignSystemR.drawable.ic_close),
                    contentDescription = stringResource(PunchR.string.punch_map_hide_button_hint),
                )
            }
        } else if (state == MapBackgroundState.Unknown) {
            // Unknown shows a spinner over the static image. MapBackground never calls DisabledMap
            // for Enabled or Hidden, so every call falls into one of these three branches.
            PctyCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
