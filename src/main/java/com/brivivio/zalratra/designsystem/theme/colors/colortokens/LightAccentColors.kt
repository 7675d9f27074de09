/*
 * Gives the light theme a single accent palette, primary, built from jade steps 1 to 12 in order.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

import com.brivivio.zalratra.designsystem.zest.theme.colors.*

data object LightAccentColors : AccentColors {
    override val primary = ColorTones(
        jade1,
        jade2,
        jade3,
        jade4,
        jade5,
        jade6,
        jade7,
        jade8,
        jade9,
        jade10,
        jade11,
        jade12
    )
}
