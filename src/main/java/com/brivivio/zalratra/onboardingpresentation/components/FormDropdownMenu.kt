/*
 * Renders a fixed-width dropdown of caller-supplied options, each a row with its label and a
 * trailing icon in one shared color. FormDropdownMenu maps each option to a DropdownItem,
 * resolving the label with asString() and the icon with painterResource, and wraps each option's
 * click so onDismiss runs after it. The caller owns visibility through expanded; the menu only
 * reports dismissal.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun FormDropdownMenu(expanded: Boolean, options: List<DropdownMenuOption>, onDismiss: () -> Unit) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier
            .width(260.dp)
            .padding(vertical = spacing.space_xs),
        offset = DpOffset(
            x = spacing.space_none,
            y = spacing.space_xl,
        ),
    ) {
        // A Divider goes before every option except the first, so n options get n - 1 separators;
        // an empty list opens a menu with no rows.
        options.forEachIndexed { index, option ->
            if (index != 0) {
                Divider()
            }
            // The option's handler runs first and onDismiss second, so picking any item closes the
            // menu through the same callback as a tap outside it.
            DropdownItem(
                text = option.string.asString(),
                icon = painterResource(option.iconId),
                color = option.color,
                onClick = {
                    option.onClick()
                    onDismiss()
                }
            )
        }
    }
}

@Composable
@Suppress("ModifierMissing")
fun DropdownItem(text: String, icon: Painter, color: Color, onClick: () -> Unit) {
    DropdownMenuItem(
        onClick = onClick,
        modifier = Modifier.testTag(OnboardingComponentsTestIds.dropdownMenuItem),
    ) {
        // weight(1f) gives the label all width the icon leaves, pushing the icon to the row's end;
        // the icon has no content description, so only the text is announced.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            style = legacyBody1Regular,
            color = color
        )
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(PctyIconSize.Sm.value),
            tint = color
        )
    }
}

@Preview(showBackground = true)
@Suppress("FunctionNaming")
@Composable
private fun FormDropdownMenuPreview() {
    LegacyBrivivioTheme {
    }
}
