/*
 * Contract for six role-named palettes, each a ColorTones scale, which both the light and dark
 * semantic objects implement.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

interface SemanticColors {

    val attention: ColorTones

    val critical: ColorTones

    val done: ColorTones

    val info: ColorTones

    val magic: ColorTones

    val positive: ColorTones
}
