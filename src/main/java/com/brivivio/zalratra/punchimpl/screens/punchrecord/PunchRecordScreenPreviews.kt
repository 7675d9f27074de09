/*
 * Previews the punch record screen through its stateless entry points, passing a
 * PunchRecordViewModel.UiState built with named arguments and leaving every other field at its
 * default. Three previews compose the full PunchRecordScreen with no-op handlers for menu edit,
 * remove, edit, back, menu dismissal and the AI assistant, changing one field each: two correction
 * states and the loading flag. The fourth composes only PunchRecordInfo and rebuilds its state
 * whenever a toggling boolean flips, so the info section alternates between two correction states
 * while the note stays fixed.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyListSectionHeader
import com.brivivio.zalratra.corepresentation.components.PctyMenuItemData
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.LegacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.LegacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.previews.LightDarkScreenPreview
import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import com.brivivio.zalratra.punchimpl.domain.model.messageResourceId
import com.brivivio.zalratra.punchimpl.screens.CorrectionStateBanner
import com.brivivio.zalratra.punchimpl.screens.model.isEditEnabled
import com.brivivio.zalratra.punchimpl.screens.model.isEditVisible
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Only the correction state is set, and every other UiState field keeps its default, so the screen
 * falls through to the empty or info branch according to those defaults.
 */
@LightDarkScreenPreview
@Composable
private fun PunchRecordScreenUnavailablePreview() {
    // Wraps the screen in the legacy theme, as every preview here does.
    LegacyBrivivioTheme {
        // The screen takes state and handlers directly, so nothing is resolved from Koin for the
        // preview.
        PunchRecordScreen(
            state = PunchRecordViewModel.UiState(correctionState = CorrectionState.OutsideOfCorrectionWindow),
            onMenuEdit = {},
            onMenuRemove = {},
            onEdit = {},
            onBack = {},
            onDismissMenu = {},
            onAiAssistant = {},
        )
    }
}

/**
 * Sets only correctionState to PayrollLocked; the rest of UiState keeps its defaults, and the
 * handlers are the same empty lambdas as in the unavailable preview.
 */
@LightDarkScreenPreview
@Composable
private fun PunchRecordScreenClosedPeriodPreview() {
    // Same theme wrapper as the other previews.
    LegacyBrivivioTheme {
        // Swapping this correctionState value for another CorrectionState is the only change
        // needed to preview that case.
        PunchRecordScreen(
            state = PunchRecordViewModel.UiState(correctionState = CorrectionState.PayrollLocked),
            onMenuEdit = {},
            onMenuRemove = {},
            onEdit = {},
            onBack = {},
            onDismissMenu = {},
            onAiAssistant = {},
        )
    }
}

/**
 * Sets only isLoading to true; correctionState is left at its default, so this shows loading on
 * its own rather than combined with a correction case.
 */
@LightDarkScreenPreview
@Composable
private fun PunchRecordScreenLoadingPreview() {
    // Same theme wrapper as the other previews.
    LegacyBrivivioTheme {
        // Handlers are empty lambdas, so menu and navigation actions do nothing here.
        PunchRecordScreen(
            state = PunchRecordViewModel.UiState(isLoading = true),
            onMenuEdit = {},
            onMenuRemove = {},
            onEdit = {},
            onBack = {},
            onDismissMenu = {},
            onAiAssistant = {},
        )
    }
}

/**
 * Previews only the info section, not the whole screen, and animates between two correction
 * states.
 */
@LightDarkScreenPreview
@Composable
private fun PunchRecordInfoAnimatedPreview() {
    // Flips between true and false indefinitely, so the preview alternates correction states and
    // the banner can be checked in both.
    val isClosedPeriod = produceInfiniteBooleanToggleState()
    // Same theme wrapper as the other previews.
    LegacyBrivivioTheme {
        // Unlike the full-screen previews, the info section is composed inside
        // LocalSnackbarHostStateProvider.
        LocalSnackbarHostStateProvider {
            // A new UiState is built on each recomposition triggered by the toggle; only
            // correctionState and note are set, so the note text is constant while the correction
            // state changes.
            PunchRecordInfo(
                state = PunchRecordViewModel.UiState(
                    correctionState = if (isClosedPeriod.value) {
                        // When the toggle reads true the state is PayrollLocked.
                        CorrectionState.PayrollLocked
                    } else {
                        // When the toggle reads false the state is Enabled, the other end of the
                        // comparison.
                        CorrectionState.Enabled
                    },
                    note = "Note placeholder",
                )
            )
        }
    }
}
