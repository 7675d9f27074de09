/*
 * Renders the punch tab of the punch pager. The public composable resolves the view model through
 * Koin with the navigation origin and wires location-permission state and a location-settings
 * launcher into it. It collects the view model's one-off events while the lifecycle is at least
 * STARTED and passes the collected UiState and the view-model callbacks to a private stateless
 * overload. That overload shows a spinner, the punch content or an empty view according to
 * screenState, and puts a hide-map confirmation dialog on top when the state asks for it. The
 * content places banners above a scrolling column in which a map background sits behind the punch
 * card, followed by the current-shift and recent-punches cards.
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
 * Stateful entry point. The navigation lambdas passed in are not handed to the UI tree; they are
 * given to collectPunchEvents together with the settings launcher and context, so navigation
 * happens only in response to view-model events. UI interactions go to the view model instead.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PunchPagerPunchScreen(
    navigator: ScreenNavigator,
    origin: DestinationTo.Punch.Root.NavigationOrigin,
    onViewErrorsClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    onShowMapClick: () -> Unit,
    onShowPunchActivityDetail: (Int) -> Unit,
    onShowPermission: () -> Unit,
) {
    val context = LocalContext.current
    // A new Parameters instance is built on every recomposition; the remember below decides by
    // equality whether the parameters lambda handed to Koin is rebuilt.
    val parameters = PunchPagerPunchViewModel.Parameters(origin)
    val koinScope = if (PunchPagerPunchViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The definition wraps the single Parameters value in a ParametersHolder so the view-model
    // factory can read it. Keying remember on parameters keeps the same lambda while the
    // origin-derived parameters stay equal.
    val parametersDefinition = remember(parameters) { { ParametersHolder(mutableListOf(parameters)) } }
    val viewModel = koinViewModel<PunchPagerPunchViewModel>(
        scope = koinScope,
        parameters = parametersDefinition,
    )
    // collectAsStateWithLifecycle stops collecting when the lifecycle drops below STARTED, so
    // uiState holds the last value emitted before that.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The two single-permission states below are used only to read shouldShowRationale for each
    // location permission; nothing here launches a request through them.
    val fineLocationPermissionState = rememberPermissionState(
        permission = ACCESS_FINE_LOCATION,
    )

    val coarseLocationPermissionState = rememberPermissionState(
        permission = ACCESS_COARSE_LOCATION,
    )

    // The returned state is not kept. In this function the registration exists only for its result
    // callback, which makes the view model re-evaluate whenever a location permission request
    // finishes, whether it was granted or denied.
    rememberMultiplePermissionsState(
        permissions = PermissionsUtils.locationPermissions,
        onPermissionsResult = {
            viewModel.onPermissionChange()
        },
    )

    // Launcher for an IntentSender-based activity, handed to the event collector. Whatever the
    // result code, the view model is told to re-check location settings once the activity returns.
    val locationSettingsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
        onResult = {
            viewModel.onLocationSettingsChange()
        },
    )

    // Both rationale flags are read into values so they can key the LaunchedEffect below. A change
    // in either one cancels and restarts the effect.
    val isFineLocationPermissionRequired = fineLocationPermissionState.status.shouldShowRationale
    val isCoarseLocationPermissionRequired = coarseLocationPermissionState.status.shouldShowRationale

    LaunchedEffect(
        isFineLocationPermissionRequired,
        isCoarseLocationPermissionRequired,
    ) {
        // The view model receives a single combined flag. For example, fine=false and coarse=true
        // gives true, and only both false gives false.
        viewModel.onShouldShowRationale(
            fineLocationPermissionState.status.shouldShowRationale ||
                coarseLocationPermissionState.status.shouldShowRationale,
        )
    }

    val uiEvent = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // Keyed on the event flow instance. repeatOnLifecycle starts collectPunchEvents each time the
    // lifecycle reaches STARTED and cancels it when the lifecycle drops below STARTED, so events
    // are handled only while the screen is visible.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPunchEvents(
                eventsFlow = uiEvent,
                onViewErrorsClick = onViewErrorsClick,
                onViewActivityClick = onViewActivityClick,
                onShowMapClick = onShowMapClick,
                onShowPunchActivityDetail = onShowPunchActivityDetail,
                onShowPermission = onShowPermission,
                intentSender = locationSettingsLauncher,
                context = context,
            )
        }
    }

    // The map-click adapter drops the tapped LatLng, because viewModel.onMapClick takes no
    // arguments while the stateless UI reports (LatLng) -> Unit.
    PunchPagerPunchScreen(
        navigator = navigator,
        state = uiState,
        onPunchNotAvailableTrackRequest = viewModel::onPunchNotAvailableTrackRequest,
        onDefaultButtonClick = viewModel::onDefaultButtonClick,
        onOtherButtonClick = viewModel::onOtherButtonClick,
        onViewErrorsClick = viewModel::onViewErrorsButtonClick,
        onViewActivityClick = viewModel::onViewActivityClick,
        onViewPunchActivityButtonClick = viewModel::onViewPunchActivityButtonClick,
        onMapClick = { viewModel.onMapClick() },
        onMapButtonClick = viewModel::onMapButtonClick,
        onMapCloseClick = viewModel::onMapCloseClick,
        onMapCloseConfirmClick = viewModel::onMapCloseConfirmClick,
        onPunchItemClick = viewModel::onPunchItemClick,
        onRetryConnectionButtonClick = viewModel::onRetryConnectionButtonClick,
        onNoGpsLocationTrackRequest = viewModel::onNoGpsLocationTrackRequest,
        onLocationInfoUpdatedTrackRequest = viewModel::onLocationInfoUpdatedTrackRequest,
        onLocationForecastClickTrackRequest = viewModel::onLocationForecastClickTrackRequest,
    )
}

/**
 * Stateless overload: it reads everything from state and reports every interaction through
 * callbacks, so it holds no view-model or permission state of its own.
 */
@Composable
private fun PunchPagerPunchScreen(
    navigator: ScreenNavigator,
    state: UiState,
    onPunchNotAvailableTrackRequest: () -> Unit,
    onDefaultButtonClick: (text: String) -> Unit,
    onOtherButtonClick: () -> Unit,
    onViewErrorsClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    onViewPunchActivityButtonClick: () -> Unit,
    onMapClick: (LatLng) -> Unit,
    onMapButtonClick: () -> Unit,
    onMapCloseClick: () -> Unit,
    onMapCloseConfirmClick: (Boolean) -> Unit,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    onRetryConnectionButtonClick: () -> Unit,
    onNoGpsLocationTrackRequest: () -> Unit,
    onLocationInfoUpdatedTrackRequest: (geofenceName: String) -> Unit,
    onLocationForecastClickTrackRequest: () -> Unit,
) {
    // The dialog is composed before the Box but is shown as a window above it. Both buttons go
    // through onMapCloseConfirmClick: true means hide the map, false means cancel. Closing the
    // dialog is left to the view model clearing isShowingHideDialog.
    if (state.isShowingHideDialog) {
        PctyAlertDialog(
            title = "Hide the map?",
            text = "Do you want to hide the location map from your Punch page.\n" +
                "This action can be later changed if you enable location services in Settings.",
            buttons = {
                PctyButton(
                    text = "Hide Map",
                    type = PctyButtonType.Common.Default,
                    onClick = { onMapCloseConfirmClick.invoke(true) },
                    width = PctyButtonWidth.Fill,
                )
                PctyButton(
                    text = "Cancel",
                    type = PctyButtonType.Common.Tertiary,
                    onClick = { onMapCloseConfirmClick.invoke(false) },
                    width = PctyButtonWidth.Fill,
                )
            },
        )
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(legacyGraphite300),
        contentAlignment = Alignment.TopStart,
    ) {
        // The when covers every ScreenState case. Only Ready draws the punch content and map;
        // Loading centres a spinner in the full-size Box.
        when (state.screenState) {
            ScreenState.Loading -> {
                PctyCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
            ScreenState.Ready -> {
                PunchPagerPunchContent(
                    state = state,
                    onMapClick = onMapClick,
                    onMapButtonClick = onMapButtonClick,
                    onMapCloseClick = onMapCloseClick,
                    navigator = navigator,
                    onPunchNotAvailableTrackRequest = onPunchNotAvailableTrackRequest,
                    onDefaultButtonClick = onDefaultButtonClick,
                    onOtherButtonClick = onOtherButtonClick,
                    onViewErrorsClick = onViewErrorsClick,
                    onViewPunchActivityButtonClick = onViewPunchActivityButtonClick,
                    onViewActivityClick = onViewActivityClick,
                    onPunchItemClick = onPunchItemClick,
                    onRetryConnectionButtonClick = onRetryConnectionButtonClick,
                    onNoGpsLocationTrackRequest = onNoGpsLocationTrackRequest,
                    onLocationInfoUpdatedTrackRequest = onLocationInfoUpdatedTrackRequest,
                    onLocationForecastClickTrackRequest = onLocationForecastClickTrackRequest,
                )
            }
            is ScreenState.Empty -> {
                // Taken into a local so the smart cast to Empty makes showInfoCallout, which only
                // the Empty case carries, readable.
                val screenState = state.screenState
                PunchEmptyContent(
                    afterRejection = screenState.showInfoCallout,
                )
            }
        }
    }
}

/**
 * Ready-state layout: an optional banner sits outside the scrolling area, so it stays fixed while
 * the cards below scroll.
 */
@Composable
private fun PunchPagerPunchContent(
    state: UiState,
    onMapClick: (LatLng) -> Unit,
    onMapButtonClick: () -> Unit,
    onMapCloseClick: () -> Unit,
    navigator: ScreenNavigator,
    onPunchNotAvailableTrackRequest: () -> Unit,
    onDefaultButtonClick: (text: String) -> Unit,
    onOtherButtonClick: () -> Unit,
    onViewErrorsClick: () -> Unit,
    onViewPunchActivityButtonClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    onRetryConnectionButtonClick: () -> Unit,
    onNoGpsLocationTrackRequest: () -> Unit,
    onLocationInfoUpdatedTrackRequest: (geofenceName: String) -> Unit,
    onLocationForecastClickTrackRequest: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // At most one banner is shown, and offline takes priority. isOnline is nullable and only
        // an explicit false counts as offline. With isOnline=null and isInEmergencyMode=true, the
        // emergency banner is shown instead.
        when {
            state.isOnline == false -> PctyDisconnectedBanner(
                onRetryClick = onRetryConnectionButtonClick,
                modifier = Modifier.testTag(PunchV2TestIds.disconnectedBanner),
            )

            state.isInEmergencyMode -> PctyEmergencyModeBanner()
        }

        // spacedBy inserts space_xl between the three children (the map-with-punch-card block, the
        // current-shift card and the recent-punches card). The bottom padding adds the same gap
        // after the last card.
        Column(
            modifier = Modifier
                .testTag(PunchV2TestIds.pageContentLoaded)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // The punch card is passed as MapBackground content rather than placed as a sibling,
            // so it can be drawn overlapping the lower part of the map area.
            MapBackground(
                state = state.mapBackgroundState,
                shouldShowRationale = state.shouldShowRationale,
                cameraPositionState = state.cameraPositionState,
                onMapClick = onMapClick,
                onEnableClick = onMapButtonClick,
                onHideClick = onMapCloseClick,
                content = {
                    PunchCard(
                        navigator = navigator,
                        onPunchNotAvailableTrackRequest = onPunchNotAvailableTrackRequest,
                        onPunchDefaultOptionTrackRequest = onDefaultButtonClick,
                        onOtherOptionTrackRequest = onOtherButtonClick,
                        onViewErrorsButtonClick = onViewErrorsClick,
                        onViewActivityButtonClick = onViewPunchActivityButtonClick,
                        onNoGpsLocationTrackRequest = onNoGpsLocationTrackRequest,
                        onLocationInfoUpdatedTrackRequest = onLocationInfoUpdatedTrackRequest,
                        onLocationForecastClickTrackRequest = onLocationForecastClickTrackRequest,
                        modifier = Modifier.padding(horizontal = spacing.space_xl),
                    )
                },
            )

            CurrentShiftCard(
                uiState = state.currentShiftState,
                modifier = Modifier.padding(horizontal = spacing.space_xl),
            )
            RecentPunchesCard(
                uiState = state.recentPunchesState,
                is24Hour = state.is24HourFormat,
                onViewActivityClick = onViewActivityClick,
                onPunchItemClick = onPunchItemClick,
                modifier = Modifier
                    .testTag(PunchV2TestIds.pageContentRecentPunchesCard)
                    .padding(horizontal = spacing.space_xl),
            )
        }
    }
}

/**
 * Stacks two children in one Box: a fixed-height map area at the top and the content below it. The
 * content's top padding depends on whether the map is hidden. With the map visible the content
 * starts at punchCardMargin (120dp) inside the 144dp map area, so it covers the bottom 24dp of the
 * map.
 */
@Composable
private fun MapBackground(
    state: MapBackgroundState,
    shouldShowRationale: Boolean,
    cameraPositionState: CameraPositionState,
    onMapClick: (LatLng) -> Unit,
    onEnableClick: () -> Unit,
    onHideClick: () -> Unit,
    content: @Composable () -> Unit = {},
) {
    Box(
        modifier = Modifier,
    ) {
        // The map area keeps its 144dp height in every state, including Hidden. The outer Box is
        // therefore never shorter than mapHeight, and the content's smaller top padding then only
        // moves the card up over an empty area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .height(mapHeight),
            contentAlignment = Alignment.BottomCenter,
        ) {
            when (state) {
                // The live map is shown only for Enabled. The camera is driven by
                // cameraPositionState taken from UiState, so its position comes from the view
                // model rather than being remembered here. Taps are forwarded as LatLng through
                // onMapClick.
                MapBackgroundState.Enabled -> {
                    Box(
                        modifier = Modifier.testTag(PunchV2TestIds.enabledMapContent),
                    ) {
                        GoogleMap(
                            modifier = Modifier.fillMaxSize(),
                            cameraPositionState = cameraPositionState,
                            uiSettings = MapUiSettings(
                                myLocationButtonEnabled = false,
                                zoomControlsEnabled = false,
                            ),
                            properties = MapProperties(
                                isMyLocationEnabled = true,
                            ),
                            onMapClick = onMapClick,
                        )
                    }
                }

                // These three states share the static placeholder. DisabledMap then decides which
                // button, hint or spinner to draw over it for each state.
                MapBackgroundState.MissingPermissions,
                MapBackgroundState.DisabledSettings,
                MapBackgroundState.Unknown,
                -> {
                    DisabledMap(
                        state = state,
                        shouldShowRationale = shouldShowRationale,
                        onEnableClick = onEnableClick,
                        onHideClick = onHideClick,
                    )
                }
                // Hidden draws nothing in the map area. Only the content's top padding changes, to
                // space_xl.
                MapBackgroundState.Hidden -> {
                }
            }
        }
        Box(
            modifier = Modifier.padding(
                top = if (state != MapBackgroundState.Hidden) punchCardMargin else spacing.space_xl,
            ),
        ) {
            content()
        }
    }
}

/**
 * Draws the static background image and then exactly one overlay chosen by state and rationale.
 * MapBackground calls it only with MissingPermissions, DisabledSettings or Unknown, so any other
 * state gets the image alone.
 */
@Composable
private fun DisabledMap(
    state: MapBackgroundState,
    shouldShowRationale: Boolean,
    onEnableClick: () -> Unit,
    onHideClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .testTag(PunchV2TestIds.disabledMapContent),
        contentAlignment = Alignment.TopStart,
    ) {
        // Decorative only: the null contentDescription keeps it out of accessibility. FillWidth
        // scales the image to the box width and may crop vertically.
        Image(
            painter = painterResource(R.drawable.bg_map),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth,
        )

        // A missing permission without rationale gets the "show my location" button at the bottom.
        // With rationale it falls to the next branch instead. For example, MissingPermissions with
        // shouldShowRationale=true shows the go-to-settings layout. Both buttons call
        // onEnableClick, and the view model decides what that click does.
        if (state == MapBackgroundState.MissingPermissions && !shouldShowRationale) {
            PctyButton(
                text = stringResource(PunchV2TranslationsR.string.punch_punch_view_show_my_location),
                type = PctyButtonType.Common.Default,
                onClick = onEnableClick,
                modifier = Modifier
                    .testTag(PunchV2TestIds.mapContentEnableButton)
                    .align(Alignment.BottomCenter)
                    .padding(bottom = spacing.space_4xl),
                icon = PctyButtonIcon.Legacy(painter = painterResource(DesignSystemR.drawable.ic_location_pin)),
                width = PctyButtonWidth.Hug,
            )
        } else if (
            setOf(
                MapBackgroundState.MissingPermissions,
                MapBackgroundState.DisabledSettings,
            )
                .contains(state)
        ) {
            // Reached for DisabledSettings, or for MissingPermissions when a rationale should be
            // shown. It centres a settings button above a centred hint text.
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                PctyButton(
                    text = stringResource(PunchV2TranslationsR.string.punch_punch_view_go_to_settings),
                    type = PctyButtonType.Common.Default,
                    onClick = onEnableClick,
                    modifier = Modifier.testTag(PunchV2TestIds.mapContentEnableSettingsButton),
                    width = PctyButtonWidth.Hug,
                )

                Text(
                    modifier = Modifier.padding(
                        horizontal = spacing.space_6xl,
                        vertical = spacing.space_md,
                    ),
                    text = stringResource(PunchV2TranslationsR.string.punch_map_location_settings_hint),
                    textAlign = TextAlign.Center,
                )
            }
            // The hide button exists only in this settings branch, so the map can be hidden only
            // from this layout. The tap goes to onHideClick, which the caller wires to the view
            // model's close handler. That handler can then show the confirmation dialog drawn by
            // the stateless screen.
            IconButton(
                onClick = onHideClick,
                modifier = Modifier
                    .background(legacyGraphite300)
                    .align(Alignment.TopEnd)
                    .testTag(PunchV2TestIds.mapContentHideButton),
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                )
            }
        } else if (state == MapBackgroundState.Unknown) {
            // Unknown has no action. It shows a spinner over the placeholder until the view model
            // settles the map state.
            PctyCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

/**
 * Height of the map area in every map state.
 */
private val mapHeight = 144.dp
/**
 * Top offset of the content while the map is visible. Being 24dp less than mapHeight (144 - 120),
 * it makes the punch card overlap the bottom of the map.
 */
private val punchCardMargin = 120.dp
