/*
 * Supplies the ChartColor contract for dark mode by giving each chart hue a base token at step 9,
 * a light token at step 3 and a dark token at step 11 of its dark palette ramp. Only teal and
 * yellow add a darkest entry at step 12, and neutral uses graphite steps 9, 5 and 12 instead. The
 * set covers nine hues and, unlike the categorical palette, has no jade or lime.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.ChartColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark5
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark10
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark9

/**
 * Each val overrides a ChartColor member, so that contract fixes the hue list and the variants
 * offered for each hue. The values are shared token references, and nothing is computed.
 */
class DarkChartColor : ChartColor {
    override val blue = blueDark9
    override val lightBlue = blueDark3
    override val darkBlue = blueDark11

    override val fuchsia = pinkDark9
    override val lightFuchsia = pinkDark3
    override val darkFuchsia = pinkDark11

    /**
     * lightNeutral is graphiteDark5 here, while the categorical set uses graphiteDark4 for the
     * same role.
     */
    override val neutral = graphiteDark9
    override val lightNeutral = graphiteDark5
    override val darkNeutral = graphiteDark12

    override val orange = orangeDark9
    override val lightOrange = orangeDark3
    override val darkOrange = orangeDark11

    override val purple = purpleDark9
    override val lightPurple = purpleDark3
    override val darkPurple = purpleDark11

    override val red = redDark9
    override val lightRed = redDark3
    /**
     * darkRed uses redDark10 rather than step 11, which makes it the same token as the critical
     * border in DarkBorderColor.
     */
    override val darkRed = redDark10

    /**
     * Teal here comes from the tealDark ramp and adds a darkestTeal, whereas the categorical teal
     * is drawn from the sky ramp.
     */
    override val teal = tealDark9
    override val lightTeal = tealDark3
    override val darkTeal = tealDark11
    override val darkestTeal = tealDark12

    override val violet = irisDark9
    override val lightViolet = irisDark3
    override val darkViolet = irisDark11

    override val yellow = yellowDark9
    override val lightYellow = yellowDark3
    override val darkYellow = yellowDark11
    override val darkestYellow = yellowDark12
}
