/*
 * Shows a duration picker built from two PctyNumberPicker columns: hours capped at maxHours, and
 * minutes capped at 59 with leading zeros. The hours picker reports its row height through
 * onItemHeightChange, which writes itemHeight. That state then sizes a full-width band centred
 * behind both columns. Values arrive as initialValue, and changes leave only through onHoursChange
 * and onMinutesChange, so this composable keeps no copy of hours or minutes.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.corepresentation.extensions.saver
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The band's height comes from the hours column alone, even though the band spans both columns.
 */
@Composable
fun PctyDurationPicker(
    hours: Int,
    minutes: Int,
    maxHours: Int,
    onHoursChange: (Int) -> Unit,
    onMinutesChange: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Unspecified until the hours picker reports its row height, so no band is drawn on the first
    // frames. Dp.saver keeps the measured height across configuration changes.
    var itemHeight by rememberSaveable(stateSaver = Dp.saver) { mutableStateOf(Dp.Unspecified) }

    // TopStart places the Row, while the band overrides it with align(Center) and sits at the
    // box's vertical middle.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        // Highlight band behind the selected row, sized once the picker reports its item height
        itemHeight.takeIf { it != Dp.Unspecified }?.let {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(it)
                    .background(colors.background.secondary)
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both columns take weight(1f) and split the width equally, and End here with Start
            // below pushes the numbers toward the gap between them.
            PctyNumberPicker(
                initialValue = hours,
                maxValue = maxHours,
                horizontalArrangement = Arrangement.End,
                onChange = onHoursChange,
                modifier = Modifier.weight(1f),
                onItemHeightChange = { itemHeight = it },
            )
            // Fixed gap of spacing.space_xl between the hours and minutes columns.
            Spacer(modifier = Modifier.size(spacing.space_xl))
            PctyNumberPicker(
                initialValue = minutes,
                maxValue = 59,
                horizontalArrangement = Arrangement.Start,
                onChange = onMinutesChange,
                modifier = Modifier.weight(1f),
                leadingZeros = true,
            )
        }
    }
}

/**
 * Renders 0 hours and 15 minutes with hours capped at 4.
 */
@Preview
@Composable
private fun PctyDurationPickerPreview() {
    LegacyBrivivioTheme {
        // Empty callbacks mean scrolling the preview reports nothing back.
        PctyDurationPicker(
            hours = 0,
            minutes = 15,
            maxHours = 4,
            onHoursChange = {},
            onMinutesChange = {},
            modifier = Modifier.wrapContentSize()
        )
    }
}
