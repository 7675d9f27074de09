/*
 * Supplies the dark neutral palette as two ramps: primary, built from the graphiteDark steps in
 * order, and brandPrimary, which mixes graphiteDark and graphite steps.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

import com.brivivio.zalratra.designsystem.zest.theme.colors.black
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite1
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite10
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite8
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark1
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark10
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark2
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark5
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark9

data object DarkNeutralColors : NeutralColors {
    /**
     * Step N takes graphiteDark N. Unlike the dark accent and extended ramps, this one sets t0,
     * here to black.
     */
    override val primary = ColorTones(
        t100 = graphiteDark1,
        t200 = graphiteDark2,
        t300 = graphiteDark3,
        t400 = graphiteDark4,
        t500 = graphiteDark5,
        t600 = graphiteDark6,
        t700 = graphiteDark7,
        t800 = graphiteDark8,
        t900 = graphiteDark9,
        t1000 = graphiteDark10,
        t1100 = graphiteDark11,
        t1200 = graphiteDark12,
        t0 = black
    )

    /**
     * This ramp is not a straight sequence. t100 and t200 take graphiteDark1 and graphiteDark3,
     * t600 takes graphiteDark8, and the rest take graphite steps counting down, from graphite12 at
     * t300 to graphite1 at t1200, skipping graphite9, graphite5 and graphite2. t0 is not set, so
     * it stays Color.Unspecified.
     */
    override val brandPrimary = ColorTones(
        t100 = graphiteDark1,
        t200 = graphiteDark3,
        t300 = graphite12,
        t400 = graphite11,
        t500 = graphite10,
        t600 = graphiteDark8,
        t700 = graphite8,
        t800 = graphite7,
        t900 = graphite6,
        t1000 = graphite4,
        t1100 = graphite3,
        t1200 = graphite1,
    )
}
