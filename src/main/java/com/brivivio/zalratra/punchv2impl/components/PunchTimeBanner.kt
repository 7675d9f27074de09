/*
 * Builds the text for a punch banner from the punch type and an optional name, then hands it to
 * PctyAnimatedNullableVisibility for display with PctyText.
 */
package com.brivivio.zalratra.punchv2impl.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.corepresentation.components.PctyText
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.performingActionResource

@Composable
internal fun PunchTimeBanner(type: PunchType?, name: String?) {
    val message = when (type) {
        // No type, or an Unknown one, gives a null message.
        null, PunchType.Unknown -> null
        // These types fill the name into their text, so a null name makes the message null.
        PunchType.ClockIn,
        PunchType.ClockInTransfer,
        PunchType.StartBreak,
        PunchType.EndBreak,
        PunchType.EndBreakTransfer,
        PunchType.StartLunch,
        PunchType.EndLunch,
        PunchType.EndLunchTransfer,
        PunchType.Transfer,
        PunchType.CallBack -> name?.let { stringResource(type.performingActionResource, it) }
        // ClockOut text takes no name argument, so it is built even when name is null.
        PunchType.ClockOut -> stringResource(type.performingActionResource)
    }

    PctyAnimatedNullableVisibility(message) { PctyText(it) }
}

@PreviewLightDark
@Composable
@Suppress("Unused")
private fun PunchTimeBannerPreview() {
    LegacyBrivivioTheme {
        // With ClockIn and a null name, the message computed here is null.
        PunchTimeBanner(type = PunchType.ClockIn, name = null)
    }
}
