/*
 * Inline wrapper that gives a payroll id its own type, usually without boxing.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navigation

import kotlin.jvm.JvmInline

@JvmInline
value class PayrollIdNavArgs(val payrollId: String)
