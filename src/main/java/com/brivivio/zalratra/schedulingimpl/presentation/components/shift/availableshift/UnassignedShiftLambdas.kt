/*
 * Holds one prebuilt composable lambda that draws a neutral user icon inside a bordered, filled
 * circle, ready to pass wherever a composable slot is expected. Because it is a property of an
 * object, every caller gets the same lambda instance.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift.availableshift

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * In unassignedUserIcon the modifier order matters. The border and background are drawn at the
 * full bounds, and padding comes last so the icon sits space_xs inside the circle. Putting padding
 * first would draw the circle tight around the icon.
 */
internal object UnassignedShiftLambdas {
    // User icon inside a bordered, filled circle.
    val unassignedUserIcon: @Composable () -> Unit = {
        PctyIcon(
            icon = PctyButtonIcon.Zest(ZestIcon.User),
            size = PctyIconSize.Sm,
            modifier = Modifier
                .shimmerable()
                .border(borders.weight.default, colors.border.neutral, CircleShape)
                .background(colors.background.quaternary, CircleShape)
                .padding(spacing.space_xs),
            color = colors.content.neutral.secondary,
        )
    }
}
