package com.brivivio.zalratra.designsystem.zest.theme.borders.bordertokens

/** The simple number values for border weight values */
internal data object WeightTokens {
    /**
     * Ordered lightest to heaviest; PctyBorder turns each into a dp stroke width.
     */
    val default = 1.0

    val heavy = 1.5

    val heaviest = 2.0
}
