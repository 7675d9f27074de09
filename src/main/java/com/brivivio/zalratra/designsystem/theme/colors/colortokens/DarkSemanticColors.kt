/*
 * Supplies the dark-theme semantic palettes. Each of the six roles in SemanticColors gets one
 * hue's dark steps 1 through 12, passed to ColorTones in ascending order. As a data object it is a
 * single instance that every reference shares.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

import com.brivivio.zalratra.designsystem.zest.theme.colors.*

data object DarkSemanticColors : SemanticColors {

    // Arguments are positional, so step n fills the nth ColorTones slot. Swapping two lines swaps
    // those tones wherever info is read.
    override val info = ColorTones(
        blueDark1,
        blueDark2,
        blueDark3,
        blueDark4,
        blueDark5,
        blueDark6,
        blueDark7,
        blueDark8,
        blueDark9,
        blueDark10,
        blueDark11,
        blueDark12
    )

    override val critical = ColorTones(
        redDark1,
        redDark2,
        redDark3,
        redDark4,
        redDark5,
        redDark6,
        redDark7,
        redDark8,
        redDark9,
        redDark10,
        redDark11,
        redDark12
    )

    override val attention = ColorTones(
        yellowDark1,
        yellowDark2,
        yellowDark3,
        yellowDark4,
        yellowDark5,
        yellowDark6,
        yellowDark7,
        yellowDark8,
        yellowDark9,
        yellowDark10,
        yellowDark11,
        yellowDark12
    )

    override val positive = ColorTones(
        greenDark1,
        greenDark2,
        greenDark3,
        greenDark4,
        greenDark5,
        greenDark6,
        greenDark7,
        greenDark8,
        greenDark9,
        greenDark10,
        greenDark11,
        greenDark12
    )

    // Uses the iris dark steps. LightSemanticColors fills done from the light iris steps, so each
    // role keeps one hue across both themes.
    override val done = ColorTones(
        irisDark1,
        irisDark2,
        irisDark3,
        irisDark4,
        irisDark5,
        irisDark6,
        irisDark7,
        irisDark8,
        irisDark9,
        irisDark10,
        irisDark11,
        irisDark12
    )

    override val magic = ColorTones(
        purpleDark1,
        purpleDark2,
        purpleDark3,
        purpleDark4,
        purpleDark5,
        purpleDark6,
        purpleDark7,
        purpleDark8,
        purpleDark9,
        purpleDark10,
        purpleDark11,
        purpleDark12
    )
}
