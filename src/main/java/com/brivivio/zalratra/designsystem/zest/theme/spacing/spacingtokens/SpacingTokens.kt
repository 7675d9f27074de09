/*
 * Spacing scale as plain Double values that start at zero; each value equals the number in its
 * name times 0.08, so s75 is 6 and s1200 is 96, matching SizeTokens wherever the names overlap.
 */
package com.brivivio.zalratra.designsystem.zest.theme.spacing.spacingtokens

data object SpacingTokens {
    val none: Double = 0.00
    val s25: Double = 2.00
    val s50: Double = 4.00
    val s75: Double = 6.00
    val s100: Double = 8.00
    val s150: Double = 12.00
    val s200: Double = 16.00
    val s250: Double = 20.00
    val s300: Double = 24.00
    val s400: Double = 32.00
    val s500: Double = 40.00
    val s600: Double = 48.00
    val s800: Double = 64.00
    val s1000: Double = 80.00
    val s1200: Double = 96.00
}
