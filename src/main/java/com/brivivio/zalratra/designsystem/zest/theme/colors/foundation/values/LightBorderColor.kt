/*
 * Supplies the light theme's border colours by binding every BorderColor role to a fixed Compose
 * Color taken from the shared palette steps. Each property is a plain val set once when the class
 * is constructed, so an instance holds no changing state and reads can happen in any order. Status
 * roles come in Primary/Secondary pairs beside a single plain role, and most non-status roles draw
 * on the graphite scale at different steps.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.BorderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue6
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue7
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.green7
import com.brivivio.zalratra.designsystem.zest.theme.colors.green10
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris7
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple7
import com.brivivio.zalratra.designsystem.zest.theme.colors.red8
import com.brivivio.zalratra.designsystem.zest.theme.colors.red10
import com.brivivio.zalratra.designsystem.zest.theme.colors.white
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow6
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow7

class LightBorderColor : BorderColor {
    override val attentionPrimary: Color = yellow7
    override val attentionSecondary: Color = yellow7
    /**
     * The critical pair sits at red8, while the plain critical role below uses red10, so the two
     * are not interchangeable.
     */
    override val criticalPrimary: Color = red8
    override val criticalSecondary: Color = red8
    override val infoPrimary: Color = blue7
    /**
     * Info is the one pair whose Secondary differs from its Primary: blue9 here against blue7.
     */
    override val infoSecondary: Color = blue9
    override val neutralPrimary: Color = graphite6
    override val neutralSecondary: Color = graphite6
    /**
     * Pending matches attention at both levels (yellow7 here, yellow6 for the plain roles), so a
     * border alone cannot tell the two states apart.
     */
    override val pendingPrimary: Color = yellow7
    override val pendingSecondary: Color = yellow7
    /**
     * Positive follows the same split as critical: green7 for the pair and green10 for the plain
     * positive role.
     */
    override val positivePrimary: Color = green7
    override val positiveSecondary: Color = green7
    /**
     * Attention and info go the other way from critical and positive, because their plain roles
     * sit one step below their Primary: yellow6 against yellow7 and blue6 against blue7.
     */
    override val attention: Color = yellow6
    override val brand: Color = graphite11
    override val critical: Color = red10
    /**
     * Disabled, interactiveSubtle, neutral, neutralPrimary and neutralSecondary all resolve to
     * graphite6.
     */
    override val disabled: Color = graphite6
    override val done: Color = iris7
    override val focus: Color = graphite9
    override val info: Color = blue6
    override val interactiveStrong: Color = graphite7
    override val interactiveSubtle: Color = graphite6
    /**
     * Inverse is the only value here not picked from a numbered palette step.
     */
    override val inverse: Color = white
    override val magic: Color = purple7
    override val neutral: Color = graphite6
    override val pending: Color = yellow6
    override val positive: Color = green10
    /**
     * The graphite roles climb in step order: primary is 5, neutral, disabled and
     * interactiveSubtle are 6, interactiveStrong is 7, focus is 9, brand is 11 and selected is 12.
     */
    override val primary: Color = graphite5
    override val selected: Color = graphite12
}
