package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.CategoricalColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Iris3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Iris9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Iris11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Iris12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Jade3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Jade9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Jade11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Jade12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Lime3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Lime9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Lime11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Lime12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Orange3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Orange9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Orange11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Orange12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Pink3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Pink9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Pink11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Pink12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Purple3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Purple9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Purple11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Purple12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Sky3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Sky9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Sky11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Sky12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow12

/**
 * Each hue follows one step scheme: light is step 3, plain is step 9, dark is step 11 and darkest
 * is step 12. For example, lightBlue is Blue3, blue is Blue9, darkBlue is Blue11 and darkestBlue
 * is Blue12. A hue added here should keep these four steps so its tones line up with the others.
 */
class LightCategoricalColor : CategoricalColor {
    override val blue: Color = Blue9
    override val darkBlue: Color = Blue11
    /**
     * Fuchsia entries are drawn from the Pink palette at every step, not from a palette named
     * fuchsia.
     */
    override val darkFuchsia: Color = Pink11
    override val darkJade: Color = Jade11
    override val darkLime: Color = Lime11
    /**
     * Neutral uses Graphite at steps 4, 9 and 12, so lightNeutral is step 4 rather than the step 3
     * used by every other hue. It also has no darkest entry.
     */
    override val darkNeutral: Color = Graphite12
    override val darkOrange: Color = Orange11
    override val darkPurple: Color = Purple11
    override val darkRed: Color = Red11
    /**
     * Teal entries come from the Sky palette here, while LightChartColor builds teal from the Teal
     * palette. The same name therefore gives different colors in the two classes.
     */
    override val darkTeal: Color = Sky11
    /**
     * Violet entries are drawn from the Iris palette at every step.
     */
    override val darkViolet: Color = Iris11
    override val darkYellow: Color = Yellow11
    override val darkestBlue: Color = Blue12
    override val darkestFuchsia: Color = Pink12
    override val darkestJade: Color = Jade12
    override val darkestLime: Color = Lime12
    override val darkestOrange: Color = Orange12
    override val darkestPurple: Color = Purple12
    override val darkestRed: Color = Red12
    override val darkestTeal: Color = Sky12
    override val darkestViolet: Color = Iris12
    override val darkestYellow: Color = Yellow12
    override val fuchsia: Color = Pink9
    override val jade: Color = Jade9
    override val lightBlue: Color = Blue3
    override val lightFuchsia: Color = Pink3
    override val lightJade: Color = Jade3
    override val lightLime: Color = Lime3
    override val lightNeutral: Color = Graphite4
    override val lightOrange: Color = Orange3
    override val lightPurple: Color = Purple3
    override val lightRed: Color = Red3
    override val lightTeal: Color = Sky3
    override val lightViolet: Color = Iris3
    override val lightYellow: Color = Yellow3
    override val lime: Color = Lime9
    override val neutral: Color = Graphite9
    override val orange: Color = Orange9
    override val purple: Color = Purple9
    override val red: Color = Red9
    override val teal: Color = Sky9
    override val violet: Color = Iris9
    override val yellow: Color = Yellow9
}
