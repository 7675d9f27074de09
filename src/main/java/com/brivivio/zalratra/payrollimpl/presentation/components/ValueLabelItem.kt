/*
 * Shows a value above a label in a left-aligned column, plus a shimmer skeleton of the same column
 * shape made of two grey bars, one per text line. The skeleton takes no data, so it can fill that
 * spot until the strings exist. Both previews wrap their composable in the legacy theme.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Either text style can be overridden; by default the label uses the smaller body style in the
 * light text colour, so it reads as secondary.
 */
@Composable
fun ValueLabelItem(
    value: String,
    label: String,
    modifier: Modifier = Modifier,
    valueTextStyle: TextStyle = legacyBody1Regular,
    labelTextStyle: TextStyle = legacyBody2Regular.copy(color = legacyTextLight)
) {
    // The caller's modifier sizes and pads the pair as a whole, and the two lines sit with no
    // added gap.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = value,
            style = valueTextStyle
        )

        Text(
            text = label,
            style = labelTextStyle
        )
    }
}

@Composable
fun ValueLabelItemSkeletonLoading(modifier: Modifier = Modifier) {
    // Unlike the real item, the bars are spaced apart by the extra-small spacing token.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        horizontalAlignment = Alignment.Start
    ) { // loading skeleton
        // This 64 by 16 dp bar stands for the value line.
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier.size(width = 64.dp, height = 16.dp),
            background = legacyGraphite400
        )

        // This wider but shorter 120 by 12 dp bar stands for the label line.
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier.size(width = 120.dp, height = 12.dp),
            background = legacyGraphite400
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ValueLabelItemPreview() {
    LegacyBrivivioTheme {
        ValueLabelItem(
            value = "1234567890",
            label = "Last 4 digits of account number"
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ValueLabelItemSkeletonLoadingPreview() {
    LegacyBrivivioTheme {
        ValueLabelItemSkeletonLoading()
    }
}
