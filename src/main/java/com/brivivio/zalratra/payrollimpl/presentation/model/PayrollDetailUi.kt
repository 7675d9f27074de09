/*
 * Holds the formatted summary of one payroll run and derives what its detail screen needs: the
 * count of unapproved batches, proportional bars for net pay, deductions and taxes, and whether
 * submitting may continue. These derived values are computed from the primary fields when an
 * instance is constructed, so each copy recomputes them.
 */
package com.brivivio.zalratra.payrollimpl.presentation.model

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended1
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended2
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended3
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBarItem
import java.math.BigDecimal
import com.brivivio.zalratra.payrollimpl.utils.usd

data class PayrollDetailUi(
    val day: String,
    val month: String,
    val title: String?,
    val date: String,
    val cashRequirementsAmount: Money,
    val totalBatches: Int,
    val approvedBatches: Int,
    val totalEmployees: Int,
    val grossEarnings: Money,
    val hours: String,
    val netEarnings: Money,
    val deductions: Money,
    val taxes: Money,
) {

    /**
     * Null rather than zero when the counts match, so callers can treat it as absent; the
     * preview's 3 total and 2 approved give 1.
     */
    val unapprovedBatchesCount = (totalBatches - approvedBatches).takeIf { it != 0 }

    /**
     * Segments are ordered net, deductions, taxes, and zero amounts are dropped, so the preview
     * yields three bars while a payroll with no taxes yields two.
     */
    val amountSegmentBars = listOf(
        SegmentBarItem(
            color = legacyCategoricalExtended1,
            value = netEarnings.amount.toFloat(),
        ),
        SegmentBarItem(
            color = legacyCategoricalExtended2,
            value = deductions.amount.toFloat(),
        ),
        SegmentBarItem(
            color = legacyCategoricalExtended3,
            value = taxes.amount.toFloat(),
        ),
    ).filter { it.value != 0f }
    /**
     * Also true when there are no batches at all, since 0 >= 0.
     */
    val isContinueToSubmitEnabled = approvedBatches >= totalBatches

    companion object {
        /**
         * A sample payroll for previews: three batches, two of them approved.
         */
        val preview = PayrollDetailUi(
            day = "15",
            month = "JAN",
            title = "Regular Schedule",
            date = "Fri, Jan 15",
            cashRequirementsAmount = BigDecimal("100000.00").usd,
            totalBatches = 3,
            approvedBatches = 2,
            totalEmployees = 42,
            grossEarnings = BigDecimal("150000.00").usd,
            hours = "1,200.00",
            netEarnings = BigDecimal("100000.00").usd,
            deductions = BigDecimal("14000.00").usd,
            taxes = BigDecimal("36000.00").usd,
        )
    }
}
