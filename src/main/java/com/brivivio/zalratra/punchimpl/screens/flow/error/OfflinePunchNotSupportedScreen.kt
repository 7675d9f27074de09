/*
 * Shows a full-screen notice that punching is unavailable offline, with a full-width primary OK
 * button in the bottom bar. The button only calls onNext, so the caller decides where the user
 * goes next. The screen holds no state of its own, and a preview composable renders it inside the
 * legacy theme.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyStateMessage
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun OfflinePunchNotSupportedScreen(
    onNext: () -> Unit,
) = PctyScaffold(
    bottomBar = {
        PctyBottomBar {
            // The fill width plus extra-large padding makes the single button span the bar with
            // even margins.
            PctyButton(
                text = stringResource(id = R.string.ok),
                type = PctyButtonType.Common.Primary,
                onClick = onNext,
                modifier = Modifier.padding(spacing.space_xl),
                width = PctyButtonWidth.Fill
            )
        }
    },
    backgroundColor = MaterialTheme.colors.surface,
) {
    // Fills the scaffold's content area and centers the message vertically, with side padding and
    // extra bottom padding.
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = spacing.space_lg,
                end = spacing.space_lg,
                bottom = spacing.space_xl
            ),
    ) {
        // The heading and description come from string resources, so the text follows the device
        // locale.
        PctyStateMessage(
            heading = stringResource(R.string.punch_feature_unavailable_offline_heading),
            info = stringResource(R.string.punch_feature_unavailable_offline_description),
        )
    }
}

@Composable
fun OfflinePunchNotSupportedScreenPreview() = LegacyBrivivioTheme {
    // Passes an empty callback so the preview renders without any navigation attached.
    OfflinePunchNotSupportedScreen(onNext = { })
}
