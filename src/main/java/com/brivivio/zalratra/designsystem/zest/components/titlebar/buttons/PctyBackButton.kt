package com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon

/**
 * Back button with [ZestIcon.ArrowLeft] which [PctyButtonShape] is [PctyButtonShape.Circle] and  [PctyButtonType] is
 * [PctyButtonType.Common.Tertiary].
 *
 * @param onClick callback being invoked when the button is clicked.
 * @param modifier the [Modifier] to be applied to this button.
 */
@Composable
fun PctyBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Icon-only circular tertiary button. contentDescription is what accessibility services
    // announce. It is read from a string resource so it follows the app's locale.
    PctyButton(
        null,
        type = PctyButtonType.Common.Tertiary,
        onClick = onClick,
        modifier = modifier,
        shape = PctyButtonShape.Circle,
        icon = PctyButtonIcon.Zest(ZestIcon.ArrowLeft),
        contentDescription = stringResource(R.string.back_button_content_description),
    )
}

/**
 * Renders the button with a no-op click handler. Useful for checking the default look.
 */
@Composable
fun PctyBackButtonPreview() {
    PctyBackButton(
        onClick = { },
    )
}
