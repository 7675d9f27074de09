/*
 * Renders one dropdown option as a tappable list cell with a divider, showing its text and, when
 * selected, a green checkmark. Taps call onSelect, and the row holds no state, so the caller must
 * pass a new selected value for the checkmark to change.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun DropdownPickerItem(
    text: String,
    selected: Boolean,
    onSelect: () -> Unit
) {
    // The tag is built from the option text, so two rows with identical text get the same tag and
    // tests cannot tell them apart.
    val itemModifier = Modifier.testTag(OnboardingComponentsTestIds.getDropDownPickerItem(text))

    PctyListCell(
        cellContent = {
            Label(
                text, Modifier.padding(
                    horizontal = spacing.space_xs,
                    vertical = spacing.space_lg
                ),
                color = legacyTextDark,
                style = legacyBody1Regular
            )
        },
        showDivider = true,
        modifier = itemModifier,
        onClick = onSelect,
        trailingContent = {
            // Checkmark is shown only for the selected item
            if (selected) {
                // When selected is false, the trailing slot is left empty.
                Icon(
                    R.drawable.ic_checkmark_not_filled,
                    Modifier.size(PctyIconSize.Sm.value),
                    tint = legacyGreen1000
                )
            }
        }
    )
}

@Preview
@Composable
private fun DropDownPickerItemPreview() {
    LegacyBrivivioTheme {
        // Shows the selected state, with the checkmark; the empty lambda makes taps do nothing.
        DropdownPickerItem("Some Value", true) { }
    }
}
