/*
 * Supplies the light theme's categorical colours by mapping each hue role of CategoricalColor to a
 * fixed palette step. Every property is a val set once at construction, so instances carry no
 * mutable state and callers may read roles in any order. Roles are listed alphabetically rather
 * than grouped by hue. Several role names differ from the palette scale they draw on: fuchsia
 * reads from pink, teal from sky and violet from iris. Ten hues fill all four tone levels while
 * neutral has only three, giving 43 roles in all.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.CategoricalColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue3
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris3
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris9
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris11
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris12
import com.brivivio.zalratra.designsystem.zest.theme.colors.jade3
import com.brivivio.zalratra.designsystem.zest.theme.colors.jade9
import com.brivivio.zalratra.designsystem.zest.theme.colors.jade11
import com.brivivio.zalratra.designsystem.zest.theme.colors.jade12
import com.brivivio.zalratra.designsystem.zest.theme.colors.lime3
import com.brivivio.zalratra.designsystem.zest.theme.colors.lime9
import com.brivivio.zalratra.designsystem.zest.theme.colors.lime11
import com.brivivio.zalratra.designsystem.zest.theme.colors.lime12
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange3
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange9
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange11
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange12
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink3
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink9
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink11
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink12
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple3
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple9
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple11
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple12
import com.brivivio.zalratra.designsystem.zest.theme.colors.red3
import com.brivivio.zalratra.designsystem.zest.theme.colors.red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.red12
import com.brivivio.zalratra.designsystem.zest.theme.colors.sky3
import com.brivivio.zalratra.designsystem.zest.theme.colors.sky9
import com.brivivio.zalratra.designsystem.zest.theme.colors.sky11
import com.brivivio.zalratra.designsystem.zest.theme.colors.sky12
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow3
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow9
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow11
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow12

/**
 * Each hue follows one step scheme: light is step 3, plain is step 9, dark is step 11 and darkest
 * is step 12. For example, lightBlue is blue3, blue is blue9, darkBlue is blue11 and darkestBlue
 * is blue12. A hue added here should keep these four steps so its tones line up with the others.
 */
class LightCategoricalColor : CategoricalColor {
    override val blue: Color = blue9
    override val darkBlue: Color = blue11
    /**
     * The fuchsia roles are built from the pink scale: pink3, pink9, pink11 and pink12.
     */
    override val darkFuchsia: Color = pink11
    override val darkJade: Color = jade11
    override val darkLime: Color = lime11
    /**
     * Neutral departs from the step scheme: it uses graphite4 for light, graphite9 for plain and
     * graphite12 for dark, and it has no darkestNeutral role.
     */
    override val darkNeutral: Color = graphite12
    override val darkOrange: Color = orange11
    override val darkPurple: Color = purple11
    override val darkRed: Color = red11
    /**
     * Teal here comes from the sky scale (sky11), while LightChartColor builds its teal roles from
     * the teal scale, so the same role name resolves differently in the two classes.
     */
    override val darkTeal: Color = sky11
    /**
     * The violet roles use the iris scale at steps 3, 9, 11 and 12.
     */
    override val darkViolet: Color = iris11
    override val darkYellow: Color = yellow11
    /**
     * The darkest group lists ten hues, one fewer than the light, plain and dark groups, because
     * neutral has no darkest entry.
     */
    override val darkestBlue: Color = blue12
    override val darkestFuchsia: Color = pink12
    override val darkestJade: Color = jade12
    override val darkestLime: Color = lime12
    override val darkestOrange: Color = orange12
    override val darkestPurple: Color = purple12
    override val darkestRed: Color = red12
    override val darkestTeal: Color = sky12
    override val darkestViolet: Color = iris12
    override val darkestYellow: Color = yellow12
    /**
     * Fuchsia is pink9, the plain step of the pink scale, which is the same value
     * LightChartColor.fuchsia uses.
     */
    override val fuchsia: Color = pink9
    override val jade: Color = jade9
    override val lightBlue: Color = blue3
    override val lightFuchsia: Color = pink3
    override val lightJade: Color = jade3
    override val lightLime: Color = lime3
    /**
     * For neutral the light step is 4, not the 3 that every other hue uses in this class.
     */
    override val lightNeutral: Color = graphite4
    override val lightOrange: Color = orange3
    override val lightPurple: Color = purple3
    override val lightRed: Color = red3
    override val lightTeal: Color = sky3
    override val lightViolet: Color = iris3
    override val lightYellow: Color = yellow3
    override val lime: Color = lime9
    override val neutral: Color = graphite9
    override val orange: Color = orange9
    override val purple: Color = purple9
    override val red: Color = red9
    /**
     * Teal resolves to sky9, so changing the sky scale shifts all four teal roles of this class at
     * once.
     */
    override val teal: Color = sky9
    override val violet: Color = iris9
    override val yellow: Color = yellow9
}
