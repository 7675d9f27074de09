/*
 * Shows an animated one-line banner naming the punch in progress, built from a punch type and an
 * optional time. The punch type is mapped to a localized string, and the possibly-null result goes
 * to an animated visibility wrapper that shows text only while it is non-null.
 */
package com.brivivio.zalratra.punchimpl.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.corepresentation.components.PctyText
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.utils.DevicePreviews
import com.brivivio.zalratra.punch.performingActionResource
import com.brivivio.zalratra.punch.domain.model.PunchType

@Composable
fun PunchTimeBanner(
    punchType: PunchType?,
    punchTime: String?
) {
    // A null event hides the banner. For example, ClockIn with "12:30 PM" formats the type's
    // resource with that time, while ClockIn with a null time gives null.
    val event = when (punchType) {
        null, PunchType.Unknown -> null
        PunchType.ClockIn,
        PunchType.ClockInTransfer,
        PunchType.StartBreak,
        PunchType.EndBreak,
        PunchType.EndBreakTransfer,
        PunchType.StartLunch,
        PunchType.EndLunch,
        PunchType.EndLunchTransfer,
        PunchType.Transfer,
        PunchType.CallBack -> {
            punchTime?.let { stringResource(punchType.performingActionResource, it) }
        }

        // ClockOut uses its resource with no format argument, so it shows even when punchTime is
        // null.
        PunchType.ClockOut -> stringResource(punchType.performingActionResource)
    }

    PctyAnimatedNullableVisibility(event) {
        PctyText(modifier = Modifier.padding(vertical = spacing.space_xxs), text = it)
    }
}

@DevicePreviews
@Composable
private fun PunchTimeBannerPreview() {
    LegacyBrivivioTheme {
        Column {
            // Unknown renders nothing even though a time is given.
            PunchTimeBanner(PunchType.Unknown, "12:30 PM")
            PunchTimeBanner(PunchType.ClockIn, "12:30 PM")
            PunchTimeBanner(PunchType.ClockOut, null)
        }
    }
}
