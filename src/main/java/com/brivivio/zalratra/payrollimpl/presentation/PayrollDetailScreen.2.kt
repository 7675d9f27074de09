package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.payroll.presentation.PayrollTestIds
import com.brivivio.zalratra.payrollimpl.presentation.components.RowWithChevron
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollDetailUi

// Scrollable payroll detail content with pull-to-refresh: header followed by the summary cards.
@Composable
private fun LoadedContent(
    refreshing: Boolean,
    ui: PayrollDetailUi,
    onRefresh: () -> Unit,
    onCashRequirementsClick: () -> Unit,
    onBatchesClick: () -> Unit,
    onGrossEarningsClick: () -> Unit
) {
    // Remembered across recompositions. The refreshing flag drives the indicator, and onRefresh
    // runs once the user pulls past the threshold.
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)

    // pullRefresh sits outside verticalScroll so it receives the scroll's leftover drag at the top
    // and can start a refresh. Placing it after verticalScroll would stop those drags from
    // reaching it.
    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        // Bottom padding keeps the last card off the bottom edge when the content is scrolled
        // fully down.
        Column(
            modifier = Modifier.padding(bottom = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start
        ) {
            Header(
                day = ui.day,
                month = ui.month,
                title = ui.title,
                date = ui.date
            )

            BatchesCard(
                ui = ui,
                onClick = onBatchesClick
            )

            CashRequirementsCard(
                money = ui.cashRequirementsAmount,
                onClick = onCashRequirementsClick
            )

            GrossEarningsCard(
                ui = ui,
                onClick = onGrossEarningsClick
            )
        }

        // Declared after the Column so it draws on top of the cards.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Clickable card that shows the batch and active counts above the total employee count.
 */
@Composable
private fun BatchesCard(ui: PayrollDetailUi, onClick: () -> Unit) {
    // The test tag lets UI tests find and tap this card.
    ItemCard(
        onClick = onClick,
        modifier = Modifier.testTag(PayrollTestIds.payrollDetailBatches)
    ) {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start
        ) {
            RowWithChevron { modifier ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The modifier from RowWithChevron goes on this inner Row, not on the outer
                    // Column.
                    Row(
                        modifier = modifier,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(horizontalAlignment = Alignment.Start) {
                            // For example, batchCount 3 and activeBatchCount 1 render "3 Batches -
                            // 1 Active".
                            Text(
                                text = "${ui.batchCount} Batches - ${ui.activeBatchCount} Active",
                                style = typography.body_primary,
                                color = colors.neutral.shade100
                            )
                            // For example, totalEmployees 42 renders "42 Total Employees".
                            Text(
                                text = "${ui.totalEmployees} Total Employees",
                                style = typography.body_primary,
                                color = colors.neutral.shade100
                            )
                        }
                    }
                }
            }
        }
    }
}
