/*
 * Maps content colour roles to single Color values from one ColorTokens set, fixed at
 * construction. Neutral roles come from tokens.neutral.primary and brandPrimary from
 * brandPrimary.t1200. Each semantic role has a primary at t1100 and a secondary at t900.
 */
package com.brivivio.zalratra.designsystem.theme.colors.styletokens

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTokens
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTones
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.SemanticColors

class ContentColor(
    tokens: ColorTokens
) {
    private val neutral: ColorTones = tokens.neutral.primary
    private val semantic: SemanticColors = tokens.semantic
    val primary: Color = neutral.t1200

    val secondary: Color = neutral.t1100

    val tertiary: Color = neutral.t800

    val quaternary: Color = neutral.t700

    /**
     * t0, the tone BackgroundColor.primary uses as its default.
     */
    val inverse: Color = neutral.t0

    /**
     * Same tone as tertiary (t800), so disabled content matches tertiary content.
     */
    val disabled: Color = neutral.t800

    /**
     * Equal to secondary (t1100), whereas TextColor.neutralPrimary resolves to t1200.
     */
    val neutralPrimary: Color = neutral.t1100

    val neutralSecondary: Color = neutral.t900

    val brandPrimary: Color = tokens.neutral.brandPrimary.t1200

    val infoPrimary: Color = semantic.info.t1100

    val infoSecondary: Color = semantic.info.t900

    val positivePrimary: Color = semantic.positive.t1100

    val positiveSecondary: Color = semantic.positive.t900

    val attentionPrimary: Color = semantic.attention.t1100

    val attentionSecondary: Color = semantic.attention.t900

    val criticalPrimary: Color = semantic.critical.t1100

    val criticalSecondary: Color = semantic.critical.t900

    val donePrimary: Color = semantic.done.t1100

    val doneSecondary: Color = semantic.done.t900

    val magicPrimary: Color = semantic.magic.t1100

    val magicSecondary: Color = semantic.magic.t900
}
