/*
 * Navigation arguments for the adjustment amount screen: an optional starting amount and a view
 * flag.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount

import java.math.BigDecimal

data class AdjustmentAmountNavArgs(
    val amount: BigDecimal?,
    val isMyTimeCardView: Boolean
)
