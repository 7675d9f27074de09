package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payrollimpl.presentation.components.RowWithChevron
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollDetailUi

// Placeholder shown instead of a card header while the payroll detail is loading.
@Composable
private fun CardHeaderSkeleton(modifier: Modifier = Modifier) {
    // Wrapped in RowWithChevron so the placeholder sits in the same row layout as a header.
    RowWithChevron(modifier) {
        PctyShimmerBox(borders.radius.sm, Modifier.size(160.dp, 16.dp), legacyGraphite400)
    }
}

// Placeholder shown instead of an amount row while loading; the small box stands in for the color indicator.
@Composable
private fun AmountRowSkeleton(hasColorIndicator: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md)
    ) {
        if (hasColorIndicator) {
            // Unlike the other boxes, this one uses a fixed radius of 100 instead of
            // borders.radius.sm.
            PctyShimmerBox(100, Modifier.size(4.dp, 12.dp), legacyGraphite400)
        }
        PctyShimmerBox(
            borders.radius.sm,
            Modifier.size(if (hasColorIndicator) 120.dp else 132.dp, 12.dp),
            legacyGraphite400
        )
        // The weighted spacer takes all leftover width, pushing the last box to the trailing edge;
        // this depends on the row filling the full width.
        Spacer(Modifier.weight(1f))
        PctyShimmerBox(borders.radius.sm, Modifier.size(120.dp, 12.dp), legacyGraphite400)
    }
}

@Preview
@Composable
private fun PayrollDetailScreenLoadedPreview() {
    LegacyBrivivioTheme {
        // The eight empty lambdas fill every callback, so the preview renders without a view
        // model.
        PayrollDetailScreenContent(
            PayrollDetailViewModel.UiState.Loaded(PayrollDetailUi.preview),
            {}, {}, {}, {}, {}, {}, {}, {}
        )
    }
}

@Preview
@Composable
private fun PayrollDetailScreenLoadingPreview() {
    LegacyBrivivioTheme {
        PayrollDetailScreenContent(
            PayrollDetailViewModel.UiState.Loading(),
            {}, {}, {}, {}, {}, {}, {}, {}
        )
    }
}

@Preview
@Composable
private fun PayrollDetailScreenErrorPreview() {
    LegacyBrivivioTheme {
        PayrollDetailScreenContent(
            PayrollDetailViewModel.UiState.Error,
            {}, {}, {}, {}, {}, {}, {}, {}
        )
    }
}
