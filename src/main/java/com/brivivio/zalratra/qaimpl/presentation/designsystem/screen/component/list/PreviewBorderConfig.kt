/*
 * Describes an optional border for preview list items and maps its enum choices onto a
 * PctyListItemBorder. The width comes from the theme's border weights, and the shape is a Compose
 * shape. Returning null when showBorder is false lets ListItemTrailingIconConfig pass the result
 * straight through as the icon's border.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape

import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.resolved

data class PreviewBorderConfig(
    val showBorder: Boolean = false,
    val color: PctyFeaturedIconColor = PctyFeaturedIconColor.Neutral,
    val width: Weight = Weight.Default,
    val shape: Shape = Shape.Circle
) {

    /**
     * Each entry maps one-to-one to a borders.weight value in calculateBorder. Because that when
     * is exhaustive, a new entry won't compile until a matching branch is added.
     */
    enum class Weight {
        Default,
        Heavy,
        Heaviest
    }

    /**
     * Circle becomes CircleShape, and Square becomes RectangleShape with no rounded corners.
     */
    enum class Shape {
        Circle,
        Square
    }

    @Composable
    fun calculateBorder(): PctyListItemBorder? {
        // A disabled border yields null whatever the color, width and shape are set to.
        return if (showBorder) {
            PctyListItemBorder(
                stroke = BorderStroke(
                    width = when (width) {
                        Weight.Default -> borders.weight.default
                        Weight.Heavy -> borders.weight.heavy
                        Weight.Heaviest -> borders.weight.heaviest
                    },
                    color = color.resolved
                ),
                shape = when (shape) {
                    Shape.Circle -> CircleShape
                    Shape.Square -> RectangleShape
                }
            )
        } else {
            null
        }
    }
}
