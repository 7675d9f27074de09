package com.brivivio.zalratra.designsystem.zest.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The welcome-page icons, as plain placeholders: each is one 24dp square, built once on first use.
 */
object PctyIcons {
    val planMoneyMoving: ImageVector by lazy { squareIcon("PlanMoneyMoving") }

    val people: ImageVector by lazy { squareIcon("People") }

    val heartSearch: ImageVector by lazy { squareIcon("HeartSearch") }

    val clipboardDollar: ImageVector by lazy { squareIcon("ClipboardDollar") }

    private fun squareIcon(name: String): ImageVector =
        ImageVector.Builder(
            name = name,
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(4f, 4f)
                horizontalLineTo(20f)
                verticalLineTo(20f)
                horizontalLineTo(4f)
                close()
            }
        }.build()
}
