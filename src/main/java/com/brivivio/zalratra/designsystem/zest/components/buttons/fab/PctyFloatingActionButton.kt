/*
 * Draws a themed floating action button from an icon and a click handler. The composable remembers
 * one interaction source and reads its hover state to pick the container colour. It passes the
 * click through rememberThrottledBlock, enabled only when the button is not disabled. When a
 * content description is given, it adds one through semantics. Two private helpers map the
 * disabled and hover flags to theme colours, and a preview shows an enabled and a disabled button
 * side by side.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.fab

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.NoRippleInteractionSource
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.rememberThrottledBlock
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyFloatingActionButton(
    icon: PctyButtonIcon,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    contentDescription: String? = null,
) {
    // Chosen once on first composition; later changes of disabled keep the remembered source
    val interactionSource: MutableInteractionSource = remember {
        if (disabled) {
            NoRippleInteractionSource()
        } else {
            MutableInteractionSource()
        }
    }
    // This is read as State, so a change in hover recomposes the button and switches the container
    // colour.
    val isButtonHovered by interactionSource.collectIsHoveredAsState()
    // The same colour is given to the button and to the icon, so both stay in step.
    val contentColor = getContentColor(disabled = disabled)
    // FloatingActionButton gets no enabled flag here, so a disabled button still accepts taps.
    // Blocking the click rests on passing enabled = !disabled to this helper.
    val throttledOnClick: () -> Unit = rememberThrottledBlock(
        block = onClick,
        enabled = !disabled
    )
    // The semantics are added on top of the caller's modifier without merging descendants. With a
    // null description, the caller's modifier is passed on unchanged.
    val contentDescriptionModifier = if (contentDescription != null) {
        modifier.semantics(mergeDescendants = false) {
            this.contentDescription = contentDescription
        }
    } else {
        modifier
    }

    FloatingActionButton(
        onClick = throttledOnClick,
        modifier = contentDescriptionModifier,
        shape = RoundedCornerShape(borders.radius.md),
        containerColor = getContainerColor(disabled = disabled, hovered = isButtonHovered),
        contentColor = contentColor,
        interactionSource = interactionSource
    ) {
        // The colour is passed to the icon explicitly, so it does not depend on the button's
        // content colour reaching it.
        PctyIcon(
            icon = icon,
            size = PctyIconSize.Xl,
            color = contentColor,
        )
    }
}

@Composable
private fun getContentColor(disabled: Boolean): Color = if (disabled) {
    colors.content.secondary
} else {
    colors.text.inverse
}

@Composable
private fun getContainerColor(disabled: Boolean, hovered: Boolean): Color = if (disabled) {
    colors.background.disabled
} else if (hovered) {
    colors.background.brand.primaryHover
} else {
    colors.background.brand.primary
}

@Preview
@Composable
private fun PctyFloatingActionButtonPreview() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs),
        verticalAlignment = Alignment.Top,
    ) {
        // The two buttons differ only in disabled, so the preview compares the enabled and
        // disabled colours.
        PctyFloatingActionButton(
            icon = PctyButtonIcon.Legacy(painter = painterResource(R.drawable.ic_plus)),
            onClick = { },
            modifier = Modifier.padding(spacing.space_xl),
        )
        PctyFloatingActionButton(
            icon = PctyButtonIcon.Legacy(painter = painterResource(R.drawable.ic_plus)),
            onClick = { },
            modifier = Modifier.padding(spacing.space_xl),
            disabled = true,
        )
    }
}
