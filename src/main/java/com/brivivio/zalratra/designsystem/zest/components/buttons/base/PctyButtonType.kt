/*
 * Defines the button variants and works out the Material3 ButtonColors and optional border for
 * each one from the theme's colors and borders. Callers pass the pressed and hovered flags.
 * getButtonColors sends them to a private getContainerColor, where pressed takes priority over
 * hovered, and the other colors are fixed per variant. Every lookup is composable because it reads
 * theme values.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

sealed interface PctyButtonType {
    enum class Common : PctyButtonType {
        Default,
        Primary,
        Tertiary;

        @Composable
        internal fun getButtonColors(isPressed: Boolean, isHovered: Boolean) = when (this) {
            Default -> ButtonColors(
                containerColor = getContainerColor(isPressed, isHovered),
                contentColor = colors.text.primary,
                disabledContainerColor = colors.background.disabled,
                disabledContentColor = colors.text.disabled
            )
            Primary -> ButtonColors(
                containerColor = getContainerColor(isPressed, isHovered),
                contentColor = colors.text.inverse,
                disabledContainerColor = colors.background.disabled,
                disabledContentColor = colors.text.disabled
            )
            Tertiary -> ButtonColors(
                containerColor = getContainerColor(isPressed, isHovered),
                contentColor = colors.text.primary,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = colors.text.disabled
            )
        }
        @Composable
        internal fun getButtonBorderStroke(noBorder: Boolean) = when(this) {
            // Only Default draws a border, using the brand border color at the default weight.
            // Passing noBorder = true gives null instead, and Primary or Tertiary return null
            // whatever the flag.
            Default -> BorderStroke(borders.weight.default, colors.border.brand).takeIf { !noBorder }
            Primary, Tertiary -> null
        }
        @Composable
        private fun getContainerColor(isPressed: Boolean, isHovered: Boolean) = when (this) {
            Default -> when {
                isPressed -> colors.background.primaryActive
                isHovered -> colors.background.primaryHover
                else -> Color.Transparent
            }
            Primary -> when {
                isPressed -> colors.background.brand.primaryActive
                isHovered -> colors.background.brand.primaryHover
                else -> colors.background.brand.primary
            }
            // Tertiary ignores isPressed, so a button that is pressed but not hovered stays
            // transparent.
            Tertiary -> if (isHovered) colors.background.primaryHover else Color.Transparent
        }
    }
    /**
     * Critical-styled counterparts of the common variants, which define colors only and have no
     * border stroke function.
     */
    enum class Destructive : PctyButtonType {
        Primary,
        Secondary,
        Tertiary;

        @Composable
        internal fun getButtonColors(isPressed: Boolean, isHovered: Boolean) = when (this) {
            Primary -> ButtonColors(
                containerColor = getContainerColor(isPressed, isHovered),
                contentColor = colors.text.inverse,
                disabledContainerColor = colors.background.disabled,
                disabledContentColor = colors.text.disabled
            )
            Secondary -> ButtonColors(
                containerColor = getContainerColor(isPressed, isHovered),
                contentColor = colors.text.critical.secondary,
                disabledContainerColor = colors.background.disabled,
                disabledContentColor = colors.text.disabled
            )
            Tertiary -> ButtonColors(
                containerColor = getContainerColor(isPressed, isHovered),
                contentColor = colors.text.critical.secondary,
                disabledContainerColor = colors.background.disabled,
                disabledContentColor = colors.text.disabled
            )
        }
        @Composable
        private fun getContainerColor(isPressed: Boolean, isHovered: Boolean) = when (this) {
            Primary -> when {
                isPressed -> colors.background.critical.primaryActive
                isHovered -> colors.background.critical.primaryHover
                else -> colors.background.critical.primary
            }
            Secondary -> when {
                isPressed -> colors.background.quaternaryActive
                isHovered -> colors.background.quaternaryHover
                else -> colors.background.quaternary
            }
            // Same rule as Common.Tertiary: hover tints the container, but a press alone leaves it
            // transparent.
            Tertiary -> if (isHovered) colors.background.primaryHover else Color.Transparent
        }
    }
}
