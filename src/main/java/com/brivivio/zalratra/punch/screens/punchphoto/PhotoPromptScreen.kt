/*
 * Shows one step of the punch photo flow and hands its navigation decisions to the caller through
 * callbacks. The composable registers and resolves PhotoPromptViewModel, renders from its uiState
 * and forwards its uiEvent stream to onTakePhotoButtonClick, onClose or onNavigateUp. Taps on the
 * top bar icons, the bottom button and the permission widget go to the view model, which then
 * emits those events. The camera permission check is passed in as a lambda, so the view model runs
 * it only when the button is pressed.
 */
package com.brivivio.zalratra.punch.screens.punchphoto

import android.Manifest
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.R as CoreRes
import com.brivivio.zalratra.corepresentation.camera.UploadPhotoScreen
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.components.PunchFlowEmergencyBanner
import com.brivivio.zalratra.punch.components.PunchTimeBanner
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.stringResource
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf

/**
 * The three callbacks run only in response to view model events, never directly from UI clicks.
 */
@Composable
fun PhotoPromptScreen(
    injector: Injector,
    onTakePhotoButtonClick: () -> Unit,
    onClose: () -> Unit,
    onNavigateUp: () -> Unit,
) {
    // Register the view model definition only if it is not known yet
    if (!injector.koinApp.koin.containsDefinition(PhotoPromptViewModel::class)) {
        // This must run before koinViewModel below resolves the view model; the guard keeps
        // recompositions from adding the same definition again.
        injector.modules(
            module {
                InjectorModuleDefinition(module.viewModelOf(::PhotoPromptViewModel))
            },
        )
    }
    val scope = if (PhotoPromptViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }

    // The view model is resolved from the scope picked above.
    val model: PhotoPromptViewModel = koinViewModel(scope = scope)
    val context = LocalContext.current
    val uiState by model.uiState.collectAsState()

    val uiEvent = model.uiEvent
    // Keyed on the flow itself, so collection restarts only if a different flow instance appears.
    // Each event runs in its own child coroutine, so a slow callback doesn't hold up collection of
    // the next event.
    LaunchedEffect(uiEvent) {
        uiEvent.collect { event ->
            launch {
                when (event) {
                    is PhotoPromptViewModel.UiEvent.PropagateTakePhotoButtonClick -> onTakePhotoButtonClick()
                    is PhotoPromptViewModel.UiEvent.Close -> onClose()
                    is PhotoPromptViewModel.UiEvent.NavigateUp -> onNavigateUp()
                }
            }
        }
    }
    // The subtitle shows a one-based step number: stepIndex 0 with stepCount 3 passes 1 and 3 to
    // the page count string. The title is null when punchType or its string resource is null.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = {
                    PctyTopBarTextWithSubtitleLabel(
                        uiState.punchType?.stringResource?.let { stringResource(id = it) },
                        stringResource(
                            CoreRes.string.prompt_pagecount_subtitle,
                            uiState.stepIndex + 1,
                            uiState.stepCount,
                        ),
                    )
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = if (uiState.stepIndex != 0) {
                    {
                        // The back icon appears only after the first step; at stepIndex 0 the
                        // navigationIcon is null.
                        PctyTopBarActionIcon(
                            painterResource(CoreRes.drawable.ic_back),
                            onClick = model::onNavigateUp,
                            contentDescription = null,
                        )
                    }
                } else {
                    null
                },
                actions = {
                    PctyTopBarActionIcon(
                        painterResource(CoreRes.drawable.ic_close),
                        onClick = model::onCloseButtonClick,
                        contentDescription = null,
                    )
                },
            )
        },
        bottomBar = {
            // The bottom button is hidden while the permission rationale is shown
            if (!(uiState.wasCameraRequested && uiState.shouldShowRationale)) {
                // The bar is shown in every state except when the camera was already requested and
                // a rationale is due.
                PctyBottomBar {
                    OneButtonContent(
                        buttonText = if (uiState.confirmButtonType == PhotoPromptViewModel.ConfirmButtonType.TakePhotoAndSubmit) {
                            stringResource(CoreRes.string.camera_take_photo_and_submit)
                        } else {
                            stringResource(CoreRes.string.camera_take_photo)
                        },
                        onClick = { model.onBottomButtonClick(isPermissionGranted = { isPermissionGranted(context) }) },
                        isLoading = uiState.isLoading,
                        isDisabled = false,
                    )
                }
            }
        },
    ) {
        Column {
            // localPunchType holds one value, so at most one of these two banners is shown.
            if (uiState.localPunchType == LocalPunchType.Disconnected) {
                PunchFlowEmergencyBanner(stringResource(R.string.punch_disconnected_info))
            }
            if (uiState.localPunchType == LocalPunchType.Offline) {
                PunchFlowEmergencyBanner(stringResource(R.string.punch_offline_info))
            }

            PunchTimeBanner(
                punchType = uiState.punchType,
                punchTime = uiState.punchTime,
            )
            // The denied error state is shown only after a camera request was made; permission
            // changes and the retry button both go back to the view model.
            UploadPhotoScreen(
                showDeniedErrorState = uiState.wasCameraRequested,
                onPermissionStateChanged = model::onPermissionStateChange,
                onPermissionDeniedButtonClick = model.requestPermission,
            )
        }
    }
}

/**
 * Takes the context captured at composition and checks only the CAMERA runtime permission.
 */
private fun isPermissionGranted(context: Context): Boolean =
    PermissionsUtils.isPermissionGranted(context, Manifest.permission.CAMERA)
