/*
 * Formats a Double with digit grouping and exactly two decimals; for example, 1234.5 gives
 * 1,234.50 under a US locale.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.extensions

import java.text.DecimalFormat

internal fun Double.formatWithTwoDecimals(): String {
    val formatter = DecimalFormat("#,###,##0.00")
    return formatter.format(this)
}
