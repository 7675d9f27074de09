package com.brivivio.zalratra.designsystem.zest.theme.borders.bordertokens

/** The simple number values for border radius values */
internal data object RadiusTokens {
    val none = 0.0

    val sm = 4.0

    val md = 8.0

    val lg = 12.0

    val xl = 16.0

    val xxl = 24.0

    /**
     * This is far above every other step, for corners that round fully.
     */
    val full = 360.0
}
