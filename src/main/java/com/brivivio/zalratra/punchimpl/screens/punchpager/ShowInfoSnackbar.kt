/*
 * Shows an Info-styled snackbar with the message from a punch flow result.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult

/**
 * Callers must pass a PunchFlowResult.Info, since any other subtype makes the cast throw
 * ClassCastException, and a null message falls back to an empty string.
 */
internal suspend fun showInfoSnackbar(result: PunchFlowResult, snackbarHostState: SnackbarHostState) {
    snackbarHostState.showLegacyPctySnackbar(
        message = (result as PunchFlowResult.Info).message ?: "",
        type = PctyLegacySnackbarType.Info,
    )
}
