package com.brivivio.zalratra.payrollimpl.presentation.model

/**
 * The switch the totals filter screen edits: memo codes on the gross earnings tab, employer taxes
 * on the taxes tab.
 */
enum class PayrollTotalsFilterType {
    MemoCodes,
    EmployerTaxes,
}
