/*
 * Chooses the banner text from the worker flag. While the pending-punch worker runs, it uses the
 * syncing plural and shows progress; otherwise it uses the plain pending plural with no progress.
 * Both calls pass pendingPunchCount twice, once to pick the plural form and once as the format
 * argument, so a count of 1 selects the singular text and prints 1.
 */
package com.brivivio.zalratra.punch.components.punchcard

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.corepresentation.components.PctyInfoBannerWithProgress
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingLight as messagingPendingLight
import com.brivivio.zalratra.corepresentation.theme.spacing

/**
 * The pending-punches banner that the punch card animates in above its content.
 */
@Composable
internal fun PendingPunchesContent(
    uiState: PunchCardViewModel.UiState
) {
    val isWorkerRunning = uiState.isPendingPunchWorkerRunning
    val message = if (isWorkerRunning) {
        pluralStringResource(
            id = R.plurals.punch_card_syncing_pending_punches,
            count = uiState.pendingPunchCount,
            uiState.pendingPunchCount
        )
    } else {
        pluralStringResource(
            id = R.plurals.punch_card_pending_punches,
            count = uiState.pendingPunchCount,
            uiState.pendingPunchCount
        )
    }

    // Padding is applied outside the banner, taken from the theme's medium spacing.
    PctyInfoBannerWithProgress(
        showProgress = isWorkerRunning,
        backgroundColor = messagingPendingLight,
        message = message,
        icon = com.brivivio.zalratra.corepresentation.R.drawable.ic_clock,
        modifier = Modifier.padding(MaterialTheme.spacing.m)
    )
}
