package com.brivivio.zalratra.designsystem.zest.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Displays a dialog branded to the PCTY component theme.
 * @param heading The dialog heading.
 * @param description The dialog description.
 * @param primaryButtonText The text to display in the primary button.
 * @param onPrimaryButtonClick Called when the primary button is clicked.
 * @param dismissButtonText The text to display in the dismiss button.
 * @param onDismissButtonClick Called when the dismiss button is clicked.
 * @param modifier The [Modifier] to be applied to the dialog.
 */
@Composable
public fun PctyBrandedDialog(
    heading: String,
    description: String,
    primaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    dismissButtonText: String,
    onDismissButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The platform default width is turned off, so the dialog's width comes from its content
    // rather than the system dialog width.
    Dialog(
        // The dialog is closed only through its buttons.
        onDismissRequest = { },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // With the default width off, this padding keeps the surface away from the screen edges.
        // The caller's modifier comes first in the chain, and the padding is added after it.
        Surface(
            modifier = modifier.padding(spacing.space_xl),
            shape = RoundedCornerShape(borders.radius.xl),
            color = colors.background.primary,
        ) {
            // Only top padding is set here. Horizontal padding goes on each Text, so the button
            // dock is not inset by it.
            Column(
                modifier = Modifier
                    .padding(top = spacing.space_3xl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = heading,
                    modifier = Modifier.padding(horizontal = spacing.space_xl),
                    style = typography.heading.small,
                )
                // The two paddings add up: space_xl on the sides plus space_md above, below the
                // heading.
                Text(
                    text = description,
                    modifier = Modifier
                        .padding(horizontal = spacing.space_xl)
                        .padding(top = spacing.space_md),
                    style = typography.body.base,
                )
                // The primary button is placed before the dismiss button, and both fill the
                // available width.
                PctyButtonDock {
                    PctyButton(
                        text = primaryButtonText,
                        type = PctyButtonType.Common.Primary,
                        onClick = onPrimaryButtonClick,
                        width = PctyButtonWidth.Fill,
                    )
                    PctyButton(
                        text = dismissButtonText,
                        type = PctyButtonType.Common.Tertiary,
                        onClick = onDismissButtonClick,
                        width = PctyButtonWidth.Fill,
                    )
                }
            }
        }
    }
}

/**
 * Renders in both light and dark themes; the button callbacks do nothing.
 */
@PreviewLightDark
@Composable
public fun PctyBrandedDialogPreview() {
    PctyBrandedDialog(
        heading = "Heading",
        description = "Description...",
        primaryButtonText = "Primary action",
        onPrimaryButtonClick = { },
        dismissButtonText = "Cancel",
        onDismissButtonClick = { },
    )
}
