package com.brivivio.zalratra.designsystem.zest.components.inputs.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Validation states for the [PctyTextInput]. Used to determine the color of element and any
 * validation messages.
 *
 * @property textColor - text color for the state of validation
 * @property icon - icon for the state of validation
 * @property iconColor - icon color for the state of validation
 */
enum class PctyTextInputValidation {
    Valid, Invalid, None;

    /**
     * The color getters read the theme, so they can only be called from composition.
     */
    val textColor: Color
        @Composable
        get() = when (this) {
            Valid -> colors.text.positive.secondary
            Invalid -> colors.text.critical.secondary
            None -> colors.text.secondary
        }

    @Composable
    fun getBorderColor(isBrand: Boolean) = when (this) {
        Valid -> colors.border.positive
        Invalid -> colors.border.critical
        // Only None depends on isBrand; Valid and Invalid keep their colors whether or not the
        // input is branded.
        None -> if (isBrand) colors.border.brand else colors.border.interactiveStrong
    }

    val iconColor: Color
        @Composable
        get() = when (this) {
            Valid -> colors.content.positive.primary
            Invalid -> colors.content.critical.primary
            None -> colors.content.tertiary
        }

    /**
     * Theme independent, so it can be read outside composition. None shares the Valid checkmark,
     * and only iconColor tells the two apart.
     */
    val icon: PctyButtonIcon
        get() = when (this) {
            Valid, None -> PctyButtonIcon.Zest(ZestIcon.CheckmarkCircleFill)
            Invalid -> PctyButtonIcon.Zest(ZestIcon.ExclamationDiamondFill)
        }
}
