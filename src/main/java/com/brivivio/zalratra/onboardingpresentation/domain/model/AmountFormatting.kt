package com.brivivio.zalratra.onboardingpresentation.domain.model

import java.math.BigDecimal
import java.text.NumberFormat

/**
 * Formats an amount in the device locale with grouping and exactly two decimals, e.g. 1234.5
 * becomes "1,234.50".
 */
fun toFormattedAmountString(value: BigDecimal): String =
    NumberFormat.getNumberInstance().apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }.format(value)
