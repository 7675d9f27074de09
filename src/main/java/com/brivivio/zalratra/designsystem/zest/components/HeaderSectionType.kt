/*
 * Lists header section styles as a sealed hierarchy: the fixed variants carry no colors of their
 * own, and drawMesh stays false unless a subtype overrides it.
 */
package com.brivivio.zalratra.designsystem.zest.components

import androidx.compose.ui.graphics.Color

sealed class HeaderSectionType {
    open val drawMesh: Boolean = false

    data object Teal : HeaderSectionType()
    data object Orange : HeaderSectionType()
    data object Iris : HeaderSectionType()
    /**
     * Custom carries its own three colors and draws the mesh only when drawMesh is passed as true.
     */
    data class Custom(
        val backgroundColor: Color,
        val textColor: Color,
        val contentBackgroundColor: Color,
        override val drawMesh: Boolean = false
    ) : HeaderSectionType()

    data object IrisPattern : HeaderSectionType() {
        override val drawMesh = true
    }

    data object Grey : HeaderSectionType()
}
