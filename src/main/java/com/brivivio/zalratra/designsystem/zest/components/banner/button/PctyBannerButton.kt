/*
 * Renders a small, capsule-shaped banner button. Its colors depend on the enclosing scope's
 * priority and role, and on its own state. The state chooses the interaction source. That source's
 * hover flag then feeds the color lookup, which branches on priority to one of two color helpers.
 * The result goes to the shared base button layout.
 */
package com.brivivio.zalratra.designsystem.zest.components.banner.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyBaseButtonLayout
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.NoRippleInteractionSource
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyBannerButtonsScope.PctyBannerButton(
    text: String,
    state: PctyBannerButtonState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val isActive = state == PctyBannerButtonState.Active
    // An active button shows no ripple
    val interactionSource = remember(isActive) {
        if (isActive) NoRippleInteractionSource() else MutableInteractionSource()
    }
    // Reads hover from the same source handed to the layout, so hovering recomposes with new
    // colors.
    val isHovered by interactionSource.collectIsHoveredAsState()
    val bannerButtonColors = getBannerButtonColors(
        isHovered = isHovered,
        isActive = isActive,
        role = role,
        priority = priority
    )
    // Only Disabled maps to isDisabled. Loading, icon, border and content description are always
    // off, and the width hugs the text.
    PctyBaseButtonLayout(
        text = text,
        buttonColors = bannerButtonColors,
        interactionSource = interactionSource,
        shape = PctyButtonShape.Capsule,
        size = PctyButtonSize.Small,
        isDisabled = state == PctyBannerButtonState.Disabled,
        isLoading = false,
        onClick = onClick,
        icon = null,
        border = null,
        contentDescription = null,
        contentPadding = PaddingValues(
            horizontal = spacing.space_xl,
            vertical = spacing.space_md
        ),
        width = PctyButtonWidth.Hug,
        modifier = modifier
    )
}

/**
 * Because this when is an expression, it must cover every priority, so a new priority needs its
 * own branch here.
 */
@Composable
private fun getBannerButtonColors(
    isHovered: Boolean,
    isActive: Boolean,
    role: PctyBannerRole,
    priority: PctyBannerPriority
): ButtonColors = when (priority) {
    PctyBannerPriority.Low -> getLowPriorityButtonColors(role, isHovered, isActive)
    PctyBannerPriority.High -> getHighPriorityButtonColors(role, isHovered, isActive)
}
