package com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyBaseButtonLayout
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.getPctyButtonContentPadding
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Close button with [ZestIcon.Xmark] which [PctyButtonSize] is [PctyButtonSize.Default] ,  [PctyButtonShape] is
 * [PctyButtonShape.Circle], with a transparent container, and [color] is [colors.text.primary] by default.
 *
 * @param onClick callback being invoked when the button is clicked.
 * @param modifier the [Modifier] to be applied to this button.
 * @param size size provides the size and paddings for the button, which also depend on [PctyButtonShape].
 * @param color is a color of an icon
 */
@Composable
fun PctyCloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: PctyButtonSize = PctyButtonSize.Default,
    color : Color = colors.text.primary
) {
    // Calls the base layout directly with its own colors: a transparent container and the icon
    // tinted with color. The interaction source is remembered so it survives recomposition. The
    // padding is computed from the same size and Circle shape, so change them together or the icon
    // will sit off-centre.
    PctyBaseButtonLayout(
        text = null,
        buttonColors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = color,
        ),
        interactionSource = remember { MutableInteractionSource() },
        shape = PctyButtonShape.Circle,
        size = size,
        contentPadding = getPctyButtonContentPadding(size = size, shape = PctyButtonShape.Circle),
        isLoading = false,
        isDisabled = false,
        onClick = onClick,
        icon = PctyButtonIcon.Zest(ZestIcon.Xmark),
        width = PctyButtonWidth.Hug,
        border = null,
        contentDescription = stringResource(R.string.close_button_content_description),
        modifier = modifier,
    )
}

/**
 * Shows the default primary tint, the same value as the parameter's default.
 */
@Composable
fun PctyCloseButtonPrimaryPreview() {
    PctyCloseButton(
        onClick = { },
        color = colors.text.primary,
    )
}

/**
 * Shows a non-default tint, for checking the icon against a contrasting background.
 */
@Composable
fun PctyCloseButtonInversePreview() {
    PctyCloseButton(
        onClick = { },
        color = colors.content.inverse,
    )
}
