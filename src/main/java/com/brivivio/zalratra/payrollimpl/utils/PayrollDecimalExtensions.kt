/*
 * Adds BigDecimal helpers for payroll code: wrapping an amount as USD Money and formatting an hour
 * count as text.
 */
package com.brivivio.zalratra.payrollimpl.utils

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import java.math.BigDecimal
import java.text.DecimalFormat

val BigDecimal.usd: Money
    get() = Money(this, CurrencyInstance.usd)

internal fun BigDecimal.formatHours(): String {
    // A no-argument DecimalFormat follows the default locale, so separators vary by device; in an
    // English locale 7.5 gives "7.50" and 1234.56789 gives "1,234.5679".
    val decimalFormat = DecimalFormat()
    with(decimalFormat) {
        minimumFractionDigits = 2
        maximumFractionDigits = 4
        isGroupingUsed = true
    }

    return decimalFormat.format(this)
}
