/*
 * Contract for four extra palettes, each a full ColorTones scale.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

interface ExtendedColors {

    val primary: ColorTones

    val quaternary: ColorTones

    val secondary: ColorTones

    val tertiary: ColorTones
}
