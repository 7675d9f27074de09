/*
 * Supplies the dark extended palette as four ColorTones ramps, one per imported hue family:
 * orange, pink, sky and teal. Each ramp maps a hue's twelve dark steps onto t100 through t1200 in
 * order, so step N lands on tone N*100. No ramp sets t0, so in all four it stays
 * Color.Unspecified, and anything reading t0 from this palette gets no color.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark1
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark10
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark2
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark5
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.orangeDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark1
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark10
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark2
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark5
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.pinkDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark1
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark10
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark2
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark5
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.skyDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark1
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark10
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark2
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark5
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark9

/**
 * Only one instance exists, and its four ramps are built once, on first access, and never change.
 * Each property overrides one declared by ExtendedColors.
 */
data object DarkExtendedColors : ExtendedColors {
    /**
     * Orange ramp: orangeDark1 is t100, orangeDark6 is t600 and orangeDark12 is t1200. Named
     * arguments fix each step, so the line order does not matter, but pairing the wrong number
     * with a step would shift only that tone.
     */
    override val primary = ColorTones(
        t100 = orangeDark1,
        t200 = orangeDark2,
        t300 = orangeDark3,
        t400 = orangeDark4,
        t500 = orangeDark5,
        t600 = orangeDark6,
        t700 = orangeDark7,
        t800 = orangeDark8,
        t900 = orangeDark9,
        t1000 = orangeDark10,
        t1100 = orangeDark11,
        t1200 = orangeDark12,
    )

    /**
     * Pink ramp with the same one-to-one mapping; for example, secondary.t500 resolves to
     * pinkDark5 and secondary.t1100 to pinkDark11.
     */
    override val secondary = ColorTones(
        t100 = pinkDark1,
        t200 = pinkDark2,
        t300 = pinkDark3,
        t400 = pinkDark4,
        t500 = pinkDark5,
        t600 = pinkDark6,
        t700 = pinkDark7,
        t800 = pinkDark8,
        t900 = pinkDark9,
        t1000 = pinkDark10,
        t1100 = pinkDark11,
        t1200 = pinkDark12,
    )

    /**
     * Sky ramp with the same mapping, so tertiary.t900 resolves to skyDark9. The trailing comma
     * after t1200 lets a step, such as t0, be added without editing that line.
     */
    override val tertiary = ColorTones(
        t100 = skyDark1,
        t200 = skyDark2,
        t300 = skyDark3,
        t400 = skyDark4,
        t500 = skyDark5,
        t600 = skyDark6,
        t700 = skyDark7,
        t800 = skyDark8,
        t900 = skyDark9,
        t1000 = skyDark10,
        t1100 = skyDark11,
        t1200 = skyDark12,
    )

    /**
     * Teal ramp with the same mapping: quaternary.t100 is tealDark1, the first step, and
     * quaternary.t1200 is tealDark12, the last.
     */
    override val quaternary = ColorTones(
        t100 = tealDark1,
        t200 = tealDark2,
        t300 = tealDark3,
        t400 = tealDark4,
        t500 = tealDark5,
        t600 = tealDark6,
        t700 = tealDark7,
        t800 = tealDark8,
        t900 = tealDark9,
        t1000 = tealDark10,
        t1100 = tealDark11,
        t1200 = tealDark12,
    )
}
