/*
 * Supplies the light-theme semantic palettes and mirrors DarkSemanticColors role for role, using
 * the light steps of the same hues. Info is blue, critical red, attention yellow, positive green,
 * done iris and magic purple.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

import com.brivivio.zalratra.designsystem.zest.theme.colors.*

data object LightSemanticColors : SemanticColors {

    // Steps run 1 to 12 in argument order, matching the dark info palette. A given ColorTones slot
    // therefore holds the same step number in either theme.
    override val info = ColorTones(
        blue1,
        blue2,
        blue3,
        blue4,
        blue5,
        blue6,
        blue7,
        blue8,
        blue9,
        blue10,
        blue11,
        blue12
    )

    override val critical = ColorTones(
        red1,
        red2,
        red3,
        red4,
        red5,
        red6,
        red7,
        red8,
        red9,
        red10,
        red11,
        red12
    )

    override val attention = ColorTones(
        yellow1,
        yellow2,
        yellow3,
        yellow4,
        yellow5,
        yellow6,
        yellow7,
        yellow8,
        yellow9,
        yellow10,
        yellow11,
        yellow12
    )

    override val positive = ColorTones(
        green1,
        green2,
        green3,
        green4,
        green5,
        green6,
        green7,
        green8,
        green9,
        green10,
        green11,
        green12
    )

    // Built from iris, the same hue the dark theme uses for done, so switching themes changes only
    // lightness, not the hue tied to this role.
    override val done = ColorTones(
        iris1,
        iris2,
        iris3,
        iris4,
        iris5,
        iris6,
        iris7,
        iris8,
        iris9,
        iris10,
        iris11,
        iris12
    )

    override val magic = ColorTones(
        purple1,
        purple2,
        purple3,
        purple4,
        purple5,
        purple6,
        purple7,
        purple8,
        purple9,
        purple10,
        purple11,
        purple12
    )
}
