/*
 * Supplies a composable lambda that renders PunchNoteScaffold from hard-coded UiState, for display
 * at design time rather than from live data.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.note

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.screens.model.CostCentersUiState

// Preview content for the punch note scaffold with sample state and no-op callbacks.
internal val punchNoteScaffoldPreview: @Composable () -> Unit = @Composable {
    // The UiState arguments are positional, so their order must follow the UiState constructor;
    // the four empty lambdas fill the scaffold's callback parameters in declaration order.
    PunchNoteScaffold(
        PunchNoteViewModel.UiState(
            false,
            "Hello There",
            true,
            PunchNoteViewModel.ButtonType.Submit,
            CostCentersUiState(
                true,
                selectedCostCenter = "test/center/select"
            ),
            LocalPunchType.Online
        ),
        {},
        {},
        {},
        {},
    )
}
