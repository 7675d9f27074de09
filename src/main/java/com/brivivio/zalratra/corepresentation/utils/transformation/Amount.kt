/*
 * Pairs an amount's display text with its parsed value, which may be null.
 */
package com.brivivio.zalratra.corepresentation.utils.transformation

import java.math.BigDecimal

data class Amount(
    val valueWithDecimalSeparator: String,
    val value: BigDecimal?,
)
