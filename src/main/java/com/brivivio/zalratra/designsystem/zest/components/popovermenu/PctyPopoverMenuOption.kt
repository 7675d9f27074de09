/*
 * Renders one row of a popover menu as a Material 3 dropdown menu item styled with the design
 * system's theme tokens. The option type picks the label color and whether a trailing checkmark
 * appears. The enabled flag overrides both colors and is passed on to the item, so disabled rows
 * ignore clicks. Private previews below show each type, plus a long-text case and a disabled case.
 */
package com.brivivio.zalratra.designsystem.zest.components.popovermenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.popovermenu.PctyPopoverMenuOptionType.Default
import com.brivivio.zalratra.designsystem.zest.components.popovermenu.PctyPopoverMenuOptionType.Destructive
import com.brivivio.zalratra.designsystem.zest.components.popovermenu.PctyPopoverMenuOptionType.Toggled
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * A null type matches none of the checks below, so it draws like Default: primary text color and
 * no checkmark.
 */
@Composable
fun PctyPopoverMenuOption(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    type: PctyPopoverMenuOptionType? = Default,
) {
    // The caller's modifier comes first, followed by a minimum height of 48 dp, full width, the
    // primary background and a bottom border, so stacked options are divided by a line.
    DropdownMenuItem(
        modifier = modifier
            .heightIn(min = 48.dp)
            .fillMaxWidth()
            .background(colors.background.primary)
            .bottomBorder(
                borders.weight.default,
                colors.border.primary,
            ),
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight 1f gives the label all the width the checkmark leaves free, which keeps
                // the icon at the row's end even for long text.
                Text(
                    modifier = Modifier.weight(1f),
                    text = text,
                    style = typography.label.base,
                    color = when {
                        // Disabled is checked before Destructive, so a disabled destructive option
                        // uses the disabled color rather than the critical one.
                        !enabled -> colors.text.disabled
                        type == Destructive -> colors.text.critical.secondary
                        else -> colors.text.primary
                    },
                )

                // Only Toggled shows the checkmark; Default, Destructive and null show none.
                if (type == Toggled) {
                    PctyIcon(
                        icon = PctyButtonIcon.Zest(ZestIcon.Checkmark),
                        size = PctyIconSize.Lg,
                        modifier = Modifier.padding(start = spacing.space_lg),
                        color = when {
                            // The icon dims along with the label when the option is disabled.
                            enabled -> colors.content.primary
                            else -> colors.content.disabled
                        },
                    )
                }
            }
        },
        enabled = enabled,
        contentPadding = PaddingValues(
            horizontal = spacing.space_xl,
            vertical = spacing.space_lg,
        ),
        onClick = onClick,
    )
}

/**
 * Previews Available for [PctyPopoverMenuOption]
 */
@Preview(showBackground = true)
@Composable
private fun DefaultPreview() {
    PctyPopoverMenuOption(text = "text_value", onClick = {}, type = Default)
}

@Preview(showBackground = true)
@Composable
private fun DestructivePreview() {
    PctyPopoverMenuOption(text = "destructive_option", onClick = {}, type = Destructive)
}

@Preview(showBackground = true)
@Composable
private fun ToggledPreview() {
    PctyPopoverMenuOption(text = "toggled_option", onClick = {}, type = Toggled)
}

@Preview(showBackground = true)
@Composable
private fun LongTextPreview() {
    // Pairs ten words of placeholder text with the checkmark to show how the label shares the row
    // with the icon.
    PctyPopoverMenuOption(text = LoremIpsum(10).asCoherentText(), onClick = {}, type = Toggled)
}

@Preview(showBackground = true)
@Composable
private fun DisabledPreview() {
    // Leaves type at its Default value to show the disabled colors on their own.
    PctyPopoverMenuOption(text = "disabled_option", onClick = {}, enabled = false)
}
