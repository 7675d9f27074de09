/*
 * Maps border roles to single tones from one ColorTokens set, read once at construction. Neutral
 * roles come from tokens.neutral.primary, brand comes from brandPrimary.t1100 (the default tone of
 * BackgroundColor.brandPrimary), and each semantic role uses its t600 tone.
 */
package com.brivivio.zalratra.designsystem.theme.colors.styletokens

import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTokens
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTones
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.SemanticColors

class BorderColor(
    colorTokens: ColorTokens
) {
    private val neutralTokens: ColorTones = colorTokens.neutral.primary
    private val semantic: SemanticColors = colorTokens.semantic

    val primary = neutralTokens.t500

    val interactiveSubtle = neutralTokens.t600

    val interactiveStrong = neutralTokens.t700

    val inverse = neutralTokens.t0

    /**
     * interactiveSubtle, disabled and neutral all resolve to the same tone, t600.
     */
    val disabled = neutralTokens.t600

    val neutral = neutralTokens.t600

    val brand = colorTokens.neutral.brandPrimary.t1100

    val info = semantic.info.t600

    val positive = semantic.positive.t600

    val attention = semantic.attention.t600

    val critical = semantic.critical.t600

    val done = semantic.done.t600

    val magic = semantic.magic.t600
}
