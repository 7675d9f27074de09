/*
 * Contract for the neutral palettes: a brand scale and a primary scale.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

interface NeutralColors {

    val brandPrimary: ColorTones

    val primary: ColorTones
}
