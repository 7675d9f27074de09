/*
 * Previews the total hours breakdown row in three shapes: five labelled values, a single value,
 * and a single free-text entry with no value text. Every call passes the same row label from a
 * string resource, a persistent list of BreakdownValue title and value pairs, and a total hours
 * click handler with an empty body. The values are ready-made text such as "15.5" or "0.5", so the
 * row receives them exactly as written and no number is parsed here. Unlike the private previews
 * in the other files, these three functions are public.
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

@Composable
@Preview
fun BreakdownRowPreview() {
    LegacyBrivivioTheme {
        // The list is built with persistentListOf, which yields an immutable list that cannot
        // change after this call. The five entries are the regular, paid, unpaid and two overtime
        // labels, and BreakdownRow receives them in that order.
        BreakdownRow(
            text = UiText(R.string.timecard_breakdown_total_hours),
            breakdownValues = persistentListOf(
                BreakdownValue(
                    title = UiText(R.string.timecard_breakdown_total_hours_regular),
                    value = UiText("15.5")
                ),
                BreakdownValue(
                    title = UiText(R.string.timecard_breakdown_total_hours_paid),
                    value = UiText("1")
                ),
                BreakdownValue(
                    title = UiText(R.string.timecard_breakdown_total_hours_unpaid),
                    value = UiText("0.5")
                ),
                BreakdownValue(
                    title = UiText(R.string.timecard_breakdown_total_hours_ot_1),
                    value = UiText("1")
                ),
                BreakdownValue(
                    title = UiText(R.string.timecard_breakdown_total_hours_ot_2),
                    value = UiText("2")
                )
            ),
            onTotalHoursClick = {}
        )
    }
}

@Composable
@Preview
fun BreakdownRowWithOneItemPreview() {
    // This uses the same label and first entry as the full preview, but the list holds that one
    // value only.
    LegacyBrivivioTheme {
        // With a single entry, no separator should appear.
        BreakdownRow(
            text = UiText(R.string.timecard_breakdown_total_hours),
            breakdownValues = persistentListOf(
                BreakdownValue(
                    title = UiText(R.string.timecard_breakdown_total_hours_regular),
                    value = UiText("15.5")
                )
            ),
            onTotalHoursClick = {}
        )
    }
}

@Composable
@Preview
fun BreakdownRowWithOneItemAndNoTotalsPreview() {
    // Unlike the other two previews, the title is a UiText.DynamicString instead of a resource id,
    // and the value carries no text.
    LegacyBrivivioTheme {
        // This covers a single entry whose title is free text rather than a string resource.
        BreakdownRow(
            text = UiText(R.string.timecard_breakdown_total_hours),
            breakdownValues = persistentListOf(
                BreakdownValue(
                    title = UiText.DynamicString("No totals available"),
                    value = UiText("")
                )
            ),
            onTotalHoursClick = {}
        )
    }
}
