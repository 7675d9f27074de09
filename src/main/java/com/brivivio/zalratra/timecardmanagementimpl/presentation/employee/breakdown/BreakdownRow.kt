/*
 * Shows a set of breakdown values side by side, each as a title stacked over its value, followed
 * by a small info button with an optional label. BreakdownRow lays the entries out in a wrapping
 * flow, puts thin vertical dividers between neighbours and hands each value to BreakdownEntry for
 * drawing. A button click calls onTotalHoursClick, and enabled only switches the button on or off.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.breakdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.BreakdownValue
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * When text is null, the button gets a null label and shows only its icon button content.
 */
@Composable
internal fun BreakdownRow(
    text: UiText?,
    breakdownValues: ImmutableList<BreakdownValue>,
    onTotalHoursClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(end = spacing.space_xs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the flow take only the width the button leaves over, so the button
        // stays at the right edge and the entries wrap onto new lines instead of pushing it out.
        FlowRow(modifier = Modifier.weight(1f)) {
            // A divider is added only when index is below lastIndex. For example, three values
            // have indices 0, 1 and 2 with lastIndex 2, giving two dividers. An empty list draws
            // no entries, and the button still shows.
            breakdownValues.forEachIndexed { index, breakdownValue ->
                BreakdownEntry(breakdownValue)
                // Vertical separator between consecutive entries
                if (index < breakdownValues.lastIndex) {
                    // With a width of 1.dp and a thickness of 20.dp, this divider becomes a
                    // 1dp-wide, 20dp-tall line centred on the row.
                    Divider(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .width(1.dp),
                        thickness = 20.dp
                    )
                }
            }
        }
        // The button is the only part that reacts to enabled.
        PctyButton(
            text = text?.asString(),
            type = PctyButtonType.Common.Tertiary,
            onClick = onTotalHoursClick,
            size = PctyButtonSize.Small,
            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_info_filled)),
            isDisabled = !enabled,
        )
    }
}

@Composable
private fun BreakdownEntry(breakdownValue: BreakdownValue) {
    // Each entry is padded on both sides, so neighbouring entries sit two paddings apart with the
    // divider between them.
    Column(
        modifier = Modifier.padding(horizontal = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is drawn in the lighter caption colour above the value.
        Text(
            text = breakdownValue.title.asString(),
            color = legacyTextLight,
            style = MaterialTheme.typography.caption
        )
        Text(
            text = breakdownValue.value.asString(),
            style = legacyFootnoteRegular
        )
    }
}
