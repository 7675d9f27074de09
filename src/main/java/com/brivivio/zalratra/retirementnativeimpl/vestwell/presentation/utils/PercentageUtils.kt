/*
 * Rounds to two decimals half up, then drops the decimals only for whole numbers. For 70, the
 * scaled value 70.00 leaves remainder 0 and gives "70". For 4.547456, the scaled value 4.55 leaves
 * 0.55 and uses the two-decimal pattern, giving "4.55"; 13.2 gives "13.20".
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils

import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import java.math.BigDecimal
import java.math.RoundingMode

private const val PERCENTAGE_PATTERN_EXACTLY_TWO_DECIMALS = "#,##0.00"

/**
 * Format percentage decimal.
 * 70 -> "70"
 * 13.25 -> "13.25"
 * 4.547456 -> "4.55"
 * */
internal fun BigDecimal.percentageFormat(): String {
    val scaledToTwoDecimals = setScale(2, RoundingMode.HALF_UP)
    val remainderByWhole = scaledToTwoDecimals.remainder(BigDecimal.ONE)
    val hasFractionalPart = remainderByWhole.compareTo(BigDecimal.ZERO) != 0

    return DecimalFormat(
        pattern = if (hasFractionalPart) {
            PERCENTAGE_PATTERN_EXACTLY_TWO_DECIMALS
        } else {
            ",##0.##"
        }
    ).format(scaledToTwoDecimals)
}
