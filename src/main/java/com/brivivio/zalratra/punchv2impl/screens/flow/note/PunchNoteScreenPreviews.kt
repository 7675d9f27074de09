/*
 * Previews PunchNoteScreenContent with a filled-in note. The function builds a
 * PunchNoteViewModel.UiState by hand and passes it with two empty callbacks, so the preview shows
 * the content for that state, and typing or opening cost centers has no effect. No view model is
 * created or observed; all input is the literal state.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.note

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabelOptionalSuffix
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.components.PunchFlowEmergencyBanner
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCentersContent
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The state sets every field explicitly: the Online punch type, a non-empty note, Button.Add as
 * the button type, and false for both isNoteRequired and isLoading. The preview therefore shows
 * the non-loading content with a note that is not required.
 */
@Preview
@Composable
private fun PunchNoteBottomSheetScreenContentPreview() {
    // The preview has no interaction that moves between content branches, so other branches are
    // checked by changing one UiState field at a time here. onShowCostCenters is a no-op, so the
    // cost-center action renders but goes nowhere.
    LegacyBrivivioTheme {
        // The preview uses the Online type, so neither emergency banner is rendered.
        PunchNoteScreenContent(
            state = PunchNoteViewModel.UiState(
                localPunchType = LocalPunchType.Online,
                note = "A note",
                buttonType = Button.Add,
                isNoteRequired = false,
                isLoading = false
            ),
            onNoteChange = {},
            onShowCostCenters = {}
        )
    }
}
