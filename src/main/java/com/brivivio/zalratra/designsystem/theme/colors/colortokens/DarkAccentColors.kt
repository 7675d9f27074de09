/*
 * Supplies the dark accent palette by mapping the twelve imported jadeDark colors onto one
 * ColorTones ramp in step order.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark1
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark10
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark2
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark5
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.jadeDark9

/**
 * As a data object there is one shared instance, and its ramp is built once, on first access.
 */
data object DarkAccentColors : AccentColors {
    /**
     * Step N takes jadeDark N, so jadeDark1 is t100, jadeDark7 is t700 and jadeDark12 is t1200. t0
     * is not passed and stays Color.Unspecified.
     */
    override val primary = ColorTones(
        t100 = jadeDark1,
        t200 = jadeDark2,
        t300 = jadeDark3,
        t400 = jadeDark4,
        t500 = jadeDark5,
        t600 = jadeDark6,
        t700 = jadeDark7,
        t800 = jadeDark8,
        t900 = jadeDark9,
        t1000 = jadeDark10,
        t1100 = jadeDark11,
        t1200 = jadeDark12,
    )
}
