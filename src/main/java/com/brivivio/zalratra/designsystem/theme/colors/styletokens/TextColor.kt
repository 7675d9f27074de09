/*
 * Maps text colour roles to single tones from one ColorTokens set, fixed at construction. Neutral,
 * brand and semantic roles follow a ladder of primary at t1200, secondary at t1100 and tertiary at
 * t900, except that attention defines only primary and secondary.
 */
package com.brivivio.zalratra.designsystem.theme.colors.styletokens

import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTokens
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTones
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.SemanticColors

class TextColor(
    colorTokens: ColorTokens
) {
    private val neutral: ColorTones = colorTokens.neutral.primary
    private val semantic: SemanticColors = colorTokens.semantic
    /**
     * These six share their tones with the same-named ContentColor properties; disabled and
     * tertiary are both t800.
     */
    val primary = neutral.t1200

    val secondary = neutral.t1100

    val tertiary = neutral.t800

    val quaternary = neutral.t700

    val inverse = neutral.t0

    val disabled = neutral.t800

    /**
     * Same tones as primary and secondary; ContentColor.neutralPrimary differs, at t1100.
     */
    val neutralPrimary = neutral.t1200

    val neutralSecondary = neutral.t1100

    val neutralTertiary = neutral.t900

    val brandPrimary = colorTokens.neutral.brandPrimary.t1200

    val brandSecondary = colorTokens.neutral.brandPrimary.t1100

    val brandTertiary = colorTokens.neutral.brandPrimary.t900

    val infoPrimary = semantic.info.t1200

    val infoSecondary = semantic.info.t1100

    val infoTertiary = semantic.info.t900

    val positivePrimary = semantic.positive.t1200

    val positiveSecondary = semantic.positive.t1100

    val positiveTertiary = semantic.positive.t900

    /**
     * attention defines primary and secondary only; there is no attentionTertiary here.
     */
    val attentionPrimary = semantic.attention.t1200

    val attentionSecondary = semantic.attention.t1100

    val criticalPrimary = semantic.critical.t1200

    val criticalSecondary = semantic.critical.t1100

    val criticalTertiary = semantic.critical.t900

    val donePrimary = semantic.done.t1200

    val doneSecondary = semantic.done.t1100

    val doneTertiary = semantic.done.t900

    val magicPrimary = semantic.magic.t1200

    val magicSecondary = semantic.magic.t1100

    val magicTertiary = semantic.magic.t900
}
