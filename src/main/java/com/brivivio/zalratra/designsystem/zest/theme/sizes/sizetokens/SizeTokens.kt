/*
 * Base size scale as plain Double values; each value equals the number in its name times 0.08, so
 * s250 is 20 and s1600 is 128.
 */
package com.brivivio.zalratra.designsystem.zest.theme.sizes.sizetokens

data object SizeTokens {
    val s150: Double = 12.00
    val s200: Double = 16.00
    val s225: Double = 18.00
    val s250: Double = 20.00
    val s300: Double = 24.00
    val s350: Double = 28.00
    val s400: Double = 32.00
    val s500: Double = 40.00
    val s600: Double = 48.00
    val s800: Double = 64.00
    val s1000: Double = 80.00
    val s1200: Double = 96.00
    val s1600: Double = 128.00
}
