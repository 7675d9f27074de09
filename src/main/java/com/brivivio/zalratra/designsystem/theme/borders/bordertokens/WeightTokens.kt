/*
 * Holds three ascending weight values as plain Doubles, not Compose units.
 */
package com.brivivio.zalratra.designsystem.theme.borders.bordertokens

data object WeightTokens {
    val default = 1.0
    val heavy = 1.5
    val heaviest = 2.0
}
