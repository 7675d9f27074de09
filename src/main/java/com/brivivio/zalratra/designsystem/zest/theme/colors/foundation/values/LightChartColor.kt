package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.ChartColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite5
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Iris3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Iris9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Iris11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Orange3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Orange9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Orange11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Pink3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Pink9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Pink11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Purple3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Purple9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Purple11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Teal3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Teal9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Teal11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Teal12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow3
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow12

/**
 * This uses the same steps as LightCategoricalColor (3 light, 9 plain, 11 dark, 12 darkest) for
 * blue, fuchsia, orange, purple, red, teal, violet and yellow. It has no jade or lime entries.
 */
class LightChartColor : ChartColor {
    override val blue: Color = Blue9
    override val darkBlue: Color = Blue11
    override val darkFuchsia: Color = Pink11
    override val darkNeutral: Color = Graphite12
    override val darkOrange: Color = Orange11
    override val darkPurple: Color = Purple11
    override val darkRed: Color = Red11
    /**
     * Teal here comes from the Teal palette, while LightCategoricalColor builds teal from Sky. A
     * teal chosen from one class will not match the other.
     */
    override val darkTeal: Color = Teal11
    override val darkViolet: Color = Iris11
    override val darkYellow: Color = Yellow11
    /**
     * Teal and yellow are the only hues given a darkest tone (step 12) in this class.
     */
    override val darkestTeal: Color = Teal12
    override val darkestYellow: Color = Yellow12
    /**
     * Fuchsia is drawn from the Pink palette.
     */
    override val fuchsia: Color = Pink9
    override val lightBlue: Color = Blue3
    override val lightFuchsia: Color = Pink3
    /**
     * lightNeutral is Graphite5 here but Graphite4 in LightCategoricalColor. Neutral and
     * darkNeutral match across the two classes at Graphite9 and Graphite12.
     */
    override val lightNeutral: Color = Graphite5
    override val lightOrange: Color = Orange3
    override val lightPurple: Color = Purple3
    override val lightRed: Color = Red3
    override val lightTeal: Color = Teal3
    override val lightViolet: Color = Iris3
    override val lightYellow: Color = Yellow3
    override val neutral: Color = Graphite9
    override val orange: Color = Orange9
    override val purple: Color = Purple9
    override val red: Color = Red9
    override val teal: Color = Teal9
    override val violet: Color = Iris9
    override val yellow: Color = Yellow9
}
