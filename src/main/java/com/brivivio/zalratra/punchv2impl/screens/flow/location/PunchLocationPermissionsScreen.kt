/*
 * Shows the location-permission step of the punch flow and links Android permission prompts,
 * location-settings resolution and app-settings navigation to a Koin-resolved view model. The
 * screen feeds permission results, rationale changes, settings results and screen enter/reenter
 * into PunchLocationPermissionsViewModel. While the screen is started, it collects the view
 * model's one-shot UiEvents and turns each one into a platform action or a call back to the
 * caller. What is drawn depends only on the view model's ContentMode, so the private content
 * composable can also be rendered with no view model.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.corepresentation.routeToPermissions
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.presentation.model.locationpermissions.ContentMode
import com.brivivio.zalratra.punchv2impl.components.PunchInfoButton
import com.brivivio.zalratra.punchv2impl.components.PunchInfoScreenContent
import com.brivivio.zalratra.punchv2impl.components.PunchWarning
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry composable of this step. onPermissionsUpdate receives the granted flag carried by a
 * Continue event. addOnboarding is handed to the view model as its only creation parameter.
 */
@OptIn(ExperimentalPermissionsApi::class, KoinInternalApi::class)
@Composable
fun PunchLocationPermissionsScreen(
    onPermissionsUpdate: (Boolean) -> Unit,
    addOnboarding: Boolean = false,
) {
    val context = LocalContext.current

    // Global view models live in the global scope, all others in the user session scope
    val koinScope: Scope = if (PunchLocationPermissionsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, because the view model cannot be stored without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on addOnboarding, so a new parameters lambda is built only when the flag changes.
    // Otherwise recompositions reuse the same definition.
    val parametersDefinition = remember(addOnboarding) {
        { ParametersHolder(mutableListOf(addOnboarding)) }
    }
    // The view model is resolved against the owner's ViewModelStore, so recompositions get the
    // same instance back instead of a new one.
    val mviViewModel = resolveViewModel(
        PunchLocationPermissionsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parametersDefinition
    )
    // Collection pauses below STARTED, and uiState.contentMode alone selects what the content
    // draws.
    val uiState by mviViewModel.uiState.collectAsStateWithLifecycle()

    // The result callback ignores the per-permission grant map and only tells the view model that
    // the permission situation changed.
    val multiplePermissionsState = rememberMultiplePermissionsState(
        permissions = PermissionsUtils.locationPermissions,
        onPermissionsResult = {
            mviViewModel.onPermissionsChange()
        }
    )

    // These single-permission states are read only for their shouldShowRationale flags, one for
    // each location permission.
    val fineLocationPermissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
    val coarseLocationPermissionState = rememberPermissionState(Manifest.permission.ACCESS_COARSE_LOCATION)

    // Launches the system location-settings resolution. The result code is not inspected; the view
    // model is only told to recheck the settings.
    val locationSettingsResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        mviViewModel.onLocationSettingsChange()
    }

    // Keyed on both rationale flags, so the effect reruns whenever either flag flips. For example,
    // fine false and coarse true reports true.
    LaunchedEffect(
        fineLocationPermissionState.status.shouldShowRationale,
        coarseLocationPermissionState.status.shouldShowRationale,
    ) {
        mviViewModel.onShouldShowRationale(
            shouldShowRationale = fineLocationPermissionState.status.shouldShowRationale ||
                    coarseLocationPermissionState.status.shouldShowRationale
        )
    }

    // Entering and re-entering the screen both call onScreenReenter, so the view model refreshes
    // in the same way in each case.
    ScreenLifecycleObserver(
        onEnter = { mviViewModel.onScreenReenter() },
        onReenter = { mviViewModel.onScreenReenter() },
    )

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow instance. repeatOnLifecycle cancels collection when the screen stops
    // and restarts it on start, so events are not collected while the screen is stopped.
    LaunchedEffect(mviViewModel.uiEvent) {
        // Events are only handled while the screen is at least started
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            mviViewModel.uiEvent.collect {
                // Each event is handled in its own child coroutine, so a handler that suspends
                // cannot hold up collection of the next event.
                launch {
                    when (it) {
                        is PunchLocationPermissionsViewModel.UiEvent.Continue -> {
                            onPermissionsUpdate(it.granted)
                        }
                        is PunchLocationPermissionsViewModel.UiEvent.GoToSettings -> {
                            context.routeToPermissions()
                        }
                        is PunchLocationPermissionsViewModel.UiEvent.ResolvePendingIntent -> {
                            // Wraps the intent carried by the event so it can go through the
                            // StartIntentSenderForResult launcher declared above.
                            val request = IntentSenderRequest.Builder(it.intent).build()
                            locationSettingsResultLauncher.launch(request)
                        }
                        is PunchLocationPermissionsViewModel.UiEvent.ShowPermissionDialog -> {
                            // Requests every permission in PermissionsUtils.locationPermissions in
                            // one system prompt. The outcome returns through onPermissionsResult
                            // above.
                            multiplePermissionsState.launchMultiplePermissionRequest()
                        }
                    }
                }
            }
        }
    }

    PunchLocationPermissionsContent(
        contentMode = uiState.contentMode,
        onPrimaryClick = { mviViewModel.onPrimaryButtonClick() },
        onSecondaryClick = { mviViewModel.onSecondaryButtonClick() },
    )
}

/**
 * Stateless rendering of one ContentMode. All clicks are forwarded to the two callbacks, so the
 * composable holds no state of its own.
 */
@Composable
private fun PunchLocationPermissionsContent(
    contentMode: ContentMode,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // The bottom bar fades in only when at least one bottom button resource is set. When both are
    // null, no button column is shown.
    PctyScaffold(
        backgroundColor = MaterialTheme.colors.surface,
        bottomBar = {
            AnimatedVisibility(
                visible = contentMode.bottomButton1 != null || contentMode.bottomButton2 != null,
                enter = fadeIn()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(spacing.space_xl),
                    verticalArrangement = Arrangement.spacedBy(
                        spacing.space_md,
                        Alignment.CenterVertically
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // bottomButton1 is drawn as the primary button and routes to onPrimaryClick.
                    // bottomButton2 below it is drawn as the default-style button and routes to
                    // onSecondaryClick.
                    contentMode.bottomButton1?.let {
                        PctyButton(
                            text = stringResource(it),
                            type = PctyButtonType.Common.Primary,
                            onClick = onPrimaryClick,
                            width = PctyButtonWidth.Fill
                        )
                    }
                    contentMode.bottomButton2?.let {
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
    ) {
        Column(
            modifier = Modifier.testTag(PunchV2TestIds.addFlowPermissionScreen),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fine-location warning appears only in the FineLocationDisabled and
            // FineLocationLocked modes and stays hidden in every other mode.
            val showWarning = setOf(
                ContentMode.FineLocationDisabled,
                ContentMode.FineLocationLocked
            ).contains(contentMode)

            AnimatedVisibility(visible = showWarning, enter = fadeIn()) {
                PunchWarning(text = stringResource(id = R.string.punch_map_location_permissions_fineLocationNeeded))
            }
            PunchInfoScreenContent(
                header = contentMode.infoHeader,
                title = UiText.StringResource(contentMode.titleResource),
                items = if (contentMode == ContentMode.LocationForecasting) {
                    // LocationForecasting shows no bullet list. Every other mode shows the same
                    // two fixed points.
                    null
                } else {
                    listOf(
                        UiText.StringResource(R.string.punch_map_location_permissions_point1),
                        UiText.StringResource(R.string.punch_map_location_permissions_point2)
                    )
                },
                note = UiText.StringResource(contentMode.descriptionResource),
                button = contentMode.contentButton?.let {
                    // The optional in-content button shares onPrimaryClick with the bottom primary
                    // button, so both lead to onPrimaryButtonClick on the view model.
                    PunchInfoButton.PrimaryButton(
                        UiText.StringResource(it),
                        onPrimaryClick
                    )
                },
            )
        }
    }
}

@Composable
private fun PunchLocationPermissionsScreenPreview(
    @PreviewParameter(ContentModeProvider::class) contentMode: ContentMode,
) {
    LegacyBrivivioTheme {
        PunchLocationPermissionsContent(
            contentMode = contentMode,
            onPrimaryClick = {},
            onSecondaryClick = {},
        )
    }
}
