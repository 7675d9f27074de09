/*
 * Draws the common chip body: a pill-shaped, bordered, selectable row. Its label can have a
 * leading checkmark and a trailing chevron, chosen from PctyChipType. Callers supply the border,
 * background, selection state and interaction source, so variants differ only in those inputs. The
 * row's modifier chain fixes the shape, click handling and spacing. A content-color provider sets
 * the color for everything inside.
 */
package com.brivivio.zalratra.designsystem.zest.components.chip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape

@Composable
internal fun PctyChipBaseLayout(
    text: String,
    borderStroke: BorderStroke,
    backgroundColor: Color,
    type: PctyChipType,
    selected: Boolean,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Order matters here. The border is drawn before clipping, and the background and ripple are
    // clipped to the pill. Padding comes last, so the whole padded area responds to touch.
    Row(
        modifier = modifier
            .border(border = borderStroke, shape = PctyShape.Pill.value)
            .clip(PctyShape.Pill.value)
            .background(backgroundColor)
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = true,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(
                vertical = spacing.space_md,
                horizontal = spacing.space_lg,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Material3 Text falls back to LocalContentColor when its style sets no color, so the
        // label takes the primary text color.
        CompositionLocalProvider(
            LocalContentColor provides colors.text.primary,
        ) {
            // The checkmark depends on the Toggle's own selected flag, not on the selected
            // parameter passed to selectable, so the two are read independently.
            if (type is PctyChipType.Toggle && type.selected) {
                PctyIcon(icon = PctyButtonIcon.Zest(ZestIcon.Checkmark), size = PctyIconSize.Sm, contentDescription = null)
            }

            Text(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xs),
                text = text,
                style = typography.label.smallStrong,
            )

            // Filter is a data object, so equality identifies it, and Toggle chips get no chevron.
            if (type == PctyChipType.Filter) {
                PctyIcon(icon = PctyButtonIcon.Zest(ZestIcon.ChevronDown), size = PctyIconSize.Sm, contentDescription = null)
            }
        }
    }
}
