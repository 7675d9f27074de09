/*
 * Draws the payroll batch summary screen from a view model's state and forwards its navigation
 * requests to the caller. The page gets a PayrollBatchDetailSummaryViewModel from
 * scopedKoinViewModel, collects its UiState stream and listens to its UiEvent stream, then passes
 * the state and the view model's click handlers into a stateless content composable. That content
 * switches on the state: shimmer placeholders while loading, an error page with a refresh action,
 * or the loaded figures. The loaded layout is a gross earnings header, a segment bar, and three
 * tappable rows whose colour markers use the same three categorical colours as the preview's bar
 * items. The skeleton repeats the loaded layout's row order, padding and dividers.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended1
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended2
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended3
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.PayrollBatchDetailSummaryViewModel.UiEvent
import com.brivivio.zalratra.payrollimpl.presentation.PayrollBatchDetailSummaryViewModel.UiState
import com.brivivio.zalratra.payrollimpl.presentation.components.RowWithChevron
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBar
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBarSkeletonLoading
import com.brivivio.zalratra.payrollimpl.presentation.components.ValueLabelItem
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsScreenDestination
import com.ramcosta.composedestinations.spec.Direction
import java.math.BigDecimal
import kotlinx.collections.immutable.persistentListOf
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBarItem

/**
 * Entry point that owns the view model; navigation is never performed here, only handed to
 * onNavigate as a Direction.
 */
@Composable
fun PayrollBatchDetailSummaryPage(
    onNavigate: (Direction) -> Unit
) {
    val viewModel: PayrollBatchDetailSummaryViewModel = scopedKoinViewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
    // state is gathered while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Events are handled once each, not kept as state. NavigateToBatchTotals carries navArgs,
    // which are wrapped in PayrollTotalsScreenDestination so the caller gets a ready Direction.
    EventObservingEffect(viewModel.uiEvent) { event ->
        when (event) {
            is UiEvent.NavigateToBatchTotals -> onNavigate(PayrollTotalsScreenDestination(event.navArgs))
        }
    }

    // Method references keep the content free of the view model, which lets the previews below
    // drive it with fixed states and no-op lambdas.
    PayrollBatchDetailSummaryContent(
        uiState = uiState,
        onRefreshButtonClick = viewModel::onRefreshButtonClick,
        onGrossEarningsClick = viewModel::onGrossEarningsClick,
        onNetEarningsClick = viewModel::onNetEarningsClick,
        onDeductionsClick = viewModel::onDeductionsClick,
        onTaxesClick = viewModel::onTaxesClick
    )
}

/**
 * Stateless: everything shown comes from uiState, and every user action goes out through a
 * callback.
 */
@Composable
fun PayrollBatchDetailSummaryContent(
    uiState: UiState,
    onRefreshButtonClick: () -> Unit,
    onGrossEarningsClick: () -> Unit,
    onNetEarningsClick: () -> Unit,
    onDeductionsClick: () -> Unit,
    onTaxesClick: () -> Unit
) {
    PctyScaffold {
        // Loading and Error are used without constructor arguments, so only Loaded carries data;
        // the error branch needs only the refresh callback.
        when (uiState) {
            is UiState.Loading -> LoadingContent()

            is UiState.Error -> PayrollErrorPage(
                onRefreshButtonClick = onRefreshButtonClick
            )

            is UiState.Loaded -> LoadedContent(
                loaded = uiState,
                onGrossEarningsClick = onGrossEarningsClick,
                onNetEarningsClick = onNetEarningsClick,
                onDeductionsClick = onDeductionsClick,
                onTaxesClick = onTaxesClick
            )
        }
    }
}

/**
 * Shows the Loaded figures as already-formatted strings; netEarningsUsd is part of the state but
 * is not displayed by this layout.
 */
@Composable
private fun LoadedContent(
    loaded: UiState.Loaded,
    onGrossEarningsClick: () -> Unit,
    onNetEarningsClick: () -> Unit,
    onDeductionsClick: () -> Unit,
    onTaxesClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.surface)
    ) {
        SummaryGrossEarning(
            grossEarnings = loaded.grossEarnings,
            hours = loaded.hours,
            onClick = onGrossEarningsClick
        )
        // The bar takes its items from the state as they are; the rows below assume the item
        // colours come in the order net, deductions, taxes.
        SegmentBar(
            bars = loaded.grossEarningsSegmentBars,
            modifier = Modifier.padding(all = spacing.space_xl)
        )
        // Colour 1 marks net earnings, colour 2 deductions and colour 3 taxes; changing one here
        // without the bar items breaks the visual key.
        SegmentBarDescriptionRow(
            color = legacyCategoricalExtended1,
            description = stringResource(R.string.payroll_batch_detail_summary_net_earnings_label),
            value = loaded.netEarnings,
            onClick = onNetEarningsClick
        )
        // Dividers sit only between rows, so three rows get two dividers; LoadingContent repeats
        // this pattern.
        Divider()
        SegmentBarDescriptionRow(
            color = legacyCategoricalExtended2,
            description = stringResource(R.string.payroll_batch_detail_summary_deductions_label),
            value = loaded.deductions,
            onClick = onDeductionsClick
        )
        Divider()
        SegmentBarDescriptionRow(
            color = legacyCategoricalExtended3,
            description = stringResource(R.string.payroll_batch_detail_summary_taxes_label),
            value = loaded.taxes,
            onClick = onTaxesClick
        )
    }
}

/**
 * Header row showing gross earnings with its label on the left and total hours on the right, with
 * a chevron from RowWithChevron.
 */
@Composable
private fun SummaryGrossEarning(
    grossEarnings: String,
    hours: String,
    onClick: () -> Unit
) {
    // Clickable comes before padding, so the ripple and touch area cover the padded space as well
    // as the content.
    RowWithChevron(
        modifier = Modifier
            .clickableWithRippleEffect(bounded = true, radius = Dp.Unspecified, onClick = { onClick() })
            .padding(all = spacing.space_xl)
    ) {
        // RowWithChevron passes a Modifier into its content lambda as it, and that modifier has to
        // go on this inner Row.
        Row(
            modifier = it,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the value and label all leftover width, which pushes the hours text
            // to the end of the row.
            ValueLabelItem(
                value = grossEarnings,
                label = stringResource(R.string.payroll_batch_detail_summary_gross_earnings_label),
                modifier = Modifier.weight(1f),
                valueTextStyle = legacyBody1Bold
            )
            // The hours string goes into a format resource, so "17,557" is shown with whatever
            // unit wording the resource defines.
            Text(
                text = stringResource(R.string.payroll_hours_unit, hours),
                style = legacyBody1Regular
            )
        }
    }
}

/**
 * One tappable legend row: colour marker, description and value, ending in a chevron.
 */
@Composable
private fun SegmentBarDescriptionRow(
    color: Color,
    description: String,
    value: String,
    onClick: () -> Unit
) {
    // height(IntrinsicSize.Min) limits the row to its children's minimum height, so the marker's
    // fillMaxHeight matches the text instead of stretching into the Column's remaining space. The
    // marker's RoundedCornerShape(50) is a percentage, which gives it rounded pill ends.
    RowWithChevron(
        modifier = Modifier
            .clickableWithRippleEffect(bounded = true, radius = Dp.Unspecified, onClick = { onClick() })
            .padding(all = spacing.space_xl)
            .height(IntrinsicSize.Min)
    ) {
        // Thin rounded colour marker matching the segment bar
        Box(
            modifier = Modifier
                .width(4.dp)
                .fillMaxHeight()
                .padding(vertical = spacing.space_xxs)
                .clip(RoundedCornerShape(50))
                .background(color = color)
        )
        // The description takes the spare width, so values sit at the end of every row.
        Text(
            modifier = Modifier.weight(1f),
            text = description,
            style = legacyBody2Regular.copy(color = legacyTextLight)
        )
        Text(
            text = value,
            style = legacyBody2Bold
        )
    }
}

/**
 * Placeholder with the loaded layout's outline: header, bar skeleton, then three rows with
 * dividers between them.
 */
@Composable
private fun LoadingContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.surface)
    ) {
        SummaryGrossEarningsSkeletonLoading()
        SegmentBarSkeletonLoading(modifier = Modifier.padding(all = spacing.space_xl))
        SegmentBarDescriptionRowSkeletonLoading()
        Divider()
        SegmentBarDescriptionRowSkeletonLoading()
        Divider()
        SegmentBarDescriptionRowSkeletonLoading()
    }
}

/**
 * Two shimmer lines stand in for the value and label, and a square stands in for the trailing
 * item.
 */
@Composable
private fun SummaryGrossEarningsSkeletonLoading() {
    RowWithChevron(
        modifier = Modifier.padding(all = spacing.space_xl)
    ) {
        Column(
            modifier = Modifier.weight(weight = 1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs)
        ) {
            // The fractions apply to the weighted Column's width, so on a Column 300 dp wide the
            // lines are 120 dp and 75 dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.4f)
                    .height(spacing.space_md)
                    .shimmer()
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.25f)
                    .height(spacing.space_md)
                    .shimmer()
            )
        }
        // Square shimmer of space_md on each side, sitting where the hours text appears in the
        // loaded header.
        Box(
            modifier = Modifier
                .width(spacing.space_md)
                .height(spacing.space_md)
                .shimmer()
        )
    }
}

/**
 * Same shape as the header skeleton; unlike the loaded row, it has no colour marker.
 */
@Composable
private fun SegmentBarDescriptionRowSkeletonLoading() {
    RowWithChevron(
        modifier = Modifier.padding(all = spacing.space_xl)
    ) {
        Column(
            modifier = Modifier.weight(weight = 1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.4f)
                    .height(spacing.space_md)
                    .shimmer()
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.25f)
                    .height(spacing.space_md)
                    .shimmer()
            )
        }
        Box(
            modifier = Modifier
                .width(spacing.space_md)
                .height(spacing.space_md)
                .shimmer()
        )
    }
}

/**
 * Loaded preview with fixed sample strings; the displayed amounts are not calculated from one
 * another or from the bar fractions.
 */
@Preview
@Composable
private fun PayrollBatchDetailSummaryContentLoadedPreview() {
    LegacyBrivivioTheme {
        PayrollBatchDetailSummaryContent(
            uiState = UiState.Loaded(
                grossEarnings = "$1.52M",
                netEarnings = "$56K",
                deductions = "$14K",
                taxes = "$40K",
                hours = "17,557",
                netEarningsUsd = BigDecimal("56000"),
                grossEarningsSegmentBars = persistentListOf(
                    SegmentBarItem(legacyCategoricalExtended1, 0.56f),
                    SegmentBarItem(legacyCategoricalExtended2, 0.14f),
                    SegmentBarItem(legacyCategoricalExtended3, 0.30f),
                )
            ),
            onRefreshButtonClick = {},
            onGrossEarningsClick = {},
            onNetEarningsClick = {},
            onDeductionsClick = {},
            onTaxesClick = {}
        )
    }
}

/**
 * Loading preview shows the shimmer skeleton; all callbacks are no-ops.
 */
@Preview
@Composable
private fun PayrollBatchDetailSummaryContentLoadingPreview() {
    LegacyBrivivioTheme {
        PayrollBatchDetailSummaryContent(
            uiState = UiState.Loading,
            onRefreshButtonClick = {},
            onGrossEarningsClick = {},
            onNetEarningsClick = {},
            onDeductionsClick = {},
            onTaxesClick = {}
        )
    }
}

/**
 * Error preview shows PayrollErrorPage; its refresh button does nothing here.
 */
@Preview
@Composable
private fun PayrollBatchDetailSummaryContentErrorPreview() {
    LegacyBrivivioTheme {
        PayrollBatchDetailSummaryContent(
            uiState = UiState.Error,
            onRefreshButtonClick = {},
            onGrossEarningsClick = {},
            onNetEarningsClick = {},
            onDeductionsClick = {},
            onTaxesClick = {}
        )
    }
}
