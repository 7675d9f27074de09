/*
 * Supplies four ImageVectors from one private builder: each property hands a name, a colour and a
 * path recipe to placeholderIcon. Lazy delegation defers each build to the first read and returns
 * that same instance afterwards.
 */
package com.brivivio.zalratra.designsystem.zest.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The welcome-page icons, as plain placeholders: each is one solid 24dp shape in its own colour (a
 * green square, a blue circle, a red triangle, an amber diamond), built once on first use.
 */
object PctyIcons {
    val planMoneyMoving: ImageVector by lazy {
        placeholderIcon("PlanMoneyMoving", Color(0xFF2E7D32)) {
            // Corners at 4 and 20 leave a 4-unit margin on every side of the 24-unit viewport.
            moveTo(4f, 4f)
            horizontalLineTo(20f)
            verticalLineTo(20f)
            horizontalLineTo(4f)
            close()
        }
    }

    val people: ImageVector by lazy {
        placeholderIcon("People", Color(0xFF1565C0)) {
            moveTo(12f, 4f)
            // Two half-circle arcs of radius 8 run from the top point (12,4) down to (12,20) and
            // back up. Together they close a circle centred at (12,12).
            arcToRelative(8f, 8f, 0f, true, true, 0f, 16f)
            arcToRelative(8f, 8f, 0f, true, true, 0f, -16f)
            close()
        }
    }

    val heartSearch: ImageVector by lazy {
        placeholderIcon("HeartSearch", Color(0xFFC62828)) {
            moveTo(12f, 4f)
            lineTo(20f, 20f)
            horizontalLineTo(4f)
            close()
        }
    }

    val clipboardDollar: ImageVector by lazy {
        placeholderIcon("ClipboardDollar", Color(0xFFF9A825)) {
            moveTo(12f, 3f)
            lineTo(21f, 12f)
            lineTo(12f, 21f)
            lineTo(3f, 12f)
            close()
        }
    }

    /**
     * The viewport and the default size are both 24, so one path unit equals 1dp at the default
     * size.
     */
    private fun placeholderIcon(
        name: String,
        color: Color,
        shape: PathBuilder.() -> Unit,
    ): ImageVector =
        ImageVector.Builder(
            name = name,
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(fill = SolidColor(color), pathBuilder = shape)
        }.build()
}
