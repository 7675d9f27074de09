/*
 * Draws a horizontal segmented control: a rounded row holding one equal-width, clickable text pill
 * per item, with the pill equal to the caller's selected item shown with a brand border and
 * primary background. The control keeps no selection state of its own. A tap only calls
 * onItemClick, and the highlight moves only when the caller passes the new selectedItem back in,
 * as the main preview does with remembered state. The previews show the whole control and a single
 * pill in each state.
 */
package com.brivivio.zalratra.designsystem.zest.components.segmentedcontrol

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.transparentRoundedCornerBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
fun PctySegmentedControl(
    items: List<PctySegmentedControlItem>,
    selectedItem: PctySegmentedControlItem,
    onItemClick: (PctySegmentedControlItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.background(colors.background.quaternary, RoundedCornerShape(borders.radius.full)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Selection is decided by equality with selectedItem, so a selectedItem not in the list
        // highlights no pill. An empty list draws only the rounded background row. weight(1f)
        // splits the row width evenly, and the 3dp/2dp padding leaves a gap between pills and the
        // row edge.
        items.forEach { option ->
            Item(
                text = option.text.asString(),
                selected = option == selectedItem,
                onClick = { onItemClick(option) },
                modifier = Modifier.weight(1f).padding(horizontal = 3.dp, vertical = 2.dp),
            )
        }
    }
}

@Composable
private fun Item(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before clickable so the press ripple stays inside the rounded pill. widthIn comes
    // before the inner padding, so the 64dp minimum counts the padding too.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(borders.radius.full))
            .clickable(role = Role.Button, onClick = onClick)
            .then(
                when (selected) {
                    // Only the selected pill gets a border and a filled background. The unselected
                    // branch adds nothing, so the row's quaternary background shows through.
                    true -> Modifier
                        .border(borders.weight.heavy, colors.border.brand, RoundedCornerShape(borders.radius.full))
                        .transparentRoundedCornerBorder(borders.radius.full, borders.weight.heavy)
                        .background(colors.background.primary, RoundedCornerShape(borders.radius.full))
                    else -> Modifier
                },
            )
            .widthIn(min = 64.dp)
            .padding(horizontal = spacing.space_2xl, vertical = spacing.space_lg),
        color = when (selected) {
            true -> colors.text.primary
            else -> colors.text.secondary
        },
        textAlign = TextAlign.Center,
        style = typography.label.smallStrong,
    )
}

@Preview
@Composable
private fun PctySegmentedControlPreview() {
    // The initial selection is a separate instance built with the same text as the first item. The
    // first pill therefore shows as selected only if the item type compares by value.
    val selectedItem = remember {
        mutableStateOf(
            PctySegmentedControlItem(
                text = UiText.DynamicString("text_1_value"),
            ),
        )
    }
    val items = listOf(
        PctySegmentedControlItem(
            text = UiText.DynamicString("text_1_value"),
        ),
        PctySegmentedControlItem(
            text = UiText.DynamicString("text_2_value"),
        ),
        PctySegmentedControlItem(
            text = UiText.DynamicString("text_3_value"),
        ),
    )

    // Writing the clicked item into the remembered state recomposes the control with the new
    // selection.
    PctySegmentedControl(
        items = items,
        selectedItem = selectedItem.value,
        onItemClick = { selectedItem.value = it },
    )
}

@Preview
@Composable
private fun SelectedItemPreview() {
    // Shows one pill outside a row, so it has no weight or outer padding.
    Item(
        text = "text_value",
        selected = true,
        onClick = {},
    )
}

@Preview
@Composable
private fun UnselectedItemPreview() {
    Item(
        text = "text_value",
        selected = false,
        onClick = {},
    )
}
