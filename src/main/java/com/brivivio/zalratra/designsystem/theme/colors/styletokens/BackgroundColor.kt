package com.brivivio.zalratra.designsystem.theme.colors.styletokens

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.theme.colors.PctyColorFamily
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTokens
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTones
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.SemanticColors

/**
 * Maps tones of the given ColorTokens to background roles. Every value is read once when the
 * instance is built, so new tokens need a new instance.
 */
class BackgroundColor(
    tokens: ColorTokens
) {
    private val neutral: ColorTones = tokens.neutral.primary
    private val semantic: SemanticColors = tokens.semantic
    /**
     * Rested and hovered step up from the default tone (t0 to t300) and are equal, so those two
     * states render alike.
     */
    val primary: PctyColorFamily = PctyColorFamily(
        defaultColor = neutral.t0,
        rested = neutral.t300,
        hovered = neutral.t300
    )

    val secondary: PctyColorFamily = PctyColorFamily(
        defaultColor = neutral.t300,
        rested = neutral.t400,
        hovered = neutral.t400
    )

    val tertiary: PctyColorFamily = PctyColorFamily(
        defaultColor = neutral.t200,
        rested = neutral.t300,
        hovered = neutral.t300
    )

    val quaternary: PctyColorFamily = PctyColorFamily(
        defaultColor = neutral.t400,
        rested = neutral.t500,
        hovered = neutral.t500
    )

    /**
     * Same tone as primary.rested and tertiary.rested. Changing those families leaves this value
     * as it is.
     */
    val disabled: Color = neutral.t300

    /**
     * Reads the same tones as the private neutral alias, written out in full.
     */
    val neutralPrimary: PctyColorFamily = PctyColorFamily(
        defaultColor = tokens.neutral.primary.t800,
        rested = tokens.neutral.primary.t900,
        hovered = tokens.neutral.primary.t900
    )

    /**
     * Same tones as secondary in all three states.
     */
    val neutralSecondary: PctyColorFamily = PctyColorFamily(
        defaultColor = tokens.neutral.primary.t300,
        rested = tokens.neutral.primary.t400,
        hovered = tokens.neutral.primary.t400
    )

    /**
     * The only family whose tone drops from default to rested to hovered (t1100, t900, t800), and
     * the only one where rested and hovered differ.
     */
    val brandPrimary: PctyColorFamily = PctyColorFamily(
        defaultColor = tokens.neutral.brandPrimary.t1100,
        rested = tokens.neutral.brandPrimary.t900,
        hovered = tokens.neutral.brandPrimary.t800
    )

    /**
     * Semantic pairs share one pattern: Primary is t900 with t1000 for rested and hovered, and
     * Secondary is t300 with t400.
     */
    val infoPrimary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.info.t900,
        rested = semantic.info.t1000,
        hovered = semantic.info.t1000
    )

    val infoSecondary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.info.t300,
        rested = semantic.info.t400,
        hovered = semantic.info.t400
    )

    val positivePrimary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.positive.t900,
        rested = semantic.positive.t1000,
        hovered = semantic.positive.t1000
    )

    val positiveSecondary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.positive.t300,
        rested = semantic.positive.t400,
        hovered = semantic.positive.t400
    )

    val attentionPrimary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.attention.t900,
        rested = semantic.attention.t1000,
        hovered = semantic.attention.t1000
    )

    val attentionSecondary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.attention.t300,
        rested = semantic.attention.t400,
        hovered = semantic.attention.t400
    )

    val criticalPrimary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.critical.t900,
        rested = semantic.critical.t1000,
        hovered = semantic.critical.t1000
    )

    val criticalSecondary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.critical.t300,
        rested = semantic.critical.t400,
        hovered = semantic.critical.t400
    )

    val donePrimary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.done.t900,
        rested = semantic.done.t1000,
        hovered = semantic.done.t1000
    )

    val doneSecondary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.done.t300,
        rested = semantic.done.t400,
        hovered = semantic.done.t400
    )

    val magicPrimary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.magic.t900,
        rested = semantic.magic.t1000,
        hovered = semantic.magic.t1000
    )

    val magicSecondary: PctyColorFamily = PctyColorFamily(
        defaultColor = semantic.magic.t300,
        rested = semantic.magic.t400,
        hovered = semantic.magic.t400
    )
}
