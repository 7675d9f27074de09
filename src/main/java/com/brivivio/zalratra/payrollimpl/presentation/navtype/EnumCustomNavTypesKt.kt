/*
 * Shared enum navigation types for the payroll check type, the totals tab and the totals filter
 * type, so those enums can be declared as destination arguments.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navtype

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollCheckType
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterType
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsTab
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

/**
 * Each value wraps the enum's Class so its constants can be looked up again when the argument is
 * read.
 */
val payrollCheckTypeEnumNavType = DestinationsEnumNavType(PayrollCheckType::class.java)

val payrollTotalsTabEnumNavType = DestinationsEnumNavType(PayrollTotalsTab::class.java)

val payrollTotalsFilterTypeEnumNavType = DestinationsEnumNavType(PayrollTotalsFilterType::class.java)
