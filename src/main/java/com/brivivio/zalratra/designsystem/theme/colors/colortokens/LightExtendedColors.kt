/*
 * Fills the four extended palettes for the light theme with one hue each: orange, pink, sky and
 * teal. Each hue's steps 1 to 12 are passed in order.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

import com.brivivio.zalratra.designsystem.zest.theme.colors.*

data object LightExtendedColors : ExtendedColors {

    override val primary = ColorTones(
        orange1,
        orange2,
        orange3,
        orange4,
        orange5,
        orange6,
        orange7,
        orange8,
        orange9,
        orange10,
        orange11,
        orange12
    )

    override val secondary = ColorTones(
        pink1,
        pink2,
        pink3,
        pink4,
        pink5,
        pink6,
        pink7,
        pink8,
        pink9,
        pink10,
        pink11,
        pink12
    )

    override val tertiary = ColorTones(
        sky1,
        sky2,
        sky3,
        sky4,
        sky5,
        sky6,
        sky7,
        sky8,
        sky9,
        sky10,
        sky11,
        sky12
    )

    // Listed after tertiary, though the interface declares it second. Overrides bind by name, so
    // the order of declaration has no effect on which palette a caller gets.
    override val quaternary = ColorTones(
        teal1,
        teal2,
        teal3,
        teal4,
        teal5,
        teal6,
        teal7,
        teal8,
        teal9,
        teal10,
        teal11,
        teal12
    )
}
