/*
 * Shows an info-style snackbar carrying the message of an informational punch result.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult

internal suspend fun showInfoSnackbar(
    result: PunchFlowResult,
    snackbarHostState: SnackbarHostState,
) {
    // The result must be PunchFlowResult.Info or the cast throws; a null message is shown as empty
    // text.
    snackbarHostState.showLegacyPctySnackbar(
        message = (result as PunchFlowResult.Info).message.orEmpty(),
        type = PctyLegacySnackbarType.Info,
    )
}
