package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended1
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended2
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended3
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTopBarLabelText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payroll.presentation.PayrollTestIds
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBar
import com.brivivio.zalratra.payrollimpl.presentation.components.ValueLabelItem
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollDetailUi

@Composable
private fun RowScope.batchesRowContent(
    ui: PayrollDetailUi,
    modifier: Modifier
) {
    // If unapprovedBatchesCount is null the tag shows the completed state; otherwise count is
    // passed twice, once to pick the plural form and once as the format argument.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all leftover width, so the tag at the end keeps its natural
        // size. approvedBatches and totalBatches must stay in the order the string resource's
        // placeholders expect.
        ValueLabelItem(
            stringResource(R.string.payroll_detail_batches),
            stringResource(
                R.string.payroll_detail_approval_status,
                ui.approvedBatches,
                ui.totalBatches
            ),
            Modifier.weight(1f),
            legacyTopBarLabelText
        )

        // No pending count means every batch has been approved
        ui.unapprovedBatchesCount?.let { count ->
            PctyTag(
                label = pluralStringResource(
                    R.plurals.payroll_detail_left_approvals,
                    count,
                    count
                ),
                tagType = PctyTagType.PendingLight
            )
        } ?: PctyTag(
            label = stringResource(R.string.payroll_detail_batch_approval_complete),
            tagType = PctyTagType.SuccessLight
        )
    }
}

@Composable
private fun GrossEarningsCard(
    ui: PayrollDetailUi,
    onClick: () -> Unit
) {
    // The test tag sits on the whole clickable card, so UI tests can find and tap it as one unit.
    ItemCard(
        onClick = onClick,
        modifier = Modifier.testTag(PayrollTestIds.payrollDetailEarnings)
    ) {
        Column(
            modifier = Modifier
                .padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start
        ) {
            GrossEarningsHeader(
                ui = ui
            )

            SegmentBar(
                steps = ui.amountSegmentBars
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Hours are listed before the amount rows and take no category color.
                HoursRow(
                    hours = ui.hours
                )

                // Each amount row keeps one fixed categorical color (1 net, 2 deductions, 3
                // taxes). Swapping rows without their colors would change which color stands for
                // which amount.
                AmountRow(
                    amount = ui.netEarnings,
                    color = legacyCategoricalExtended1,
                    label = stringResource(R.string.payroll_detail_net_earnings)
                )

                AmountRow(
                    amount = ui.deductions,
                    color = legacyCategoricalExtended2,
                    label = stringResource(R.string.payroll_detail_deductions)
                )

                AmountRow(
                    amount = ui.taxes,
                    color = legacyCategoricalExtended3,
                    label = stringResource(R.string.payroll_detail_taxes)
                )
            }
        }
    }
}
