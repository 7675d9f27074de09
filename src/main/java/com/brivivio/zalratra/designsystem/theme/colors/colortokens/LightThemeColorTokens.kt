/*
 * Assembles the light theme's token set, binding each ColorTokens group to its light palette
 * object.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

data object LightThemeColorTokens : ColorTokens {
    override val neutral: NeutralColors = LightNeutralColors
    override val semantic: SemanticColors = LightSemanticColors
    override val accent: AccentColors = LightAccentColors
    override val extended: ExtendedColors = LightExtendedColors
}
