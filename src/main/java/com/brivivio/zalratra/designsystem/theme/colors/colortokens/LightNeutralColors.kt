/*
 * Provides the light theme's neutral palettes: a plain graphite scale and a brand scale drawn from
 * both the light and dark graphite ramps.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

import com.brivivio.zalratra.designsystem.zest.theme.colors.*

data object LightNeutralColors : NeutralColors {
    // Takes thirteen arguments, with white after graphite12. Every other ColorTones call in these
    // files passes twelve, so ColorTones accepts a trailing value those calls leave out.
    override val primary = ColorTones(
        graphite1,
        graphite2,
        graphite3,
        graphite4,
        graphite5,
        graphite6,
        graphite7,
        graphite8,
        graphite9,
        graphite10,
        graphite11,
        graphite12,
        white
    )

    // Brand tones deliberately mix light and dark graphite steps
    override val brandPrimary = ColorTones(
        graphite3,
        graphiteDark12,
        graphite4,
        graphite7,
        graphite8,
        graphiteDark9,
        graphite11,
        graphiteDark7,
        graphiteDark6,
        graphiteDark5,
        graphiteDark4,
        graphiteDark3
    )
}
