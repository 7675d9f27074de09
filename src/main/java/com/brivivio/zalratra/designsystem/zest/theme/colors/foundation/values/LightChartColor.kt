/*
 * Supplies the light theme's chart colours by assigning each ChartColor role a fixed step from the
 * shared palette, set once at construction and never changed. It covers nine hues at light, plain
 * and dark levels, plus darkest levels for teal and yellow only, for 30 roles in all. Most roles
 * reuse the same steps as LightCategoricalColor, so a series coloured by the same role name
 * usually looks alike in both; teal and lightNeutral are the exceptions.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.ChartColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue3
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris3
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris9
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris11
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange3
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange9
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange11
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink3
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink9
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink11
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple3
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple9
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple11
import com.brivivio.zalratra.designsystem.zest.theme.colors.red3
import com.brivivio.zalratra.designsystem.zest.theme.colors.red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal3
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal9
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal11
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal12
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow3
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow9
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow11
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow12

/**
 * Unlike LightCategoricalColor, this class has no jade or lime roles.
 */
class LightChartColor : ChartColor {
    override val blue: Color = blue9
    override val darkBlue: Color = blue11
    override val darkFuchsia: Color = pink11
    override val darkNeutral: Color = graphite12
    override val darkOrange: Color = orange11
    override val darkPurple: Color = purple11
    override val darkRed: Color = red11
    /**
     * The teal roles read from the teal scale (teal3, teal9, teal11 and teal12) rather than the
     * sky scale that LightCategoricalColor uses.
     */
    override val darkTeal: Color = teal11
    override val darkViolet: Color = iris11
    override val darkYellow: Color = yellow11
    /**
     * Only teal and yellow get a darkest level in this class, both at step 12.
     */
    override val darkestTeal: Color = teal12
    override val darkestYellow: Color = yellow12
    /**
     * Fuchsia is drawn from the pink scale and violet from the iris scale, as in
     * LightCategoricalColor.
     */
    override val fuchsia: Color = pink9
    override val lightBlue: Color = blue3
    override val lightFuchsia: Color = pink3
    /**
     * lightNeutral is graphite5 here but graphite4 in LightCategoricalColor. Neutral and
     * darkNeutral match across the two classes at graphite9 and graphite12.
     */
    override val lightNeutral: Color = graphite5
    override val lightOrange: Color = orange3
    override val lightPurple: Color = purple3
    override val lightRed: Color = red3
    override val lightTeal: Color = teal3
    override val lightViolet: Color = iris3
    override val lightYellow: Color = yellow3
    override val neutral: Color = graphite9
    override val orange: Color = orange9
    override val purple: Color = purple9
    override val red: Color = red9
    override val teal: Color = teal9
    override val violet: Color = iris9
    /**
     * Yellow9 heads a full four-step yellow set, alongside lightYellow at yellow3, darkYellow at
     * yellow11 and darkestYellow at yellow12.
     */
    override val yellow: Color = yellow9
}
