/*
 * Declares avatar color tokens as three read-only roles, each a nested interface of Color
 * properties. Every implementation must supply all three roles and each slot within them.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface AvatarColor {
    val background: AvatarBackgroundRole
    val content: AvatarContentRole
    val text: AvatarTextRole

    /**
     * The background, content and text roles declare the same thirteen slot names, t01 through
     * t13, so a chosen slot name resolves in each of the three roles.
     */
    interface AvatarBackgroundRole {
        val t01: Color
        val t02: Color
        val t03: Color
        val t04: Color
        val t05: Color
        val t06: Color
        val t07: Color
        val t08: Color
        val t09: Color
        val t10: Color
        val t11: Color
        val t12: Color
        val t13: Color
    }

    interface AvatarContentRole {
        val t01: Color
        val t02: Color
        val t03: Color
        val t04: Color
        val t05: Color
        val t06: Color
        val t07: Color
        val t08: Color
        val t09: Color
        val t10: Color
        val t11: Color
        val t12: Color
        val t13: Color
    }

    interface AvatarTextRole {
        val t01: Color
        val t02: Color
        val t03: Color
        val t04: Color
        val t05: Color
        val t06: Color
        val t07: Color
        val t08: Color
        val t09: Color
        val t10: Color
        val t11: Color
        val t12: Color
        val t13: Color
    }
}
