/*
 * Bundles four palettes, accent, extended, neutral and semantic, into one token set.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

interface ColorTokens {
    val accent: AccentColors
    val extended: ExtendedColors
    val neutral: NeutralColors
    val semantic: SemanticColors
}
