/*
 * Holds a fixed, ascending scale of radius values as plain Doubles.
 */
package com.brivivio.zalratra.designsystem.theme.borders.bordertokens

data object RadiusTokens {
    val none = 0.0
    val sm = 4.0
    val md = 8.0
    val lg = 12.0
    val xl = 16.0
    val xxl = 24.0
    val full = 360.0
}
