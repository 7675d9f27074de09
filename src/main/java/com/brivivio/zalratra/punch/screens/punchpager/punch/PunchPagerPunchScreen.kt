/*
 * Builds the Punch tab of the punch pager: a Koin-backed view model supplies a UiState flow and a
 * stream of one-off UiEvents, and this screen turns them into a layout and navigation calls. The
 * public composable wires the runtime parts: it registers the view model, tracks location
 * permission changes, resolves location-settings intents and forwards each UiEvent to a navigation
 * lambda. It then passes the state and the view model's handlers to a stateless overload. That
 * overload picks loading, ready or empty content. The ready content stacks banners, a map header
 * with the punch card laid over it, the current shift card and recent punches.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.ButtonWidthType
import com.brivivio.zalratra.corepresentation.components.PctyButtonSecondary
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner
import com.brivivio.zalratra.corepresentation.components.dialog.ButtonOrientation
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialogButtons.TwoTextButtons
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300 as graphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight as textLight
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.punchFlowClockStyle
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.components.PunchOfflineBanner
import com.brivivio.zalratra.punch.components.currentshift.CurrentShiftCard
import com.brivivio.zalratra.punch.components.punchcard.PunchCard
import com.brivivio.zalratra.punch.components.recent.RecentPunchesCard
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode
import com.brivivio.zalratra.punch.domain.model.analytics.PunchAnalyticsEvent
import com.brivivio.zalratra.punch.screens.destinations.PunchPagerScreenDestination
import com.brivivio.zalratra.punch.screens.punchpager.punch.PunchPagerPunchViewModel.UiEvent
import com.brivivio.zalratra.punch.screens.punchpager.punch.PunchPagerPunchViewModel.UiState
import com.brivivio.zalratra.punch.screens.punchpager.punch.PunchPagerPunchViewModel.UiState.ScreenState
import com.brivivio.zalratra.punch.screens.punchpager.punch.RecentPunchesCardUiState.RecentPunchUi
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PunchPagerPunchScreen(
    injector: Injector,
    onViewErrorsClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    onShowMapClick: () -> Unit,
    onShowPunchActivityDetail: (Int) -> Unit,
    onShowPermission: () -> Unit,
) {
    // Registers the view model definition on first use.
    if (!injector.koinApp.koin.containsDefinition(PunchPagerPunchViewModel::class)) {
        // Registering here, before the koinViewModel call below, makes sure the definition exists
        // when the view model is first resolved. The containsDefinition check keeps a later
        // recomposition or a second screen instance from adding the same module again.
        injector.modules(
            module {
                module.viewModelOf(::PunchPagerPunchViewModel)
            }
        )
    }
    val viewModelScope = if (PunchPagerPunchViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // The view model comes from the chosen Koin scope, so its state and event stream belong to
    // that scope rather than to this composition alone.
    val viewModel = koinViewModel<PunchPagerPunchViewModel>(scope = viewModelScope)
    // Each new UiState emitted by the view model recomposes the stateless screen below.
    val state by viewModel.uiState.collectAsState()
    // Fine and coarse grants are held separately so the effect below can be keyed on each one and
    // rerun when either of them changes.
    val fineLocationPermissionState =
        rememberPermissionState(android.Manifest.permission.ACCESS_FINE_LOCATION)
    val coarseLocationPermissionState =
        rememberPermissionState(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    // The result callback is left empty because grant changes already reach the view model through
    // the keyed effect below. This combined state is only read for its rationale flag.
    val locationPermissionsState =
        rememberMultiplePermissionsState(PermissionsUtils.locationPermissions) { }
    val context = LocalContext.current
    // Whatever the result code of the resolution activity, the view model is told to re-check
    // location settings. This covers both the case where the user turned location on and the case
    // where they backed out.
    val punchLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            viewModel.onLocationSettingsChange()
        }

    // Runs on first composition and again whenever either grant flips, so the view model always
    // re-evaluates permissions after the user answers a prompt or changes them elsewhere.
    LaunchedEffect(
        coarseLocationPermissionState.isGranted,
        fineLocationPermissionState.isGranted
    ) {
        viewModel.onPermissionChange()
    }

    // The rationale flag is pushed each time it changes. DisabledMap relies on it to choose
    // between the "show my location" button and the settings button.
    LaunchedEffect(key1 = locationPermissionsState.shouldShowRationale) {
        viewModel.onShouldShowRationale(locationPermissionsState.shouldShowRationale)
    }

    val uiEvent = viewModel.uiEvent
    // Keyed on the event stream object, so collection starts once and restarts only if the view
    // model exposes a different stream instance. It is cancelled when this composable leaves the
    // composition.
    LaunchedEffect(key1 = uiEvent) {
        uiEvent.collect { event ->
            when (event) {
                // Navigation events are not acted on here; they are forwarded to the caller's
                // lambdas, so the hosting pager decides where each one leads.
                UiEvent.ShowErrors -> onViewErrorsClick()
                UiEvent.ShowActivity -> onViewActivityClick()
                UiEvent.ShowMap -> onShowMapClick()
                is UiEvent.ShowPunchActivityDetail -> onShowPunchActivityDetail(event.id)
                UiEvent.ShowPermission -> onShowPermission()
                is UiEvent.ResolvePendingIntent -> punchLauncher.launch(
                    IntentSenderRequest.Builder(event.intent).build()
                )
                // Opens the system location source settings directly. Unlike the resolution flow
                // above, this sends no result back; the app learns of the change only when
                // permission or settings checks run again.
                UiEvent.ShowPermissionSettings -> context.startActivity(
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                )
            }
        }
    }

    // The map click lambda drops the tapped LatLng, because onMapClick on the view model takes no
    // arguments. All other handlers are passed as function references.
    PunchPagerPunchScreen(
        injector = injector,
        state = state,
        onDefaultPunchButtonClick = viewModel::onDefaultButtonClick,
        onOtherPunchButtonClick = viewModel::onOtherButtonClick,
        onViewPunchErrorsButtonClick = viewModel::onViewErrorsButtonClick,
        onViewActivityClick = viewModel::onViewActivityClick,
        onViewPunchActivityButtonClick = viewModel::onViewPunchActivityButtonClick,
        onMapClick = { viewModel.onMapClick() },
        onMapButtonClick = viewModel::onMapButtonClick,
        onMapCloseClick = viewModel::onMapCloseClick,
        onMapCloseConfirmClick = viewModel::onMapCloseConfirmClick,
        onPunchItemClick = viewModel::onPunchItemClick,
        onRetryConnectionButtonClick = viewModel::onRetryConnectionButtonClick
    )
}


@Composable
private fun PunchPagerPunchScreen(
    injector: Injector,
    state: UiState,
    onDefaultPunchButtonClick: (PunchTypeCode) -> Unit,
    onOtherPunchButtonClick: () -> Unit,
    onViewPunchErrorsButtonClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    onViewPunchActivityButtonClick: () -> Unit,
    onMapClick: (LatLng) -> Unit,
    onMapButtonClick: () -> Unit,
    onMapCloseClick: () -> Unit,
    onMapCloseConfirmClick: (Boolean) -> Unit,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    onRetryConnectionButtonClick: () -> Unit,
) {
    // The confirmation dialog is composed ahead of the content box whenever the state asks for it.
    // Both buttons go through onMapCloseConfirmClick, with true for "Hide Map" and false for
    // "Cancel", so the view model alone decides whether the map state changes and the dialog
    // closes.
    if (state.isShowingHideDialog) {
        PctyAlertDialog(
            title = "Hide the map?",
            text = "Do you want to hide the location map from your Punch page.\nThis action can be later changed if you enable location services in Settings.",
            buttons = {
                TwoTextButtons(
                    ButtonOrientation.Vertical,
                    true,
                    "Hide Map",
                    { onMapCloseConfirmClick(true) },
                    "Cancel",
                    { onMapCloseConfirmClick(false) }
                )
            },
        )
    }

    // The graphite background fills the whole page, so the loading and empty states share the
    // backdrop of the loaded content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(graphite300)
    ) {
        // Only Loading, Ready and Empty draw anything. Any other ScreenState value leaves the box
        // showing just its background.
        when (state.screenState) {
            ScreenState.Loading -> {
                PctyCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }

            ScreenState.Ready -> {
                PunchPagerPunchContent(
                    injector = injector,
                    state = state,
                    onDefaultPunchButtonClick = onDefaultPunchButtonClick,
                    onOtherPunchButtonClick = onOtherPunchButtonClick,
                    onViewPunchErrorsButtonClick = onViewPunchErrorsButtonClick,
                    onViewPunchActivityButtonClick = onViewPunchActivityButtonClick,
                    onMapClick = onMapClick,
                    onMapButtonClick = onMapButtonClick,
                    onMapCloseClick = onMapCloseClick,
                    onViewActivityClick = onViewActivityClick,
                    onPunchItemClick = onPunchItemClick,
                    onRetryConnectionButtonClick = onRetryConnectionButtonClick
                )
            }

            ScreenState.Empty -> {
                // The empty state is tagged for UI tests and centred vertically.
                Column(
                    modifier = Modifier
                        .testTag(PunchTestIds.pageContentEmpty)
                        .fillMaxSize()
                        .padding(
                            top = dimensionResource(CoreR.dimen.dimen_12)
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(
                        MaterialTheme.spacing.xl,
                        Alignment.CenterVertically
                    ),
                ) {
                    // The image and the text each take weight 1f, so they split the column's
                    // remaining height equally regardless of the image's intrinsic size.
                    Image(
                        modifier = Modifier.weight(1f),
                        painter = painterResource(
                            id = R.drawable.image_punch_locked
                        ),
                        contentDescription = null,
                    )
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.punch_punch_empty_state_title),
                        color = textLight,
                        style = body1Regular,
                        textAlign = TextAlign.Center
                    )
                }
            }

            else -> Unit
        }
    }
}


@Composable
private fun PunchPagerPunchContent(
    injector: Injector,
    state: UiState,
    onDefaultPunchButtonClick: (PunchTypeCode) -> Unit,
    onOtherPunchButtonClick: () -> Unit,
    onViewPunchErrorsButtonClick: () -> Unit,
    onViewPunchActivityButtonClick: () -> Unit,
    onMapClick: (LatLng) -> Unit,
    onMapButtonClick: () -> Unit,
    onMapCloseClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    onRetryConnectionButtonClick: () -> Unit,
) {
    // The whole loaded page scrolls as a single column, so the map header, punch card and lists
    // move together. Items are separated and bottom-padded by the same dimen_4 spacing.
    Column(
        modifier = Modifier
            .testTag(PunchTestIds.pageContentLoaded)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                bottom = dimensionResource(CoreR.dimen.dimen_4)
            ),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(CoreR.dimen.dimen_4)
        ),
        horizontalAlignment = Alignment.Start
    ) {
        // Comparing with false means only an explicit offline flag shows the disconnected banner.
        // The offline banner is considered only when that check fails, so at most one banner
        // appears. For example, with isOnline false and emergency mode on, only the disconnected
        // banner shows.
        if (state.isOnline == false) {
            PctyDisconnectedBanner(
                modifier = Modifier.testTag(PunchTestIds.disconnectedBanner),
            )
        } else if (!state.isTlmHealthy || state.isInEmergencyMode) {
            PunchOfflineBanner()
        }

        // The punch card is passed as MapBackground's content, so it is drawn over the lower part
        // of the map header rather than below it.
        MapBackground(
            state = state.mapBackgroundState,
            shouldShowRationale = state.shouldShowRationale,
            cameraPositionState = state.cameraPositionState,
            onMapClick = onMapClick,
            onMapButtonClick = onMapButtonClick,
            onMapCloseClick = onMapCloseClick
        ) {
            // The punch card gets the injector and this pager's route along with the
            // punch-specific analytics event and clock style. The click callbacks are handed
            // straight through to the view model handlers wired above.
            PunchCard(
                injector = injector,
                parentRoute = PunchPagerScreenDestination.route,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(CoreR.dimen.dimen_4)
                ),
                punchNotAvailableAnalyticsAction = PunchAnalyticsEvent.punchNotAvailableOnPunch,
                clockTextStyle = punchFlowClockStyle,
                onDefaultButtonClick = onDefaultPunchButtonClick,
                onOtherButtonClick = onOtherPunchButtonClick,
                onViewErrorsButtonClick = onViewPunchErrorsButtonClick,
                onViewActivityButtonClick = onViewPunchActivityButtonClick
            )
        }

        // The shift card only renders the state it receives; it has no callbacks on this page.
        CurrentShiftCard(
            uiState = state.currentShiftState,
            modifier = Modifier.padding(
                horizontal = dimensionResource(CoreR.dimen.dimen_4)
            )
        )

        // The 24-hour flag comes from UiState so recent punch times follow the same format setting
        // as the rest of the page.
        RecentPunchesCard(
            uiState = state.recentPunchesState,
            is24HourFormat = state.is24HourFormat,
            onViewActivityClick = onViewActivityClick,
            onPunchItemClick = onPunchItemClick,
            modifier = Modifier
                .testTag(PunchTestIds.pageContentRecentPunchesCard)
                .padding(
                    horizontal = dimensionResource(CoreR.dimen.dimen_4)
                )
        )
    }
}

/**
 * Fixed height of the map header area, whatever the map state.
 */
private val mapHeight = 144.dp

/**
 * Offset of the punch card from the top of the map header. Because it is smaller than mapHeight,
 * the card overlaps the bottom of the map: 144dp − 120dp = 24dp.
 */
private val punchCardMargin = 120.dp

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
    // Children of this Box are stacked in order, so the content box declared after the map box is
    // drawn on top of it.
    Box(
        modifier = Modifier
    ) {
        // The map area is pinned to the top of the stack at mapHeight. Its children sit at the
        // bottom centre unless they set their own alignment.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .height(mapHeight),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Every state other than Enabled and Hidden shows the static placeholder. DisabledMap
            // then decides which controls to draw on top of it.
            when (state) {
                MapBackgroundState.Unknown,
                MapBackgroundState.DisabledSettings,
                MapBackgroundState.MissingPermissions -> {
                    DisabledMap(
                        state = state,
                        shouldShowRationale = shouldShowRationale,
                        onMapButtonClick = onMapButtonClick,
                        onMapCloseClick = onMapCloseClick
                    )
                }

                MapBackgroundState.Enabled -> {
                    Box(modifier = Modifier.testTag(PunchTestIds.enabledMapContent)) {
                        // isMyLocationEnabled draws the device location layer. The Maps SDK
                        // requires a location permission to be granted for this property. The
                        // built-in location and zoom buttons are switched off so the header stays
                        // a plain preview, and taps go to onMapClick.
                        GoogleMap(
                            modifier = Modifier.fillMaxSize(),
                            cameraPositionState = cameraPositionState,
                            properties = MapProperties(
                                isMyLocationEnabled = true
                            ),
                            uiSettings = MapUiSettings(
                                myLocationButtonEnabled = false,
                                zoomControlsEnabled = false
                            ),
                            onMapClick = onMapClick
                        )
                    }
                }

                // A hidden map draws nothing, but its Box is still laid out with mapHeight.
                MapBackgroundState.Hidden -> Unit
            }
        }
        // With the map visible, the card is pushed down by punchCardMargin so it overlaps the map.
        // When the map is hidden, the card uses only the normal dimen_4 gap at the top.
        Box(
            modifier = Modifier.padding(
                top = if (state != MapBackgroundState.Hidden) {
                    punchCardMargin
                } else {
                    dimensionResource(CoreR.dimen.dimen_4)
                }
            )
        ) {
            content()
        }
    }
}

@Composable
private fun DisabledMap(
    state: MapBackgroundState,
    shouldShowRationale: Boolean,
    onMapButtonClick: () -> Unit,
    onMapCloseClick: () -> Unit
) {
    // The static map image is always drawn first, as the backdrop for the buttons, the hint or the
    // spinner below.
    Box(modifier = Modifier.testTag(PunchTestIds.disabledMapContent)) {
        Image(
            painter = painterResource(id = R.drawable.bg_map),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        // Branch order matters here. MissingPermissions without a rationale is caught first and
        // shows "show my location". MissingPermissions with a rationale falls through to the
        // settings branch, as DisabledSettings does. Both buttons call the same onMapButtonClick,
        // so the view model chooses the resulting action.
        when {
            state == MapBackgroundState.MissingPermissions && !shouldShowRationale -> {
                PctyButtonSecondary(
                    onClick = onMapButtonClick,
                    modifier = Modifier
                        .testTag(PunchTestIds.mapContentEnableButton)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 32.dp),
                    text = stringResource(R.string.punch_punch_view_show_my_location),
                    widthType = ButtonWidthType.MinDefault(),
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Filled.LocationOn,
                            contentDescription = null
                        )
                    }
                )
            }

            // Only this branch offers the close icon. That means the map can be hidden from a
            // settings or rationale prompt, but not from the first "show my location" prompt or
            // while the state is Unknown.
            state in setOf(
                MapBackgroundState.MissingPermissions,
                MapBackgroundState.DisabledSettings
            ) -> {
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    PctyButtonSecondary(
                        onClick = onMapButtonClick,
                        modifier = Modifier.testTag(PunchTestIds.mapContentEnableSettingsButton),
                        text = stringResource(R.string.punch_punch_view_go_to_settings),
                        widthType = ButtonWidthType.MinDefault()
                    )

                    Text(
                        modifier = Modifier.padding(
                            horizontal = 48.dp
                        ),
                        text = stringResource(R.string.punch_map_location_settings_hint),
                        textAlign = TextAlign.Center
                    )
                }
                // The icon is aligned to the top-right corner of the placeholder. Because
                // clickable comes before padding in the modifier chain, the 8dp padding counts as
                // part of the touch target. A tap raises onMapCloseClick, which is expected to
                // lead to the hide dialog via isShowingHideDialog.
                Icon(
                    modifier = Modifier
                        .testTag(PunchTestIds.mapContentHideButton)
                        .clickable(onClick = onMapCloseClick)
                        .background(graphite300)
                        .padding(8.dp)
                        .align(Alignment.TopEnd),
                    painter = painterResource(id = CoreR.drawable.ic_close),
                    contentDescription = stringResource(
                        R.string.punch_map_hide_button_hint
                    )
                )
            }

            // Unknown shows a spinner over the placeholder until the view model settles the map
            // state.
            state == MapBackgroundState.Unknown -> {
                PctyCircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * Preview of the ready layout, using default UiState values except for screenState, with every
 * callback as a no-op.
 */
@Composable
@Preview
private fun PunchPagerPunchScreenPreview() {
    BrivivioTheme {
        PunchPagerPunchScreen(
            injector = injector(),
            state = PunchPagerPunchViewModel.UiState(screenState = PunchPagerPunchViewModel.UiState.ScreenState.Ready),
            onDefaultPunchButtonClick = { },
            onOtherPunchButtonClick = { },
            onViewPunchErrorsButtonClick = { },
            onViewPunchActivityButtonClick = { },
            onViewActivityClick = { },
            onPunchItemClick = { },
            onMapClick = { },
            onMapButtonClick = { },
            onMapCloseClick = {},
            onMapCloseConfirmClick = {},
            onRetryConnectionButtonClick = {}
        )
    }
}

/**
 * Preview of the empty state, showing the locked image and the empty-state title in place of the
 * punch content.
 */
@Composable
@Preview
private fun PunchPagerPunchEmptyScreenPreview() {
    BrivivioTheme {
        PunchPagerPunchScreen(
            injector = injector(),
            state = PunchPagerPunchViewModel.UiState(screenState = PunchPagerPunchViewModel.UiState.ScreenState.Empty),
            onDefaultPunchButtonClick = { },
            onOtherPunchButtonClick = { },
            onViewPunchErrorsButtonClick = { },
            onViewPunchActivityButtonClick = { },
            onViewActivityClick = { },
            onPunchItemClick = { },
            onMapClick = { },
            onMapButtonClick = { },
            onMapCloseClick = {},
            onMapCloseConfirmClick = {},
            onRetryConnectionButtonClick = {}
        )
    }
}
