/*
 * Assembles the dark theme's token set by pointing each of the four ColorTokens groups at its dark
 * palette object.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

data object DarkThemeColorTokens : ColorTokens {
    override val neutral: NeutralColors = DarkNeutralColors
    override val semantic: SemanticColors = DarkSemanticColors
    override val accent: AccentColors = DarkAccentColors
    override val extended: ExtendedColors = DarkExtendedColors
}
