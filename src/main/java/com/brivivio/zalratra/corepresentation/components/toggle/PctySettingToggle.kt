/*
 * Renders one settings row: a label, an optional description under it, and a PctySwitch pinned to
 * the right end. The row holds no state of its own. It passes checked and onCheckedChange straight
 * to the switch, so the caller owns the toggle value and must supply the updated checked on
 * recomposition. Background, bottom border and test tag are each added to the modifier chain only
 * when the matching parameter asks for it.
 */
package com.brivivio.zalratra.corepresentation.components.toggle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctySettingToggle(
    checked: Boolean,
    label: String,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    description: String? = null,
    backgroundColor: Color = legacyBackgroundWhite,
    showBorder: Boolean = true,
    enabled: Boolean = true,
    testTag: NativeTestId.Tag? = null,
) {
    // Background and bottom border come before padding in the chain, so both cover the full row
    // including its padded area.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .background(backgroundColor, MaterialTheme.shapes.medium)
            .let {
                // With showBorder false the modifier passes through unchanged, so no divider is
                // drawn.
                if (showBorder) {
                    it.bottomBorder(borders.weight.default, color = legacyBorderLight)
                } else {
                    it
                }
            }
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
    ) {
        // Weight 1f gives the text column all width left after the switch, which keeps the switch
        // at the end and lets long labels wrap instead of pushing it off the row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.body1,
                fontWeight = FontWeight.W400,
            )

            // When description is null only the label is drawn, so the row is shorter.
            if (description.isNotNull()) {
                Text(
                    text = description,
                    style = MaterialTheme.typography.caption,
                    fontWeight = FontWeight.W400,
                )
            }
        }

        PctySwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .padding(start = spacing.space_lg)
                .let {
                    // The tag is applied to the switch only, not the whole row, and only when a
                    // non-null tag is given.
                    if (testTag.isNotNull()) it.testTag(testTag) else it
                },
            enabled = enabled,
        )
    }
}

@Preview
@Composable
private fun SettingsTogglePreview() {
    // The preview is wrapped in the theme because the row reads MaterialTheme shapes and
    // typography.
    LegacyBrivivioTheme {
        PctySettingToggle(
            checked = false,
            label = "Notifications",
            description = "Receive notifications",
            onCheckedChange = {},
        )
    }
}
