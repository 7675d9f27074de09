/*
 * Derives the theme's background colour roles from one ColorTokens set. Each role is either a
 * PctyColorFamily built from default, active and hover tones or, for disabled, a single Color. The
 * constructor reads the neutral primary tones, the brandPrimary tones and the semantic families,
 * and every property is fixed once construction ends, so a different token set needs a new
 * instance. Neutral roles draw on tokens.neutral.primary. Each semantic role (info, positive,
 * attention, critical, done, magic) gets a primary family from t900 and t1000 and a secondary
 * family from t300 and t400.
 */
package com.brivivio.zalratra.designsystem.theme.colors.styletokens

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.theme.colors.PctyColorFamily
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTokens
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTones
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.SemanticColors

class BackgroundColor(
    tokens: ColorTokens
) {
    /**
     * Kotlin runs property initializers in declaration order, so these two shortcuts must stay
     * above every property that reads them.
     */
    private val neutral: ColorTones = tokens.neutral.primary
    private val semantic: SemanticColors = tokens.semantic
    /**
     * Active and hover share one tone in every family here except brandPrimary; primary moves from
     * t0 by default to t300 when active or hovered.
     */
    val primary: PctyColorFamily = PctyColorFamily(
        default = neutral.t0,
        active = neutral.t300,
        hover = neutral.t300
    )

    val secondary: PctyColorFamily = PctyColorFamily(
        default = neutral.t300,
        active = neutral.t400,
        hover = neutral.t400
    )

    val tertiary: PctyColorFamily = PctyColorFamily(
        default = neutral.t200,
        active = neutral.t300,
        hover = neutral.t300
    )

    val quaternary: PctyColorFamily = PctyColorFamily(
        default = neutral.t400,
        active = neutral.t500,
        hover = neutral.t500
    )

    /**
     * A single Color, not a family, so it has no active or hover state; it is the same tone, t300,
     * used by secondary.default and primary.active.
     */
    val disabled: Color = neutral.t300

    val neutralPrimary: PctyColorFamily = PctyColorFamily(
        default = tokens.neutral.primary.t800,
        active = tokens.neutral.primary.t900,
        hover = tokens.neutral.primary.t900
    )

    /**
     * Holds the same three tones as secondary, read through the full tokens path instead of the
     * neutral shortcut.
     */
    val neutralSecondary: PctyColorFamily = PctyColorFamily(
        default = tokens.neutral.primary.t300,
        active = tokens.neutral.primary.t400,
        hover = tokens.neutral.primary.t400
    )

    /**
     * The only family whose tones step down from default: t1100 by default, t900 when active and
     * t800 on hover, so active and hover differ.
     */
    val brandPrimary: PctyColorFamily = PctyColorFamily(
        default = tokens.neutral.brandPrimary.t1100,
        active = tokens.neutral.brandPrimary.t900,
        hover = tokens.neutral.brandPrimary.t800
    )

    val infoPrimary: PctyColorFamily = PctyColorFamily(
        default = semantic.info.t900,
        active = semantic.info.t1000,
        hover = semantic.info.t1000
    )

    val infoSecondary: PctyColorFamily = PctyColorFamily(
        default = semantic.info.t300,
        active = semantic.info.t400,
        hover = semantic.info.t400
    )

    val positivePrimary: PctyColorFamily = PctyColorFamily(
        default = semantic.positive.t900,
        active = semantic.positive.t1000,
        hover = semantic.positive.t1000
    )

    val positiveSecondary: PctyColorFamily = PctyColorFamily(
        default = semantic.positive.t300,
        active = semantic.positive.t400,
        hover = semantic.positive.t400
    )

    val attentionPrimary: PctyColorFamily = PctyColorFamily(
        default = semantic.attention.t900,
        active = semantic.attention.t1000,
        hover = semantic.attention.t1000
    )

    val attentionSecondary: PctyColorFamily = PctyColorFamily(
        default = semantic.attention.t300,
        active = semantic.attention.t400,
        hover = semantic.attention.t400
    )

    val criticalPrimary: PctyColorFamily = PctyColorFamily(
        default = semantic.critical.t900,
        active = semantic.critical.t1000,
        hover = semantic.critical.t1000
    )

    val criticalSecondary: PctyColorFamily = PctyColorFamily(
        default = semantic.critical.t300,
        active = semantic.critical.t400,
        hover = semantic.critical.t400
    )

    val donePrimary: PctyColorFamily = PctyColorFamily(
        default = semantic.done.t900,
        active = semantic.done.t1000,
        hover = semantic.done.t1000
    )

    val doneSecondary: PctyColorFamily = PctyColorFamily(
        default = semantic.done.t300,
        active = semantic.done.t400,
        hover = semantic.done.t400
    )

    val magicPrimary: PctyColorFamily = PctyColorFamily(
        default = semantic.magic.t900,
        active = semantic.magic.t1000,
        hover = semantic.magic.t1000
    )

    val magicSecondary: PctyColorFamily = PctyColorFamily(
        default = semantic.magic.t300,
        active = semantic.magic.t400,
        hover = semantic.magic.t400
    )
}
