/*
 * Renders a payroll totals banner: a grey row with one or two value-over-label columns, an
 * optional divider and button, plus a skeleton used while totals load. PayrollTotalsHeader picks
 * which pieces appear from its nullable parameters and hands each column to the private RowScope
 * item, which must be called inside the Row to take its share of the width. The skeleton reuses
 * the same background, padding and text styles. Two private composables wrap each variant in the
 * legacy theme.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTypography
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PayrollTotalsHeader(
    labelPrimary: String,
    valuePrimary: String,
    labelSecondary: String? = null,
    valueSecondary: String? = null,
    onClick: (() -> Unit)? = null
) {
    // The intrinsic minimum height fixes the row's height to its tallest child, which gives the
    // divider's fillMaxHeight a finite height to match; without it the divider would have no
    // bounded height to fill.
    Row(
        modifier = Modifier
            .background(legacyGraphite100)
            .padding(spacing.space_xl)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(space = spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PayrollTotalsHeaderItem(label = labelPrimary, value = valuePrimary)

        // Both secondary values must be non-null; if only one is supplied, the divider and the
        // second column are both left out.
        if (labelSecondary != null && valueSecondary != null) {
            // Vertical divider between the primary and secondary totals
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .background(legacyBorderLight)
            )
            PayrollTotalsHeaderItem(label = labelSecondary, value = valueSecondary)
        }

        // The 40dp button is added only when a click handler is passed, so it takes up no row
        // space otherwise.
        if (onClick != null) {
            @Suppress("UnusedPrivateMember")
            IconButton(
                onClick,
                modifier = Modifier.size(size = 40.dp)
            ) {
            }
        }
    }
}

@Composable
private fun RowScope.PayrollTotalsHeaderItem(
    label: String,
    value: String
) {
    // Weight 1f splits the width left after the divider and button equally between the columns, so
    // two totals each get half of it.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(spacing.space_sm),
        horizontalAlignment = Alignment.Start
    ) {
        // The value sits above its label, and each wraps to at most two lines before it is cut off
        // with an ellipsis.
        Text(
            text = value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = legacyTypography.h6
        )
        Text(
            text = label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = legacyBody2Bold.copy(color = legacyTextLight)
        )
    }
}

@Composable
fun PayrollTotalsHeaderSkeletonLoading() {
    // Unlike the header, this is a single full-width column with no divider or button.
    Column(
        modifier = Modifier
            .background(legacyGraphite100)
            .padding(spacing.space_xl)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing.space_sm),
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed sample strings give each shimmered line a width and the same style as a loaded
        // value and label.
        Text(
            text = "$100,000,000.00",
            modifier = Modifier.shimmer(PctyShimmerShape.Rounded),
            style = legacyTypography.h6
        )
        Text(
            text = "Total amount",
            modifier = Modifier.shimmer(PctyShimmerShape.Rounded),
            style = legacyBody2Bold.copy(color = legacyTextLight)
        )
    }
}

@Composable
private fun PayrollTotalsHeaderPreview() {
    LegacyBrivivioTheme {
        // Passes every optional argument, so the preview shows the divider, the second column and
        // the button together.
        PayrollTotalsHeader(
            labelPrimary = "Payroll amount",
            valuePrimary = "$0.00",
            labelSecondary = "Earnings",
            valueSecondary = "$0.00",
            onClick = {}
        )
    }
}

@Composable
private fun PayrollTotalsHeaderSkeletonLoadingPreview() {
    LegacyBrivivioTheme {
        // Shows the loading placeholder inside the theme that supplies its colours and type.
        PayrollTotalsHeaderSkeletonLoading()
    }
}
