/*
 * Builds an interactive preview screen where a user picks the size, item count, border colour and
 * space-saver flag for PctyAvatarStack and sees the result straight away. Each choice lives in a
 * saveable state variable. The dropdowns and the checkbox write into those variables, and each
 * change recomposes the stack with the new values. One debug-menu state object is shared by
 * PreviewDebugMenu and the stack's debugger modifier, so the menu controls the stack below it.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStack
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStackBorderColor
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCheckbox
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
fun PctyAvatarStackPreviewContent() {
    // rememberSaveable keeps these choices through activity recreation, such as rotation, and not
    // just through recomposition.
    var avatarSize by rememberSaveable {
        mutableStateOf(PctyAvatarSize.Default)
    }
    var avatarAmount by rememberSaveable { mutableStateOf(Items.Four) }
    var borderColor by rememberSaveable { mutableStateOf(PctyAvatarStackBorderColor.Primary) }
    var useSpaceSaverMode by rememberSaveable { mutableStateOf(true) }
    // This state is read both by PreviewDebugMenu and by Modifier.debugger further down, so both
    // must get this same instance.
    val debugMenuState = rememberPreviewDebugMenuState()

    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewPropertiesRow {
                PreviewEnumDropdown(
                    label = "Size",
                    value = avatarSize,
                    onValueChange = { avatarSize = it },
                )
                PreviewEnumDropdown(
                    label = "Items",
                    value = avatarAmount,
                    onValueChange = { avatarAmount = it },
                )
                PreviewEnumDropdown(
                    label = "Border",
                    value = borderColor,
                    onValueChange = { borderColor = it },
                )
                PreviewCheckbox(
                    label = "Space saver mode",
                    checked = useSpaceSaverMode,
                    onCheckedChange = { newValue ->
                        useSpaceSaverMode = newValue
                    },
                )
                PreviewDebugMenu(debugMenuState)
            }

            // Arguments are positional, so their order must match PctyAvatarStack's parameter
            // order. For TwoHundred, 50 copies of Data.items are flattened before take(200). That
            // gives exactly 200 only if Data.items holds at least four entries. For example, three
            // entries give 150.
            PctyAvatarStack(
                when (avatarAmount) {
                    // take(n) returns the whole list when it is shorter than n, so small sample
                    // lists never throw here.
                    Items.One -> Data.items.take(1)
                    Items.Two -> Data.items.take(2)
                    Items.Three -> Data.items.take(3)
                    Items.Four -> Data.items.take(4)
                    Items.Five -> Data.items.take(5)
                    // Repeat the sample avatars to reach 200 entries
                    Items.TwoHundred -> List(50) { Data.items }.flatten().take(200)
                },
                borderColor,
                Modifier.debugger(debugMenuState),
                avatarSize,
                useSpaceSaverMode,
            )
        }
    }
}

/**
 * Renders the screen inside LegacyBrivivioTheme for the IDE preview pane.
 */
@Preview
@Composable
private fun PctyAvatarStackPreviewContentPreview() {
    LegacyBrivivioTheme {
        PctyAvatarStackPreviewContent()
    }
}
