/*
 * Declares container color tokens: one background color and two border colors, primary and
 * secondary, each a read-only Color an implementation must supply.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface ContainerColor {
    val background: ContainerBackgroundRole
    val border: ContainerBorderRole

    interface ContainerBackgroundRole {
        val primary: Color
    }

    interface ContainerBorderRole {
        val primary: Color
        val secondary: Color
    }
}
