/*
 * Renders one quick action for a timecard entry as a small tertiary button, taking its label and
 * icon from the action's buttonText and buttonIconResource extensions, with previews of an enabled
 * Approve and a disabled Deny action in light and dark themes.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.buttonIconResource
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.buttonText

/**
 * enabled defaults to true, so callers pass it only to block the action.
 */
@Composable
internal fun QuickAction(
    action: EntryQuickAction,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The button takes isDisabled rather than an enabled flag, so enabled is negated here; the
    // label is resolved to a string during composition through asString().
    PctyButton(
        text = action.buttonText.asString(),
        onClick = onClick,
        type = PctyButtonType.Common.Tertiary,
        size = PctyButtonSize.Small,
        icon = PctyButtonIcon.Legacy(painterResource(id = action.buttonIconResource)),
        isDisabled = !enabled,
        modifier = modifier,
    )
}

/**
 * Wrapped in LegacyBrivivioTheme so the button picks up that theme's colors in the preview.
 */
@PreviewLightDark
@Composable
private fun EnabledApprovePreview() {
    LegacyBrivivioTheme {
        QuickAction(
            action = EntryQuickAction.ResolveAction.Approve,
            onClick = {},
        )
    }
}

/**
 * Shows the disabled styling that enabled = false produces.
 */
@PreviewLightDark
@Composable
private fun DisabledDenyPreview() {
    LegacyBrivivioTheme {
        QuickAction(
            action = EntryQuickAction.ResolveAction.Deny,
            onClick = {},
            enabled = false,
        )
    }
}
