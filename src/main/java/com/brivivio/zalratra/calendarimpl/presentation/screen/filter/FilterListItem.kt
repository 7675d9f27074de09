/*
 * Renders one calendar filter row: a colored circle and the category name on the left, and a
 * checkbox pinned to the right, inside a full-width box at least 48 dp tall. The row keeps its own
 * checkbox state, seeded from selected, and on each toggle updates it and reports the category to
 * the caller. Three previews show selected, unselected and time-off rows.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.calendarimpl.presentation.components.detail.ColoredCircle
import com.brivivio.zalratra.calendarimpl.presentation.model.CalendarFilterUi
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.checkbox.PctyCheckbox
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
internal fun FilterListItem(
    category: CalendarFilterUi,
    selected: Boolean,
    onSelectionChange: (CalendarFilterUi) -> Unit
) {
    // Seeded from selected only on first composition, since remember has no key; after that only
    // the checkbox callback writes it.
    val state = remember { mutableStateOf(if (selected) ToggleableState.On else ToggleableState.Off) }
    val colorUi = category.colorAlias.toFilterColors()
    Box(Modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp)) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ColoredCircle(
                color = colorUi.fill,
                borderColor = colorUi.border,
                withMesh = category.id == "timeOff-personal"
            )
            Spacer(modifier = Modifier.width(spacing.space_xl))
            Text(
                text = category.name.asString(),
                style = typography.label.baseStrong
            )
        }
        PctyCheckbox(
            modifier = Modifier.align(Alignment.CenterEnd),
            state = state.value,
            onCheckedChange = remember(onSelectionChange, category) {
                { newState: ToggleableState ->
                    state.value = newState
                    // Only the category is passed on, not the new state, so the caller must work
                    // out the toggle itself.
                    onSelectionChange(category)
                }
            }
        )
    }
}

@Composable
fun FilterItemSelectedPreview() {
    FilterListItem(
        category = PreviewData.categories[2],
        selected = true,
        onSelectionChange = remember {
            { _ -> }
        }
    )
}

@Composable
fun FilterItemNotSelectedPreview() {
    FilterListItem(
        category = PreviewData.categories[4],
        selected = false,
        onSelectionChange = remember {
            { _ -> }
        }
    )
}

@Composable
fun FilterItemSelectedTimeOffPreview() {
    FilterListItem(
        category = PreviewData.categories.last(),
        selected = true,
        onSelectionChange = remember {
            { _ -> }
        }
    )
}

/**
 * Keeps the category card color as the fill and the icon color as the border.
 */
@Composable
fun ColorAliasUiState.toFilterColors(): FilterColors = this.toCategoryColors().let {
    FilterColors(
        fill = it.card,
        border = it.icon
    )
}
