/*
 * Wraps a setting toggle row in a fade-in and fade-out visibility animation, and previews it in
 * the legacy theme. PctyAnimatedSettingToggle passes its checked, label, description and callback
 * unchanged to PctySettingToggle. The caller therefore owns the checked state and must update it
 * from onCheckChange. Only visibility is handled here.
 */
package com.brivivio.zalratra.corepresentation.components.toggle

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * A complete setting box with a toggle action and animations.
 *
 * @param visible box visibility and animation trigger.
 * @param checked state of the toggle.
 * @param onCheckChange toggle action.
 * @param label box label.
 * @param description box description.
 */
@Composable
fun PctyAnimatedSettingToggle(
    visible: Boolean,
    checked: Boolean,
    label: String,
    description: String?,
    onCheckChange: (Boolean) -> Unit,
) {
    // When visible becomes false, the row fades out before it leaves composition instead of
    // vanishing at once.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The callback is handed over under the name onCheckedChange, and a null description is
        // passed through as null.
        PctySettingToggle(
            checked = checked,
            label = label,
            onCheckedChange = onCheckChange,
            description = description,
        )
    }
}

@PreviewLightDark
@Composable
private fun PctyAnimatedSettingTogglePreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shows one checked and one unchecked row, both visible, with the trailing lambda as a
            // no-op callback.
            PctyAnimatedSettingToggle(
                visible = true,
                checked = true,
                label = "Label",
                description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            ) {}

            PctyAnimatedSettingToggle(
                visible = true,
                checked = false,
                label = "Label 2",
                description = "Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. ",
            ) {}
        }
    }
}
