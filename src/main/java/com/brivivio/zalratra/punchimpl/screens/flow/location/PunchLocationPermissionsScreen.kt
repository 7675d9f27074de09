/*
 * Shows the location-permission step of the punch flow and connects a Koin-resolved view model to
 * Android permission and location-settings APIs. The entry composable passes permission results,
 * rationale state, settings results and screen entry to the view model. It then runs the view
 * model's one-off events as side effects: a permission dialog, an intent-sender resolution, the
 * settings screen, or finishing through onPermissionsUpdate. All visible state comes from the view
 * model's ContentMode, which a stateless content composable renders and turns into button
 * callbacks.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.corepresentation.routeToPermissions
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.presentation.model.locationpermissions.ContentMode
import com.brivivio.zalratra.punchimpl.components.PunchInfoButton
import com.brivivio.zalratra.punchimpl.components.PunchInfoScreenContent
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.designsystem.R as DesignSystemR

@OptIn(ExperimentalPermissionsApi::class, KoinInternalApi::class)
@Composable
fun PunchLocationPermissionsScreen(
    onPermissionsUpdate: (Boolean) -> Unit,
    shouldForecast: Boolean = false
) {
    // Global view models live in the global Koin scope, all others in the user session scope
    val koinScope = if (PunchLocationPermissionsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, since the view model cannot be stored without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is remembered per shouldForecast, so its identity changes only when the flag
    // changes; the holder it builds carries the flag as the view model's single creation
    // parameter.
    val parameters = remember(shouldForecast) {
        { ParametersHolder(mutableListOf(shouldForecast)) }
    }
    // The view model is looked up in the owner's ViewModelStore, so recompositions and
    // configuration changes reuse the same instance instead of building a new one.
    val viewModel = resolveViewModel(
        vmClass = PunchLocationPermissionsViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
        parameters = parameters
    )
    // The flow is collected only while the lifecycle is at least STARTED, so the screen renders
    // the last state it received while stopped.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The callback ignores the per-permission result map and only tells the view model that a
    // request finished, leaving it to re-read the actual permission status.
    val locationPermissionsState = rememberMultiplePermissionsState(PermissionsUtils.locationPermissions) {
        viewModel.onPermissionsChange()
    }
    // Fine and coarse get their own states, separate from the combined request above, so their
    // rationale flags can be read one by one.
    val fineLocationState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
    val coarseLocationState = rememberPermissionState(Manifest.permission.ACCESS_COARSE_LOCATION)
    val context = LocalContext.current
    // The result code is ignored; whether the user accepted or cancelled, the view model is asked
    // to re-check location settings.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
    ) {
        viewModel.onLocationSettingsChange()
    }

    // Keyed on both flags, so it re-runs whenever either changes; for example, fine true and
    // coarse false reports true.
    LaunchedEffect(fineLocationState.status.shouldShowRationale, coarseLocationState.status.shouldShowRationale) {
        viewModel.onShouldShowRationale(
            fineLocationState.status.shouldShowRationale
                    || coarseLocationState.status.shouldShowRationale
        )
    }

    // Both first entry and every return go to the same handler, so the view model re-evaluates
    // permissions after the user comes back from a dialog or the settings app.
    ScreenLifecycleObserver(
        onEnter = viewModel::onScreenReenter,
        onReenter = viewModel::onScreenReenter
    )

    // Events are only handled while the screen is at least started
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow; repeatOnLifecycle cancels it on stop and resumes it on start.
    LaunchedEffect(viewModel.uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiEvent.collect { event ->
                launch {
                    when (event) {
                        is PunchLocationPermissionsViewModel.UiEvent.ShowPermissionDialog -> {
                            locationPermissionsState.launchMultiplePermissionRequest()
                        }
                        is PunchLocationPermissionsViewModel.UiEvent.ResolvePendingIntent -> {
                            // The result comes back through the launcher callback above, which
                            // triggers onLocationSettingsChange.
                            launcher.launch(IntentSenderRequest.Builder(event.intent).build())
                        }
                        is PunchLocationPermissionsViewModel.UiEvent.GoToSettings -> {
                            context.routeToPermissions()
                        }
                        is PunchLocationPermissionsViewModel.UiEvent.Continue -> {
                            // Hands the view model's final grant decision to the caller, which
                            // owns navigation out of this step.
                            onPermissionsUpdate(event.granted)
                        }
                    }
                }
            }
        }
    }

    PunchLocationPermissionsContent(
        mode = uiState.contentMode,
        onPrimaryClick = viewModel::onPrimaryButtonClick,
        onSecondaryClick = viewModel::onSecondaryButtonClick
    )
}

/**
 * Renders one ContentMode with no state of its own. The primary callback is wired to both the
 * bottom primary button and the optional in-content button, so either one triggers the same view
 * model action.
 */
@Composable
private fun PunchLocationPermissionsContent(
    mode: ContentMode,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    // The bottom bar appears only when the mode has at least one bottom button resource; with
    // neither, no button area is shown.
    PctyScaffold(
        bottomBar = {
            AnimatedVisibility(
                visible = mode.bottomButton1 != null || mode.bottomButton2 != null,
                enter = fadeIn()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(spacing.space_xl),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(
                        space = spacing.space_md,
                        alignment = Alignment.CenterVertically
                    )
                ) {
                    // Each bottom button is drawn only when its string resource id is non-null, so
                    // a mode can show a primary button, a secondary button, both or none.
                    mode.bottomButton1?.let {
                        PctyButton(
                            text = stringResource(it),
                            type = PctyButtonType.Common.Primary,
                            onClick = onPrimaryClick,
                            width = PctyButtonWidth.Fill
                        )
                    }

                    mode.bottomButton2?.let {
                        PctyButton(
                            text = stringResource(it),
                            type = PctyButtonType.Common.Default,
                            onClick = onSecondaryClick,
                            width = PctyButtonWidth.Fill
                        )
                    }
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        Column(
            modifier = Modifier.testTag(PunchTestIds.addFlowPermissionScreen),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The approximate-location banner shows only for FineLocationDisabled and
            // FineLocationLocked; every other mode hides it.
            AnimatedVisibility(
                visible = setOf(ContentMode.FineLocationDisabled, ContentMode.FineLocationLocked).contains(mode),
                enter = fadeIn()
            ) {
                LocationWarning()
            }

            // Inside this block, infoHeader, titleResource, descriptionResource and contentButton
            // are read from the current mode.
            with(mode) {
                PunchInfoScreenContent(
                    header = infoHeader,
                    title = UiText.StringResource(titleResource),
                    subtitles = if (this == ContentMode.LocationForecasting) {
                        null
                    } else {
                        listOf(
                            UiText.StringResource(R.string.punch_map_location_permissions_point1),
                            UiText.StringResource(R.string.punch_map_location_permissions_point2)
                        )
                    },
                    description = UiText.StringResource(descriptionResource),
                    button = contentButton?.let {
                        // Built only when the mode supplies a content button resource; otherwise
                        // the info content gets no button.
                        PunchInfoButton.PrimaryButton(
                            UiText.StringResource(it),
                            onPrimaryClick
                        )
                    }
                )
            }
        }
    }
}

/**
 * Renders the content once for each mode supplied by ContentModeProvider, with no-op click
 * handlers, so no view model or permission state is needed.
 */
@Preview
@Composable
private fun PunchLocationPermissionsScreenPreview(
    @PreviewParameter(ContentModeProvider::class) mode: ContentMode
) {
    LegacyBrivivioTheme {
        PunchLocationPermissionsContent(mode, {}, {})
    }
}

/**
 * Warning shown while only approximate location is allowed.
 */
@Composable
private fun LocationWarning() {
    // Uses the design-system warning icon and the warning background color with a fixed message,
    // so the banner takes no parameters.
    PctyBanner(
        leadingIcon = painterResource(DesignSystemR.drawable.ic_warning),
        message = stringResource(R.string.punch_location_permissions_approximate_enabled_banner),
        backgroundColor = legacyMessagingWarningMedium,
    )
}
