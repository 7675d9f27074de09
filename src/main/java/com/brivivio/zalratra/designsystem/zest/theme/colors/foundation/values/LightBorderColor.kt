package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.BorderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue6
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue7
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite5
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite6
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Green7
import com.brivivio.zalratra.designsystem.zest.theme.colors.Green10
import com.brivivio.zalratra.designsystem.zest.theme.colors.Iris7
import com.brivivio.zalratra.designsystem.zest.theme.colors.Purple7
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red8
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red10
import com.brivivio.zalratra.designsystem.zest.theme.colors.White
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow6
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow7

/**
 * Every border role maps straight to a fixed palette entry, so two roles given the same entry
 * render the same. Changing a palette constant changes every role that points at it.
 */
class LightBorderColor : BorderColor {
    /**
     * Attention, critical, neutral, pending and positive use one entry for both Primary and
     * Secondary. Only info gives its two variants different steps.
     */
    override val attentionPrimary: Color = Yellow7
    override val attentionSecondary: Color = Yellow7
    override val criticalPrimary: Color = Red8
    override val criticalSecondary: Color = Red8
    override val infoPrimary: Color = Blue7
    /**
     * Info is the one pair whose Secondary differs from its Primary: Blue9 here against Blue7.
     */
    override val infoSecondary: Color = Blue9
    override val neutralPrimary: Color = Graphite6
    override val neutralSecondary: Color = Graphite6
    /**
     * Pending matches attention at both levels (Yellow7 here, Yellow6 for the plain roles), so a
     * border alone cannot tell the two states apart.
     */
    override val pendingPrimary: Color = Yellow7
    override val pendingSecondary: Color = Yellow7
    override val positivePrimary: Color = Green7
    override val positiveSecondary: Color = Green7
    override val attention: Color = Yellow6
    override val brand: Color = Graphite11
    override val critical: Color = Red10
    /**
     * Disabled, interactiveSubtle, neutral, neutralPrimary and neutralSecondary all resolve to
     * Graphite6.
     */
    override val disabled: Color = Graphite6
    override val done: Color = Iris7
    override val focus: Color = Graphite9
    override val info: Color = Blue6
    override val interactiveStrong: Color = Graphite7
    override val interactiveSubtle: Color = Graphite6
    override val inverse: Color = White
    override val magic: Color = Purple7
    override val neutral: Color = Graphite6
    override val pending: Color = Yellow6
    override val positive: Color = Green10
    override val primary: Color = Graphite5
    override val selected: Color = Graphite12
}
