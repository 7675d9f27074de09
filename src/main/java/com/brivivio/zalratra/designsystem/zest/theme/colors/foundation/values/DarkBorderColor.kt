/*
 * Maps each border role in the BorderColor contract to a token from the dark palette, so a theme
 * can hold one instance and read borders by meaning instead of by hue. Nothing is computed here.
 * Every property is a fixed reference to a shared token, and several roles point at the same
 * token.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.black
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.BorderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite8
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark5
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.greenDark10
import com.brivivio.zalratra.designsystem.zest.theme.colors.greenDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark10
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark7

/**
 * Property types are inferred from the imported tokens, so changing the type of a token changes
 * what these overrides expose.
 */
class DarkBorderColor : BorderColor {
    override val attention = yellowDark6
    override val brand = graphite8
    override val critical = redDark10
    /**
     * The disabled, interactiveSubtle and neutral roles, and both neutral pair entries, all
     * resolve to graphiteDark6, so editing one of these lines gives that role a border distinct
     * from the others.
     */
    override val disabled = graphiteDark6
    override val done = irisDark7
    override val focus = graphiteDark9
    override val info = blueDark6
    override val interactiveStrong = graphiteDark7
    override val interactiveSubtle = graphiteDark6
    override val inverse = black
    override val magic = purpleDark7
    override val neutral = graphiteDark6
    /**
     * Pending repeats attention's yellowDark6, and their pairs below both use yellowDark7, so the
     * two statuses draw identical borders.
     */
    override val pending = yellowDark6
    override val positive = greenDark10
    override val primary = graphiteDark5
    override val selected = graphiteDark12

    /**
     * Each status has a Primary and a Secondary entry. Every pair uses one token for both entries
     * except info, which takes blueDark7 and blueDark9.
     */
    override val attentionPrimary = yellowDark7
    override val attentionSecondary = yellowDark7

    override val criticalPrimary = redDark8
    override val criticalSecondary = redDark8

    override val infoPrimary = blueDark7
    override val infoSecondary = blueDark9

    override val neutralPrimary = graphiteDark6
    override val neutralSecondary = graphiteDark6

    override val pendingPrimary = yellowDark7
    override val pendingSecondary = yellowDark7

    override val positivePrimary = greenDark7
    override val positiveSecondary = greenDark7
}
