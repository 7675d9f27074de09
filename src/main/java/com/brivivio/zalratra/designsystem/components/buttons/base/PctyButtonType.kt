/*
 * Maps button variants in two families, Common and Destructive, to theme colors and an optional
 * border for the current interaction state. A caller passes whether the button is pressed or
 * hovered. getButtonColors then asks the private getContainerColor for the enabled background and
 * pairs it with a content color and disabled colors. Only Common also offers
 * getButtonBorderStroke. Every function is @Composable because it reads the theme's colors and
 * borders, so it can only be called during composition.
 */
package com.brivivio.zalratra.designsystem.components.buttons.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.theme.borders
import com.brivivio.zalratra.designsystem.theme.colors

/**
 * The interface declares no members, so a caller holding a PctyButtonType must narrow it to Common
 * or Destructive before it can reach the color functions.
 */
sealed interface PctyButtonType {
    enum class Common : PctyButtonType {
        Default,
        Primary,
        Tertiary,
        Subdued;

        /**
         * The enabled container color always comes from getContainerColor. Primary is the only
         * Common variant with inverse content text. The disabled container is the theme's disabled
         * background for every variant except Tertiary, which stays transparent when disabled.
         */
        @Composable
        internal fun getButtonColors(pressed: Boolean, hovered: Boolean): ButtonColors {
            return when(this) {
                Default -> {
                    ButtonColors(
                        containerColor = getContainerColor(pressed, hovered),
                        contentColor = colors.text.primary,
                        disabledContainerColor = colors.background.disabled,
                        disabledContentColor = colors.text.disabled
                    )
                }

                Primary -> {
                    ButtonColors(
                        containerColor = getContainerColor(pressed, hovered),
                        contentColor = colors.text.inverse,
                        disabledContainerColor = colors.background.disabled,
                        disabledContentColor = colors.text.disabled
                    )
                }

                Tertiary -> {
                    ButtonColors(
                        containerColor = getContainerColor(pressed, hovered),
                        contentColor = colors.text.primary,
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = colors.text.disabled
                    )
                }

                Subdued -> {
                    ButtonColors(
                        containerColor = getContainerColor(pressed, hovered),
                        contentColor = colors.text.primary,
                        disabledContainerColor = colors.background.disabled,
                        disabledContentColor = colors.text.disabled
                    )
                }
            }
        }

        /**
         * Pressed is checked before hovered, so when both are true the active color wins. For
         * example, Default with pressed=false and hovered=true gives primary.hover, and Default
         * with both false gives transparent.
         */
        @Composable
        private fun getContainerColor(pressed: Boolean, hovered: Boolean): Color {
            return when(this) {
                Default -> {
                    when {
                        pressed -> {
                            colors.background.primary.active
                        }
                        hovered -> {
                            colors.background.primary.hover
                        }
                        else -> {
                            Color.Transparent
                        }
                    }
                }

                // Primary is the only Common variant whose resting background is a filled brand
                // color rather than transparent or quaternary.
                Primary -> {
                    when {
                        pressed -> {
                            colors.background.brandPrimary.active
                        }
                        hovered -> {
                            colors.background.brandPrimary.hover
                        }
                        else -> {
                            colors.background.brandPrimary.default
                        }
                    }
                }

                // Tertiary has no pressed branch. A press while the pointer is not hovering falls
                // through to transparent, and a press while hovering shows the hover color.
                Tertiary -> {
                    when {
                        hovered -> {
                            colors.background.primary.hover
                        }
                        else -> {
                            Color.Transparent
                        }
                    }
                }

                Subdued -> {
                    when {
                        pressed -> {
                            colors.background.quaternary.active
                        }
                        hovered -> {
                            colors.background.quaternary.hover
                        }
                        else -> {
                            colors.background.quaternary.default
                        }
                    }
                }
            }
        }

        /**
         * Only Default ever returns a stroke, and only while not pressed; null means no border.
         * For example, Default with pressed=true gives null, and Default with pressed=false gives
         * a brand-colored stroke of the default weight.
         */
        @Composable
        internal fun getButtonBorderStroke(pressed: Boolean): BorderStroke? {
            return when(this) {
                Default -> {
                    if (!pressed) {
                        BorderStroke(
                            width = borders.weight.default,
                            color = colors.border.brand
                        )
                    } else null
                }

                Primary, Tertiary, Subdued -> null
            }
        }
    }

    /**
     * Unlike Common, this family has no border function, so its buttons get colors only.
     */
    enum class Destructive : PctyButtonType {
        Primary,
        Secondary,
        Tertiary;

        /**
         * All three destructive variants share the same disabled colors. Only Primary uses inverse
         * text; Secondary and Tertiary both use criticalSecondary text.
         */
        @Composable
        internal fun getButtonColors(pressed: Boolean, hovered: Boolean): ButtonColors {
            return when(this) {
                Primary -> {
                    ButtonColors(
                        containerColor = getContainerColor(pressed, hovered),
                        contentColor = colors.text.inverse,
                        disabledContainerColor = colors.background.disabled,
                        disabledContentColor = colors.text.disabled
                    )
                }

                Secondary -> {
                    ButtonColors(
                        containerColor = getContainerColor(pressed, hovered),
                        contentColor = colors.text.criticalSecondary,
                        disabledContainerColor = colors.background.disabled,
                        disabledContentColor = colors.text.disabled
                    )
                }

                Tertiary -> {
                    ButtonColors(
                        containerColor = getContainerColor(pressed, hovered),
                        contentColor = colors.text.criticalSecondary,
                        disabledContainerColor = colors.background.disabled,
                        disabledContentColor = colors.text.disabled
                    )
                }
            }
        }

        /**
         * This follows the same pressed-before-hovered priority as Common.getContainerColor.
         */
        @Composable
        private fun getContainerColor(pressed: Boolean, hovered: Boolean): Color {
            return when(this) {
                Primary -> {
                    when {
                        pressed -> {
                            colors.background.criticalPrimary.active
                        }
                        hovered -> {
                            colors.background.criticalPrimary.hover
                        }
                        else -> {
                            colors.background.criticalPrimary.default
                        }
                    }
                }

                // Secondary uses the same quaternary backgrounds as Common.Subdued, so the two
                // differ only in content color.
                Secondary -> {
                    when {
                        pressed -> {
                            colors.background.quaternary.active
                        }
                        hovered -> {
                            colors.background.quaternary.hover
                        }
                        else -> {
                            colors.background.quaternary.default
                        }
                    }
                }

                // As with Common.Tertiary, there is no pressed state, so the button is transparent
                // unless hovered.
                Tertiary -> {
                    when {
                        hovered -> {
                            colors.background.primary.hover
                        }
                        else -> {
                            Color.Transparent
                        }
                    }
                }
            }
        }
    }
}
