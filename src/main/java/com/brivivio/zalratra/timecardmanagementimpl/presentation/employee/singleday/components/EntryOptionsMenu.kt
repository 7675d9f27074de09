/*
 * Draws an entry's action icon button with a dropdown of context options anchored to it. It holds
 * no state of its own: whether the menu is open comes from menu.isExpanded, so the caller must
 * update that in response to onActionButtonClick and onDismissRequest, and each picked option
 * comes back through onOptionClick.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.corepresentation.components.PctyMenuUiItemData
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextActionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextMenuOption

/**
 * Picking an option only reports it through onOptionClick; nothing here collapses the menu, so the
 * caller's state change decides whether it closes.
 */
@Composable
internal fun EntryOptionsMenu(
    menu: ContextActionUiModel.Menu,
    enabled: Boolean,
    enabledColor: Color,
    disabledColor: Color,
    onActionButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    onOptionClick: (ContextMenuOption) -> Unit,
) {
    // Putting both children in one Box makes the icon button the DropdownMenu's anchor, so the
    // menu opens at the icon's position.
    Box(
        contentAlignment = Alignment.Center,
    ) {
        // The icon is tinted by hand from the two passed colors, and when enabled is false the
        // button also ignores clicks.
        IconButton(
            enabled = enabled,
            onClick = onActionButtonClick,
            content = {
                Icon(
                    painter = painterResource(menu.icon),
                    contentDescription = null,
                    tint = if (enabled) enabledColor else disabledColor,
                )
            },
        )
        // Each option becomes one menu item in list order; destructive options are drawn in the
        // error red, all others in the dark text color.
        DropdownMenu(
            expanded = menu.isExpanded,
            onDismissRequest = onDismissRequest,
            content = {
                menu.options.forEach { option ->
                    PctyMenuItem(
                        data = PctyMenuUiItemData(
                            text = UiText.StringResource(option.stringResource),
                            onClick = { onOptionClick(option) },
                            color = if (option.isDestructive) legacyErrorRed else legacyTextDark,
                        ),
                    )
                }
            },
        )
    }
}
