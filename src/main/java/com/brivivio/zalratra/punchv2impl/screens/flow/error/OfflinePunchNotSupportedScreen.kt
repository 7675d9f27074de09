/*
 * Shows a stateless full-screen notice that an offline punch is not supported, with a single OK
 * button that hands control back to the caller through onNext.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material3.Text

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
fun OfflinePunchNotSupportedScreen(onNext: () -> Unit) {
    // The OK button lives in the scaffold's bottom bar, so it stays pinned below the centered
    // message. The screen never navigates itself: what happens after OK is entirely up to the
    // onNext lambda.
    PctyScaffold(backgroundColor = MaterialTheme.colors.surface, bottomBar = {
        PctyBottomBar {
            PctyButton(
                text = stringResource(CoreR.string.ok),
                type = PctyButtonType.Common.Primary,
                onClick = onNext,
                modifier = Modifier.padding(spacing.space_xl),
                width = PctyButtonWidth.Fill,
            )
        }
    }) {
        // fillMaxSize gives the column the whole content area, and spacedBy with CenterVertically
        // both keeps space_5xl between the title and the message and centers that pair vertically.
        // Without the full height there would be no room to center in.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .padding(spacing.space_xl),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(spacing.space_5xl, Alignment.CenterVertically),
        ) {
            // Both texts use TextAlign.Center so wrapped lines stay centered, not only the text
            // block.
            Text(
                text = stringResource(R.string.punch_submit_view_offline_not_supported_title),
                style = typography.heading.small,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.punch_submit_view_offline_not_supported_message),
                style = typography.body.base,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun OfflinePunchNotSupportedScreenPreview() {
    LegacyBrivivioTheme {
        // The preview passes a no-op onNext, so tapping OK in the preview does nothing.
        OfflinePunchNotSupportedScreen(onNext = {})
    }
}
