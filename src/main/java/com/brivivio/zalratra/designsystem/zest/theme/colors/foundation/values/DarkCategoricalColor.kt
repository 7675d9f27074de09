/*
 * Supplies the CategoricalColor contract for dark mode by giving each named hue a short ramp of
 * tokens from the dark palette. Each hue group follows one pattern: the plain name takes step 9,
 * the light variant step 3, the dark variant step 11 and the darkest variant step 12. Neutral is
 * the exception, with three entries and no darkest. Several hue names are backed by a palette ramp
 * of a different name, so a property name and its imported token do not always match.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.CategoricalColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.limeDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.limeDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.limeDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.limeDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark9

/**
 * Ten groups have four entries and neutral has three. Every val is an override, so adding a hue
 * here also needs a matching abstract member in CategoricalColor.
 */
class DarkCategoricalColor : CategoricalColor {
    override val blue = blueDark9
    override val lightBlue = blueDark3
    override val darkBlue = blueDark11
    override val darkestBlue = blueDark12

    /**
     * Fuchsia is backed by the pink ramp, and its four entries still follow the 9, 3, 11, 12 step
     * pattern.
     */
    override val fuchsia = pinkDark9
    override val lightFuchsia = pinkDark3
    override val darkFuchsia = pinkDark11
    override val darkestFuchsia = pinkDark12

    override val jade = jadeDark9
    override val lightJade = jadeDark3
    override val darkJade = jadeDark11
    override val darkestJade = jadeDark12

    override val lime = limeDark9
    override val lightLime = limeDark3
    override val darkLime = limeDark11
    override val darkestLime = limeDark12

    /**
     * Neutral breaks the pattern. lightNeutral takes graphiteDark4 rather than step 3, and there
     * is no darkestNeutral, so darkNeutral at step 12 is the deepest neutral entry here.
     */
    override val neutral = graphiteDark9
    override val lightNeutral = graphiteDark4
    override val darkNeutral = graphiteDark12

    override val orange = orangeDark9
    override val lightOrange = orangeDark3
    override val darkOrange = orangeDark11
    override val darkestOrange = orangeDark12

    override val purple = purpleDark9
    override val lightPurple = purpleDark3
    override val darkPurple = purpleDark11
    override val darkestPurple = purpleDark12

    override val red = redDark9
    override val lightRed = redDark3
    override val darkRed = redDark11
    override val darkestRed = redDark12

    /**
     * Teal is backed by the sky ramp, not a teal ramp. DarkChartColor's teal uses tealDark tokens,
     * so a teal category and a teal chart series do not resolve to the same tokens.
     */
    override val teal = skyDark9
    override val lightTeal = skyDark3
    override val darkTeal = skyDark11
    override val darkestTeal = skyDark12

    /**
     * Violet is backed by the iris ramp, the same ramp DarkBorderColor uses for its done border.
     */
    override val violet = irisDark9
    override val lightViolet = irisDark3
    override val darkViolet = irisDark11
    override val darkestViolet = irisDark12

    /**
     * Yellow closes the list with the full four-step pattern, using steps 9, 3, 11 and 12 of the
     * yellowDark ramp.
     */
    override val yellow = yellowDark9
    override val lightYellow = yellowDark3
    override val darkYellow = yellowDark11
    override val darkestYellow = yellowDark12
}
