/*
 * Declares badge color tokens split into background, border and text roles, each exposing named
 * Color values for an implementation to fill.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface BadgeColor {
    val background: BadgeBackgroundRole
    val border: BadgeBorderRole
    val text: BadgeTextRole

    interface BadgeBackgroundRole {
        val alternativeLight: Color
        val attentionLight: Color
        val brandLight: Color
        val criticalLight: Color
        val disabledLight: Color
        val infoLight: Color
        val neutralLight: Color
        val positiveLight: Color
    }

    interface BadgeBorderRole {
        val alternativeLight: Color
        val attentionLight: Color
        val brandLight: Color
        val criticalLight: Color
        val disabledLight: Color
        val infoLight: Color
        val neutralLight: Color
        val positiveLight: Color
    }

    /**
     * Only three names exist here. A tone such as criticalLight therefore has background and
     * border colors but no text color of its own, and alternativeHeavy appears in no other role.
     */
    interface BadgeTextRole {
        val alternativeHeavy: Color
        val alternativeLight: Color
        val brandLight: Color
    }
}
