/*
 * Draws a Material 3 floating action button whose colours, click handling and interaction source
 * all follow the disabled flag. The public composable picks an interaction source, collects its
 * hover state and passes that state to getContainerColor, so the container colour updates as the
 * pointer enters or leaves. getContentColor picks one colour that serves as both the button's
 * content colour and the icon tint. The icon wrapper is matched by kind, and each drawable kind
 * becomes an extra-large padded icon.
 */
package com.brivivio.zalratra.designsystem.components.buttons.fab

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.components.buttons.utils.NoRippleInteractionSource
import com.brivivio.zalratra.designsystem.components.buttons.utils.rememberThrottledBlock
import com.brivivio.zalratra.designsystem.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.theme.borders
import com.brivivio.zalratra.designsystem.theme.colors
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * PctyFloatingActionButton is an enhanced version of the FloatingActionButton Composable, tailored to fit specific design requirements and
 * improve user experience. It includes support for custom icons and prevents rapid consecutive interactions to avoid accidental multiple
 * clicks.
 *
 * # Behavior
 * On hover, the container color changes to indicate interactivity.
 *
 * # Accessibility
 * In cases when PctyFloatingActionButton is not labelled by a separate text, [contentDescription] should be used to support accessibility.
 *
 */
@Composable
public fun PctyFloatingActionButton(
    icon: PctyButtonIcon,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    contentDescription: String? = null
) {
    // The source is remembered with no key, so the disabled-or-not choice is made on the first
    // composition and kept across recompositions.
    val interactionSource = remember { if (disabled) NoRippleInteractionSource() else MutableInteractionSource() }
    // Only hover is collected here; pressed or focused states do not change the container colour.
    val isHovered by interactionSource.collectIsHoveredAsState()
    // The same value feeds the button's contentColor and each icon's tint, so the two never
    // disagree.
    val contentColor = getContentColor(disabled = disabled)

    // The click lambda goes through rememberThrottledBlock, with the negated disabled flag as its
    // second argument.
    FloatingActionButton(
        onClick = rememberThrottledBlock(onClick, !disabled),
        modifier = if (contentDescription.isNotNull()) {
            // The non-null assertion relies on the isNotNull check just above; without a
            // description the caller's modifier is passed through unchanged.
            modifier.semantics { this.contentDescription = contentDescription!! }
        } else {
            modifier
        },
        shape = RoundedCornerShape(borders.radius.md),
        containerColor = getContainerColor(
            disabled = disabled,
            hovered = isHovered
        ),
        contentColor = contentColor,
        interactionSource = interactionSource
    ) {
        // PctyButtonIcon.None renders no content at all, which leaves an empty button shell.
        when (icon) {
            is PctyButtonIcon.PainterResource -> PctyIcon(
                painter = icon.value,
                size = PctyIconSize.Xl,
                modifier = Modifier.padding(spacing.space_xl),
                tint = contentColor
            )

            is PctyButtonIcon.ImageVectorResource -> PctyIcon(
                imageVector = icon.value,
                size = PctyIconSize.Xl,
                modifier = Modifier.padding(spacing.space_xl),
                tint = contentColor
            )

            is PctyButtonIcon.None -> {}
        }
    }
}

@Composable
private fun getContentColor(disabled: Boolean): Color {
    // Disabled buttons use the secondary content colour; enabled ones use inverse text to stand
    // out on the brand container.
    return if (disabled) colors.content.secondary else colors.text.inverse
}

@Composable
private fun getContainerColor(disabled: Boolean, hovered: Boolean): Color = when {
    disabled -> colors.background.neutralPrimary.default

    hovered -> colors.background.brandPrimary.hover

    else -> colors.background.brandPrimary.default
}

/**
 * Shows an enabled and a disabled button side by side so both colour sets can be compared.
 */
@Preview
@Composable
private fun PctyFloatingActionButtonPreview() {
    Row(horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs)) {
        PctyFloatingActionButton(
            icon = PctyButtonIcon.PainterResource(painterResource(R.drawable.ic_plus)),
            onClick = { },
            modifier = Modifier.padding(spacing.space_xl)
        )

        PctyFloatingActionButton(
            icon = PctyButtonIcon.PainterResource(painterResource(R.drawable.ic_plus)),
            onClick = { },
            modifier = Modifier.padding(spacing.space_xl),
            disabled = true
        )
    }
}
