/*
 * Declares featured icon color tokens as a background role and an icon role. Both use the same
 * eight slot names, t01 through t08, so a slot name resolves in both roles.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface FeaturedIconColor {
    val background: FeaturedIconBackgroundRole
    val icon: FeaturedIconIconRole

    interface FeaturedIconBackgroundRole {
        val t01: Color
        val t02: Color
        val t03: Color
        val t04: Color
        val t05: Color
        val t06: Color
        val t07: Color
        val t08: Color
    }

    interface FeaturedIconIconRole {
        val t01: Color
        val t02: Color
        val t03: Color
        val t04: Color
        val t05: Color
        val t06: Color
        val t07: Color
        val t08: Color
    }
}
