/*
 * Holds two stored composables for punch-time banners. One renders a tagged, single-line info
 * banner for a given message; the other stacks several PunchTimeBanner variants in a column.
 */
package com.brivivio.zalratra.punchimpl.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.domain.model.PunchType

/**
 * The AnimatedVisibilityScope receiver lets this lambda be passed directly as animated-visibility
 * content, with the message supplied as its String argument.
 */
internal val punchTimeBannerAnimatedLambda: @Composable AnimatedVisibilityScope.(String) -> Unit = { msg ->
    PctyInfoBanner(
        modifier = Modifier.testTag(PunchTestIds.addFlowTimeBanner),
        icon = R.drawable.ic_info_filled,
        text = msg,
        iconColor = legacyGraphite1000,
        textColor = legacyTextWhite,
        maxLines = 1,
        shape = RectangleShape,
        borderColor = legacyTextWhite,
    )
}

/**
 * Items are left-aligned and separated by the large spacing token.
 */
internal val punchTimeBannerColumnLambda = @Composable {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start
    ) {
        // Four fixed cases: clock-in without a time, clock-in with a time, clock-out with a time,
        // and an unknown type without a time.
        PunchTimeBanner(punchType = PunchType.ClockIn, punchTime = null)
        PunchTimeBanner(punchType = PunchType.ClockIn, punchTime = "03:15:00 PM")
        PunchTimeBanner(punchType = PunchType.ClockOut, punchTime = "03:15:00 PM")
        PunchTimeBanner(punchType = PunchType.Unknown, punchTime = null)
    }
}
