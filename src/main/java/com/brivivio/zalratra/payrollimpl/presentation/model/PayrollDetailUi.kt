package com.brivivio.zalratra.payrollimpl.presentation.model

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended1
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended2
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended3
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBarItem

internal data class PayrollDetailUi(
    val day: String,
    val month: String,
    val title: String?,
    val date: String,
    val cashRequirementsAmount: Money,
    val totalBatches: Int,
    val approvedBatches: Int,
    val grossEarnings: Money,
    val hours: String,
    val netEarnings: Money,
    val deductions: Money,
    val taxes: Money,
) {

    /**
     * Null when counts match (5 total, 5 approved); any other difference, even negative, is kept.
     */
    val unapprovedBatchesCount = (totalBatches - approvedBatches).takeIf { it != 0 }

    /**
     * Zero amounts are dropped, so the bar can have fewer than three segments, or none.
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
     * Using >= means more approved than total still enables submitting.
     */
    val isContinueToSubmitEnabled = approvedBatches >= totalBatches
}
