/*
 * Draws a 40dp circular badge filled with the given background colour and clipped to a circle,
 * with a large icon centred inside and tinted from the category colours that the colour alias maps
 * to. When showMesh is true, a mesh pattern is added to the modifier chain after the clip. The
 * caller's modifier runs first and the fixed size and shape come after it.
 */
package com.brivivio.zalratra.homeimpl.presentation.components.calendarcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.utils.drawMesh
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape

@Composable
fun CalendarCardItemIcon(
    icon: ZestIcon,
    colorAlias: ColorAliasUiState,
    modifier: Modifier = Modifier,
    showMesh: Boolean = false,
    backgroundColor: Color = colors.background.primary,
) {
    // Only the icon tint is taken from the mapped category colours; the circle's fill comes from
    // backgroundColor.
    val categoryColors = colorAlias.toCategoryColors()
    // The background is painted with the circle shape before clip, so the clip then bounds
    // whatever later modifiers and the Box content draw.
    val circleModifier = modifier
        .size(40.dp)
        .background(color = backgroundColor, shape = PctyShape.Circle.value)
        .clip(PctyShape.Circle.value)

    // The mesh is chained after the clip, so it sits on top of the filled circle and under the
    // icon.
    val finalModifier = when {
        showMesh -> circleModifier.drawMesh(
            colors.background.done.quaternary,
            spacing.space_lg,
            borders.weight.default,
        )
        else -> circleModifier
    }

    Box(modifier = finalModifier) {
        // The icon is wrapped as PctyButtonIcon.Zest and centred through the Box scope's align.
        PctyIcon(
            icon = PctyButtonIcon.Zest(icon),
            size = PctyIconSize.Lg,
            modifier = Modifier.align(Alignment.Center),
            color = categoryColors.icon,
        )
    }
}
