package com.brivivio.zalratra.payrollimpl.presentation.model

import java.io.Serializable

/**
 * What the totals filter screen hands back on Apply: the new switch value and which filter it
 * belongs to.
 */
data class PayrollTotalsFilterResult(
    val isChecked: Boolean,
    val filterType: PayrollTotalsFilterType,
) : Serializable
