/*
 * Lays out a wheel picker frame in which a Box overlays a rounded highlight band with a centered
 * Row of columns supplied by the caller. The band is drawn first, so it sits behind the columns.
 * Its height comes from the DpSize that Measurer passes back for an empty WheelPickerText.
 */
package com.brivivio.zalratra.designsystem.zest.components.wheelpicker

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.components.utils.Measurer
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The caller supplies only the columns, as a RowScope lambda, and modifier applies to the outer
 * Box alone; the gaps and side insets come from the theme.
 */
@Composable
fun PctyWheelPicker(
    modifier: Modifier = Modifier,
    columns: @Composable RowScope.() -> Unit,
) {
    // TopStart is only the default for children, and both children override it with align(Center),
    // so the band and the columns share one vertical center.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The band spans the full Box width, but its height is size.height for an empty
        // WheelPickerText rather than a fixed dp value.
        Measurer(
            measured = { WheelPickerText(text = "") },
            modifier = Modifier.align(Alignment.Center),
            consumer = { size: DpSize ->
                Box(
                    modifier = Modifier
                        .background(
                            color = colors.background.primaryHover,
                            shape = RoundedCornerShape(borders.radius.md),
                        ).height(size.height)
                        .fillMaxWidth(),
                )
            },
        )

        // The Row is declared after the band, so it draws on top of it. Its zero vertical padding
        // keeps the Row's center on the band's center.
        Row(
            modifier = Modifier
                .align(alignment = Alignment.Center)
                .padding(
                    horizontal = spacing.space_7xl,
                    vertical = 0.dp,
                ),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
            verticalAlignment = Alignment.Top,
        ) {
            columns()
        }
    }
}

/**
 * This tooling-only preview has two columns, each with its items, a selected entry and an onChange
 * that logs the String it receives.
 */
@Preview
@Composable
private fun Preview() {
    PctyWheelPicker(
        columns = {
            // Month column
            PctyWheelPickerColumn(
                items = listOf(
                    "January",
                    "February",
                    "March",
                    "April",
                    "May",
                    "June",
                    "July",
                    "August",
                    "September",
                    "October",
                    "November",
                    "December",
                ),
                selectedItem = "February",
                onChange = { Log.d("PctyWheelPickerColumn", it) },
            )

            // Year column
            PctyWheelPickerColumn(
                items = listOf(
                    "2025",
                    "2026",
                    "2027",
                    "2028",
                    "2029",
                ),
                selectedItem = "2025",
                onChange = { Log.d("PctyWheelPickerColumn", it) },
            )
        },
    )
}
