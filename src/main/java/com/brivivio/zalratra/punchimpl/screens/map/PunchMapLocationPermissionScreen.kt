/*
 * Renders the location-permission screen for the punch map and carries out the requests its view
 * model makes. The view model supplies a UiState that picks the scaffold's content and primary
 * button label, and it emits one-off UiEvents that this screen turns into platform actions:
 * closing, asking for permissions, opening permission settings or resolving a settings intent. The
 * outcomes of those actions go back to the view model through its callbacks (permission result,
 * settings result, rationale flag and screen re-entry), so the view model decides each next step.
 * The scaffold composable is stateless and is reused by the previews.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.corepresentation.routeToPermissions
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.presentation.model.PunchInfoHeader
import com.brivivio.zalratra.punchimpl.components.PunchInfoScreenContent
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import com.brivivio.zalratra.designsystem.R as PCTYR
import com.brivivio.zalratra.punch.R as PR

/**
 * Entry composable for the screen; navigator is used only to leave the screen when the view model
 * emits Close.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PunchMapLocationPermissionsScreen(navigator: ScreenNavigator) {
    val context = LocalContext.current
    // Resolves the view model from the Koin scope chosen by the GlobalViewModel check and ties it
    // to the current ViewModelStoreOwner, so recomposition returns the same instance.
    val viewModel: PunchMapLocationPermissionsViewModel = run {
        val koinScope = if (PunchMapLocationPermissionsViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
        // checkNotNull throws IllegalStateException with this message when the composition
        // provides no owner.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        koinViewModel(viewModelStoreOwner = viewModelStoreOwner, scope = koinScope)
    }
    // Collection of uiState pauses while the lifecycle is below STARTED, and the last collected
    // value is still drawn.
    val state by viewModel
        .uiState
        .collectAsStateWithLifecycle()

    // The same permission list is used for the request and for the rationale flag read below.
    val locationPermissions = PermissionsUtils.locationPermissions

    // The callback ignores the per-permission result map and only tells the view model that
    // something changed.
    val permissionsState =
        rememberMultiplePermissionsState(
            permissions = locationPermissions,
            onPermissionsResult = { viewModel.onPermissionsChange() },
        )

    // Launcher for settings-resolution intents; the result code is not passed on, and the view
    // model is only told that the location settings may have changed.
    val intentSenderResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        onResult = { viewModel.onLocationSettingsChange() }
    )

    // Forwards screen re-entry to the view model, so it can re-check state after the user returns
    // to this screen.
    ScreenLifecycleObserver(onReenter = viewModel::onScreenReenter)

    // Keyed on shouldShowRationale, so the effect reports the initial value and runs again each
    // time the flag flips.
    LaunchedEffect(permissionsState.shouldShowRationale) {
        viewModel.onShouldShowRationale(permissionsState.shouldShowRationale)
    }

    // One-off UI events are handled only while the screen is at least started.
    val uiEvent = viewModel.uiEvent
    // The lifecycle is read once per composition; repeatOnLifecycle uses it to stop collecting
    // when the screen drops below STARTED and to restart collecting when it is started again.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so the collector restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event runs in its own child coroutine, so one handler does not hold up
                    // collection of the next event; the child is cancelled together with the
                    // repeatOnLifecycle block.
                    when (event) {
                        is PunchMapLocationPermissionsViewModel.UiEvent.Close -> {
                            navigator.navigateUp()
                        }

                        is PunchMapLocationPermissionsViewModel.UiEvent.ShowPermissionDialog -> {
                            // The user's answer comes back through onPermissionsResult above and
                            // not through this call.
                            permissionsState.launchMultiplePermissionRequest()
                        }

                        is PunchMapLocationPermissionsViewModel.UiEvent.RouteToPermissions -> {
                            context.routeToPermissions()
                        }

                        is PunchMapLocationPermissionsViewModel.UiEvent.ResolvePendingIntent -> {
                            // The resolution outcome arrives in the launcher's onResult, which
                            // calls onLocationSettingsChange.
                            intentSenderResultLauncher.launch(
                                IntentSenderRequest.Builder(event.intent).build()
                            )
                        }
                    }
                }
            }
        }
    }

    // The arguments are positional, so their order must stay close, primary, secondary to match
    // the scaffold's parameters.
    PunchLocationPermissionsScreenScaffold(
        state,
        viewModel::onCloseButtonClick,
        viewModel::onPrimaryButtonClick,
        viewModel::onSecondaryButtonClick
    )
}

/**
 * Draws the screen only from uiState and the three callbacks and holds no state besides the
 * scaffold state, so previews can drive it with fixed values.
 */
@Composable
private fun PunchLocationPermissionsScreenScaffold(
    uiState: PunchMapLocationPermissionsViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
) {
    val scaffoldState = rememberScaffoldState()

    // Both the top-bar close icon and dismissing the sheet call onCloseButtonClick.
    PctyFakeBottomSheetScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PctyTopBar(
                title = {
                    PctyTopBarTextLabel(text = stringResource(id = PR.string.punch_location_permissions_header))
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = PCTYR.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseButtonClick
                    )
                }
            )
        },
        sheetContent = {
            AnimatedVisibility(
                visible = uiState.contentMode != PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading,
                enter = fadeIn()
            ) {
                // While contentMode is Loading, AnimatedVisibility hides these buttons, and they
                // fade in once any other mode arrives.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(spacing.space_xl),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(spacing.space_md)
                ) {
                    // The label comes from contentMode.buttonResId, so each content mode brings
                    // its own primary action text while the click always goes to
                    // onPrimaryButtonClick.
                    PctyButton(
                        text = stringResource(uiState.contentMode.buttonResId),
                        type = PctyButtonType.Common.Primary,
                        onClick = onPrimaryButtonClick,
                        width = PctyButtonWidth.Fill
                    )
                    // This button uses the close label, but it calls onSecondaryButtonClick and
                    // not onCloseButtonClick, so the view model can handle the two paths
                    // differently.
                    PctyButton(
                        text = stringResource(PR.string.punch_map_location_permissions_button_close),
                        type = PctyButtonType.Common.Default,
                        onClick = onSecondaryButtonClick,
                        width = PctyButtonWidth.Fill
                    )
                }
            }
        },
        state = scaffoldState,
        onSheetDismiss = onCloseButtonClick,
        scaffoldBackgroundColor = MaterialTheme.colors.surface,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // In Loading mode the header is a loading indicator and subtitles and description
                // are null; every other mode shows the pin icon, two points and a description. The
                // title always comes from titleResId.
                PunchInfoScreenContent(
                    header = when (uiState.contentMode) {
                        PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading -> PunchInfoHeader.Loading
                        else -> PunchInfoHeader.Icon(PCTYR.drawable.ic_location_pin)
                    },
                    title = UiText.StringResource(uiState.titleResId),
                    subtitles = when (uiState.contentMode) {
                        PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading -> null
                        else ->
                            listOf(
                                UiText.StringResource(PR.string.punch_map_location_permissions_point1),
                                UiText.StringResource(PR.string.punch_map_location_permissions_point2)
                            )
                    },
                    description = when (uiState.contentMode) {
                        PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading -> null
                        else ->
                            UiText.StringResource(PR.string.punch_map_location_permissions_description)
                    }
                )
            }
        }
    )
}

/**
 * Previews pass a UiState built from a content mode and the permissions title, with no-op
 * callbacks.
 */
@Preview
@Composable
private fun PunchPrimerScreenContentPreview() {
    LegacyBrivivioTheme {
        PunchLocationPermissionsScreenScaffold(
            uiState = PunchMapLocationPermissionsViewModel.UiState(
                titleResId = PR.string.punch_location_permissions_title,
                contentMode = PunchMapLocationPermissionsViewModel.UiState.ContentMode.Primer
            ),
            onCloseButtonClick = { },
            onPrimaryButtonClick = { },
            onSecondaryButtonClick = { }
        )
    }
}

/**
 * Renders the same scaffold in Rationale mode.
 */
@Preview
@Composable
private fun PunchRationaleScreenContentPreview() {
    LegacyBrivivioTheme {
        PunchLocationPermissionsScreenScaffold(
            uiState = PunchMapLocationPermissionsViewModel.UiState(
                titleResId = PR.string.punch_location_permissions_title,
                contentMode = PunchMapLocationPermissionsViewModel.UiState.ContentMode.Rationale
            ),
            onCloseButtonClick = { },
            onPrimaryButtonClick = { },
            onSecondaryButtonClick = { }
        )
    }
}

/**
 * Despite its name, this preview renders LocationSettingsDisabled mode.
 */
@Preview
@Composable
private fun PunchFineLocationScreenContentPreview() {
    LegacyBrivivioTheme {
        PunchLocationPermissionsScreenScaffold(
            uiState = PunchMapLocationPermissionsViewModel.UiState(
                titleResId = PR.string.punch_location_permissions_title,
                contentMode = PunchMapLocationPermissionsViewModel.UiState.ContentMode.LocationSettingsDisabled
            ),
            onCloseButtonClick = { },
            onPrimaryButtonClick = { },
            onSecondaryButtonClick = { }
        )
    }
}
