/*
 * Builds one payroll earning row as a composable, plus a shimmer placeholder that stands in for it
 * while data loads. The real row puts a label and an optional subtitle on the left and two value
 * strings stacked on the right. The placeholder copies the row's bottom border and outer padding
 * and lays out four shimmer bars in two rows. Two previews render each one inside the legacy
 * theme.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun PayrollEarningItem(
    label: String,
    subtitle: String?,
    valuePrimary: String,
    valueSecondary: String,
) {
    // The Row is drawn with a bottom divider and padded by space_xl on every side, with space_md
    // between the two columns.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        modifier = Modifier
            .bottomBorder(borders.weight.default, legacyDividerColor)
            .padding(spacing.space_xl),
    ) {
        // weight(1f) gives this column only the width left after the right-hand values are
        // measured, so a long label is cut off with an ellipsis instead of pushing the values out
        // of the row.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xxs),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = label,
                style = legacyBody1Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null subtitle becomes an empty string, so this Text is still laid out and the left
            // column keeps its second line.
            Text(
                text = subtitle.orEmpty(),
                modifier = Modifier,
                style = legacyBody2Regular.copy(color = legacyTextLight),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // This column has no weight and no maxLines limit, so it takes the full width of its
        // values, and each value wraps rather than being cut off.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = valuePrimary,
                style = legacyBody1Regular,
            )
            Text(
                text = valueSecondary,
                style = legacyBody1Regular.copy(color = legacyTextLight),
            )
        }
    }
}

@Composable
fun PayrollEarningItemSkeletonLoading() {
    // The second padding adds space_xxs to the top and bottom on top of space_xl, so the vertical
    // inset is space_xl plus space_xxs while the horizontal inset stays space_xl.
    Column(
        modifier = Modifier
            .bottomBorder(borders.weight.default, legacyDividerColor)
            .padding(spacing.space_xl)
            .padding(vertical = spacing.space_xxs),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the 128dp bar to the left edge and the 64dp bar to the right edge,
        // which mirrors the label and value positions.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth(),
        ) {
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier
                    .size(128.dp, 15.dp),
                background = legacyGraphite400,
            )
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier
                    .size(64.dp, 15.dp),
                background = legacyGraphite400,
            )
        }
        // This row centres its children vertically because its 13dp left bar is shorter than the
        // 15dp right bar.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier
                    .size(64.dp, 13.dp),
                background = legacyGraphite400,
            )
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier
                    .size(64.dp, 15.dp),
                background = legacyGraphite400,
            )
        }
    }
}

@Preview
@Composable
private fun PayrollEarningItemPreview() {
    LegacyBrivivioTheme {
        // Sample values fill both columns, so the preview shows the subtitle and the secondary
        // value.
        PayrollEarningItem(
            label = "Earning Label",
            subtitle = "10.00 Hours",
            valuePrimary = "$400.00",
            valueSecondary = "pre-tax",
        )
    }
}

@Preview
@Composable
private fun PayrollEarningItemSkeletonLoadingPreview() {
    LegacyBrivivioTheme {
        PayrollEarningItemSkeletonLoading()
    }
}
