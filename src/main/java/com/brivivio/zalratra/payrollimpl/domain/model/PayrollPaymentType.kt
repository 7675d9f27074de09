/*
 * Labels how a PayrollServiceAmount is paid, either EmployerCheck or Eft.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

enum class PayrollPaymentType {
    EmployerCheck,
    Eft,
}
