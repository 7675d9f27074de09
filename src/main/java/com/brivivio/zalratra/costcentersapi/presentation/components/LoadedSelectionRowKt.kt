/*
 * Renders one tappable list row that shows a title and, only when the row is selected, a small
 * green checkmark as trailing content, along with a preview showing both states stacked.
 */
package com.brivivio.zalratra.costcentersapi.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The row is stateless: the caller owns isSelected and must recompose with a new value after
 * onClick for the checkmark to appear or vanish.
 */
@Composable
fun LoadedSelectionRow(title: String, isSelected: Boolean, onClick: () -> Unit) {
    // showDivider is fixed to true, so every row draws its divider regardless of where it sits in
    // the list.
    PctyListCell(
        cellContent = {
            Label(
                modifier = Modifier.padding(
                    horizontal = spacing.space_xs, vertical = spacing.space_lg
                ), text = title, color = legacyTextDark, style = legacyBody1Regular
            )

        },
        showDivider = true,
        onClick = onClick,
        trailingContent = {
            if (isSelected) {
                // When isSelected is false nothing is emitted in the trailing slot, leaving it
                // empty rather than showing an unchecked icon.
                Icon(
                    id = R.drawable.ic_checkmark_not_filled,
                    modifier = Modifier.size(PctyIconSize.Sm.value),
                    tint = legacyGreen1000
                )
            }
        }
    )
}

/**
 * Shows an unselected and a selected row stacked at the top, inside the legacy theme.
 */
@Composable
private fun LoadedSelectionRowPreview() {
    LegacyBrivivioTheme {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            LoadedSelectionRow("Title 1", false, {})
            LoadedSelectionRow("Title 2", true, {})
        }
    }
}
