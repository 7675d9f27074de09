/*
 * Declares the accent palette as a single primary tone ramp.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

interface AccentColors {
    val primary: ColorTones
}
