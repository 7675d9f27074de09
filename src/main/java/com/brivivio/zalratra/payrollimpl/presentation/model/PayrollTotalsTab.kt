package com.brivivio.zalratra.payrollimpl.presentation.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.payroll.R

/**
 * The tabs of the payroll totals screen. Declaration order is the tab and page order.
 */
enum class PayrollTotalsTab {
    GrossEarnings,
    NetEarnings,
    Deductions,
    Taxes,
}

/**
 * The tab's label, the same wording as the matching figure on the payroll detail screen.
 */
@StringRes
fun PayrollTotalsTab.getStringResource(): Int = when (this) {
    PayrollTotalsTab.GrossEarnings -> R.string.payroll_detail_gross_earnings
    PayrollTotalsTab.NetEarnings -> R.string.payroll_detail_net_earnings
    PayrollTotalsTab.Deductions -> R.string.payroll_detail_deductions
    PayrollTotalsTab.Taxes -> R.string.payroll_detail_taxes
}
