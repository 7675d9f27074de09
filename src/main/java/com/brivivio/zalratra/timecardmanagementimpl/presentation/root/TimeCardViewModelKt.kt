/*
 * Saved state key holding the flag that gates the filter reset.
 */
@file:JvmName("TimeCardViewModelKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.root

internal const val RESET_HOME_PAYROLL_POLICY_FILTER = "resetHomePayrollPolicyFilter"
