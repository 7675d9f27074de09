/*
 * Pairs an amount's display text with its numeric value, as AmountFormatter returns them.
 */
package com.brivivio.zalratra.corepresentation.utils

import java.math.BigDecimal

data class FormattedAmount(
    val formatted: String,
    val amount: BigDecimal
)
