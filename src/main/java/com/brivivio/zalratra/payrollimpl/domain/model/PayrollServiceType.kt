/*
 * Kinds of payroll service that PayrollService.serviceType can take.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

enum class PayrollServiceType {
    Agency,
    DirectDeposit,
    Payroll,
    Tax,
    Trust,
}
