/*
 * Declares toast colors: one border color and, for the positive status only, secondary background
 * colors for the active and hover states.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface ToastColor {
    val background: ToastBackgroundRole
    val border: ToastBorderRole

    interface ToastBackgroundRole {
        val positive: ToastBackgroundPositiveRole
        interface ToastBackgroundPositiveRole {
            val secondaryActive: Color
            val secondaryHover: Color
        }
    }

    interface ToastBorderRole {
        val primary: Color
    }
}
