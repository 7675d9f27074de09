/*
 * Shows the retirement home's error state: a full-screen scaffold with a dark top bar and a
 * generic error page with a retry action underneath. The top bar holds the title, a back button
 * and an AI assistant entry. All behaviour comes from three caller-supplied callbacks: back
 * clicks, retry clicks and navigation requests to the AI assistant root destination. The
 * composable keeps no state of its own. A private preview renders it inside the legacy theme with
 * no-op callbacks.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.retirement.R

@Composable
fun RetirementHomeErrorContent(
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    onBackClick: () -> Unit,
    onRetryButtonClick: () -> Unit,
) {
    // fillMaxSize lets the error page take the whole screen below the top bar.
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PctyTopBar(
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = legacyGraphite1300,
                labelContent = {
                    PctyTopBarTextLabel(
                        text = stringResource(R.string.retirement_home_title),
                        color = Color.White,
                    )
                },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(
                        onClick = onBackClick,
                        tint = Color.White,
                    )
                },
                endAction = {
                    PctyAiAssistantButton(
                        AiAssistantLaunchContext.Retirement,
                        onNavigateRequest,
                        null,
                        null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
    ) {
        // Reloading is left entirely to the caller through onRetryButtonClick; nothing here resets
        // or refetches data.
        PctyErrorPage(
            onRetryButtonClick = onRetryButtonClick,
        )
    }
}

@Composable
private fun RetirementHomeErrorPreview() {
    LegacyBrivivioTheme {
        // Three empty lambdas fill the required callbacks so the preview renders without any
        // navigation or retry logic.
        RetirementHomeErrorContent({}, {}, {})
    }
}
