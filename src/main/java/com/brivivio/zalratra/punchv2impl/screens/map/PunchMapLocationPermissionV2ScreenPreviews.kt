/*
 * Previews PunchLocationPermissionsScreenScaffold in three content modes: Loading, Rationale and
 * FineLocationNeeded. Each function builds a PunchMapLocationPermissionsViewModel.UiState with
 * only contentMode set, leaving every other field at its default, and passes it with three empty
 * callbacks inside the legacy theme. Because the state is the only input that varies, the three
 * previews differ only in what the scaffold draws for each mode. No permission launcher, view
 * model or lifecycle observer is involved, so nothing asks for permissions while previewing, and
 * the primary, secondary and close buttons do nothing.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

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
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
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
import com.brivivio.zalratra.punchv2.presentation.model.PunchInfoHeader
import com.brivivio.zalratra.punchv2impl.components.PunchInfoScreenContent
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * This preview shows Loading mode, with the bottom buttons hidden.
 */
@Preview
@Composable
private fun PunchPrimerScreenContentPreview() {
    LegacyBrivivioTheme {
        // Only contentMode is given, and every other UiState field takes its default. A change to
        // those defaults therefore changes all three previews at once.
        PunchLocationPermissionsScreenScaffold(
            state = PunchMapLocationPermissionsViewModel.UiState(
                contentMode = PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading,
            ),
            onPrimaryClick = {},
            onSecondaryClick = {},
            onCloseClick = {},
        )
    }
}

@Preview
@Composable
private fun PunchRationaleScreenContentPreview() {
    LegacyBrivivioTheme {
        // Rationale mode uses the same no-op callbacks, so its buttons can be seen but tapping
        // them does nothing.
        PunchLocationPermissionsScreenScaffold(
            state = PunchMapLocationPermissionsViewModel.UiState(
                contentMode = PunchMapLocationPermissionsViewModel.UiState.ContentMode.Rationale
            ),
            onPrimaryClick = {},
            onSecondaryClick = {},
            onCloseClick = {},
        )
    }
}

@Preview
@Composable
private fun PunchFineLocationScreenContentPreview() {
    LegacyBrivivioTheme {
        // FineLocationNeeded is the third mode previewed. As in the others, onPrimaryClick,
        // onSecondaryClick and onCloseClick are empty, so the screen cannot move to another mode.
        PunchLocationPermissionsScreenScaffold(
            state = PunchMapLocationPermissionsViewModel.UiState(
                contentMode = PunchMapLocationPermissionsViewModel.UiState.ContentMode.FineLocationNeeded
            ),
            onPrimaryClick = {},
            onSecondaryClick = {},
            onCloseClick = {},
        )
    }
}
