/*
 * Renders EntryOptionsMenu for the PunchMenu model in two previews that differ only in the enabled
 * flag, and @PreviewLightDark draws each one in both light and dark themes. Both previews pass the
 * same blue enabledColor and light disabledColor. Every callback is an empty lambda, so clicking
 * the button, dismissing the menu or picking an option changes nothing, and any visual difference
 * between the two renders comes from enabled alone.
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
import com.brivivio.zalratra.designsystem.legacy.color.legacyCheckBoxBlue
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextActionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextMenuOption

/**
 * Shows PunchMenu as it looks when enabled, in both light and dark themes.
 */
@PreviewLightDark
@Composable
private fun EntryOptionsMenuPreview() {
    // The menu is wrapped in LegacyBrivivioTheme so it draws under the same legacy design system
    // that the passed colors come from.
    LegacyBrivivioTheme {
        // With enabled = true, enabledColor is the color expected on the action button's icon.
        EntryOptionsMenu(
            menu = ContextActionUiModel.Menu.PunchMenu,
            enabled = true,
            enabledColor = legacyCheckBoxBlue,
            disabledColor = legacyTextLight,
            onActionButtonClick = {},
            onDismissRequest = {},
            onOptionClick = {},
        )
    }
}

/**
 * Same menu with enabled = false, to check that disabledColor is applied to the icon.
 */
@PreviewLightDark
@Composable
private fun EntryOptionsMenuDisabledPreview() {
    LegacyBrivivioTheme {
        // Arguments match the enabled preview except for enabled, so the two renders can be
        // compared side by side.
        EntryOptionsMenu(
            menu = ContextActionUiModel.Menu.PunchMenu,
            enabled = false,
            enabledColor = legacyCheckBoxBlue,
            disabledColor = legacyTextLight,
            onActionButtonClick = {},
            onDismissRequest = {},
            onOptionClick = {},
        )
    }
}
