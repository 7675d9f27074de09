/*
 * Shows a clock-icon banner for the punch that is in progress, chosen by punch type. The message
 * comes from the type's performingActionResource string, and for most types the punch time is
 * inserted as a format argument. The banner is wrapped in PctyAnimatedNullableVisibility, which
 * receives the value its content lambda is given.
 */
package com.brivivio.zalratra.punch.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingNeutralMedium as messagingNeutralMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite as textWhite
import com.brivivio.zalratra.punch.performingActionResource
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode

@Composable
internal fun PunchTimeBanner(
    punchType: PunchTypeCode?,
    punchTime: String?
) {
    // A null type and Unknown both render nothing, so no banner appears until a known punch type
    // arrives.
    when (punchType) {
        null -> {}
        PunchTypeCode.Unknown -> {}
        PunchTypeCode.ClockIn,
        PunchTypeCode.ClockInTransfer,
        PunchTypeCode.StartBreak,
        PunchTypeCode.EndBreak,
        PunchTypeCode.EndBreakTransfer,
        PunchTypeCode.StartLunch,
        PunchTypeCode.EndLunch,
        PunchTypeCode.EndLunchTransfer,
        PunchTypeCode.Transfer,
        PunchTypeCode.CallBack -> {
            // The punch time is passed in as the value, and the lambda's time is then used as the
            // single format argument of the type's string, for example a start-break message that
            // carries the given time.
            PctyAnimatedNullableVisibility(value = punchTime) { time ->
                PctyBanner(
                    leadingIcon = painterResource(id = R.drawable.ic_clock),
                    message = stringResource(
                        id = punchType.performingActionResource,
                        time
                    ),
                    backgroundColor = messagingNeutralMedium,
                    contentColor = textWhite
                )
            }
        }

        // Clock-out banner is always shown and carries no time
        PunchTypeCode.ClockOut -> {
            // Unit is passed as a non-null value, so this branch does not depend on punchTime, and
            // the string is resolved with no format argument.
            PctyAnimatedNullableVisibility(value = Unit) { _ ->
                PctyBanner(
                    leadingIcon = painterResource(id = R.drawable.ic_clock),
                    message = stringResource(id = punchType.performingActionResource),
                    backgroundColor = messagingNeutralMedium,
                    contentColor = textWhite
                )
            }
        }
    }
}
