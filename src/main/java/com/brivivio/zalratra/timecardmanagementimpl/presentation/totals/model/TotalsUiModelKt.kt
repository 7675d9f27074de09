/*
 * Converts a domain totals summary into display strings: hour figures go through a locale number
 * format and adjustments through a currency format.
 */
@file:JvmName("TotalsUiModelKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.model

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import java.text.NumberFormat

internal fun TotalsSummary.toUiModel(): TotalsUiModel {
    // Allows up to four fraction digits, so in a US locale 8.123456 becomes "8.1235" and 7.5 stays
    // "7.5"; null inputs stay null.
    val timeNumberFormatter = NumberFormat.getNumberInstance().apply {
        maximumFractionDigits = 4
    }

    return TotalsUiModel(
        totals = totals?.let {
            timeNumberFormatter.format(it)
        },
        regular = regular?.let {
            timeNumberFormatter.format(it)
        },
        supervisorApproved = supervisorApproved,
        employeeApproved = employeeApproved,
        overtime = overtime?.let {
            timeNumberFormatter.format(it)
        },
        overtime2 = overtime2?.let {
            timeNumberFormatter.format(it)
        },
        unpaidTime = unpaidTime?.let {
            timeNumberFormatter.format(it)
        },
        // Zero adjustments are hidden
        adjustments = adjustments?.let { adjustments ->
            formatMoney(adjustments)
                .takeIf { this.adjustments != 0.0 }
        }
    )
}

private fun formatMoney(money: Double): String {
    // Uses the default locale's currency style with the currency from CurrencyInstance.usd.
    return NumberFormat.getCurrencyInstance().apply {
        currency = CurrencyInstance.usd
    }.format(money)
}
