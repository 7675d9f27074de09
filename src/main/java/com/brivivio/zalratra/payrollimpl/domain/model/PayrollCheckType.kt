/*
 * Names three kinds of check: tax, deduction and gross earnings.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

enum class PayrollCheckType {
    TaxChecks,
    DeductionChecks,
    GrossEarningsChecks,
}
