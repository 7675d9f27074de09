/*
 * Holds reusable composable lambdas for the payroll batch detail summary: two shimmer placeholder
 * rows and three renderings of PayrollBatchDetailSummaryContent, one for each UiState. The row
 * lambdas take RowScope as receiver, so their bodies can call Modifier.weight against the caller's
 * Row. The three state lambdas differ only in uiState and pass empty callbacks, so clicks do
 * nothing. As object properties, each lambda is created once and shared by every caller.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended1
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended2
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended3
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBarItem
import com.brivivio.zalratra.payrollimpl.presentation.components.ValueLabelItemSkeletonLoading

import java.math.BigDecimal

import kotlinx.collections.immutable.persistentListOf

/**
 * The suppression covers the whole object; skeletonChevronRow takes a modifier it never reads.
 */
@Suppress("UnusedParameter")
internal object ComposableSingletonsPayrollBatchDetailSummaryPage {
    /**
     * Puts the supplied modifier on its own Row, so the caller decides that Row's outer layout.
     */
    val skeletonValueRow: @Composable (RowScope.(modifier: Modifier) -> Unit) = { modifier ->
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This weight resolves against the inner Row's scope. The 80dp shimmer keeps its fixed
            // width, and the skeleton item takes all the remaining width.
            ValueLabelItemSkeletonLoading(modifier = Modifier.weight(1f))
            PctyShimmerBox(
                modifier = Modifier.size(width = 80.dp, height = 16.dp),
                radius = borders.radius.sm,
                baseColor = legacyGraphite400,
            )
        }
    }

    /**
     * Emits its pieces straight into the caller's Row. The fixed widths total 164dp (4 + 80 + 80),
     * and the weighted Spacer takes whatever is left, which pushes the last shimmer box to the
     * trailing edge.
     */
    val skeletonChevronRow: @Composable (RowScope.(modifier: Modifier) -> Unit) = { _ ->
        // Int overload: corner radius given as a percentage
        PctyShimmerBox(
            50,
            modifier = Modifier.size(width = 4.dp, height = 12.dp),
            baseColor = legacyGraphite400,
        )
        PctyShimmerBox(
            modifier = Modifier.size(width = 80.dp, height = 14.dp),
            radius = borders.radius.sm,
            baseColor = legacyGraphite400,
        )
        Spacer(
            modifier = Modifier.weight(1f)
        )
        PctyShimmerBox(
            modifier = Modifier.size(width = 80.dp, height = 14.dp),
            radius = borders.radius.sm,
            baseColor = legacyGraphite400,
        )
    }

    /**
     * BigDecimal built from the string "0.50" keeps scale 2, matching the two decimals of "$0.50"
     * beside it. All three segment items share weight 1f and carry no label.
     */
    val loadedSummaryPreview: @Composable (() -> Unit) = {
        PayrollBatchDetailSummaryContent(
            uiState = PayrollBatchDetailSummaryViewModel.UiState.Loaded(
                totalHours = "26.50h",
                totalNonProductiveHours = BigDecimal("0.50"),
                totalNonProductiveHoursFormatted = "$0.50",
                totalPayForStandardWorkEntries = "$13,000.00",
                reimbursementsReEntries = "$666.00",
                segmentBarItems = persistentListOf(
                    SegmentBarItem(
                        color = legacyCategoricalExtended1,
                        weight = 1f,
                        label = null,
                    ),
                    SegmentBarItem(
                        color = legacyCategoricalExtended2,
                        weight = 1f,
                        label = null,
                    ),
                    SegmentBarItem(
                        color = legacyCategoricalExtended3,
                        weight = 1f,
                        label = null,
                    ),
                ),
                grossPay = "$1,234.99"
            ),
            onClickBreakdown = { },
            onClickDefinition = { },
            onClickTotalHours = { },
            onClickDetail = { },
            onClickViewPayroll = { }
        )
    }

    /**
     * Loading carries no data, so only the no-op callbacks are repeated from the loaded preview.
     */
    val loadingSummaryPreview: @Composable (() -> Unit) = {
        PayrollBatchDetailSummaryContent(
            uiState = PayrollBatchDetailSummaryViewModel.UiState.Loading,
            onClickBreakdown = { },
            onClickDefinition = { },
            onClickTotalHours = { },
            onClickDetail = { },
            onClickViewPayroll = { }
        )
    }

    /**
     * Only the Error state differs from the loading preview, so the content's error branch can be
     * seen on its own.
     */
    val errorSummaryPreview: @Composable (() -> Unit) = {
        PayrollBatchDetailSummaryContent(
            uiState = PayrollBatchDetailSummaryViewModel.UiState.Error,
            onClickBreakdown = { },
            onClickDefinition = { },
            onClickTotalHours = { },
            onClickDetail = { },
            onClickViewPayroll = { }
        )
    }
}
