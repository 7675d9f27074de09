/*
 * Previews PunchCorrectionV2Screen through its stateless overload, passing a
 * PunchCorrectionViewModel.UiState and two no-op callbacks for close and cancel. The state
 * describes a Pending correction of type Exception with a reason, a note and two kotlinx.datetime
 * LocalDateTime values on the same day: the punch event at 9:00 and the request at 14:30, five and
 * a half hours later. is24HoursFormat is false. The note text matches the event time as written in
 * 12-hour form. Fields not named here, including the change lists, keep their UiState defaults.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.designsystem.R as designR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState
import com.brivivio.zalratra.punchv2impl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchv2impl.domain.model.messageResourceId
import com.brivivio.zalratra.punchv2impl.domain.model.stringResource
import com.brivivio.zalratra.punchv2impl.screens.CorrectionStateBanner
import com.brivivio.zalratra.punchv2impl.screens.model.isEditEnabled
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.datetime.LocalDateTime
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * showBackground = true makes the preview draw a background behind the screen.
 */
@Preview(showBackground = true)
@Composable
private fun PunchCorrectionScreenPreview() {
    // Legacy theme wrapper; onClose and onCancel are empty, so the close and cancel actions have
    // no effect in the preview.
    LegacyBrivivioTheme {
        // The preview goes through the stateless overload, so no view model or scope is needed.
        // The state's change lists are left at their defaults.
        PunchCorrectionV2Screen(
            state = PunchCorrectionViewModel.UiState(
                correctionState = CorrectionState.Pending,
                requestDate = LocalDateTime(2025, 9, 25, 14, 30),
                reason = "Forgot to clock in when I arrived",
                punchEventTime = LocalDateTime(2025, 9, 25, 9, 0),
                note = "Arrived at 9:00 AM",
                correctionType = PunchCorrectionType.Exception,
                is24HoursFormat = false
            ),
            onClose = { },
            onCancel = { }
        )
    }
}
