/*
 * Supplies the dark-theme tile colours as a TileColor whose only role is a border, with white as
 * its primary colour.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TileColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

class DarkTileColor: TileColor {

    override val border: TileColor.TileBorderRole = DarkTileBorderRole()

    class DarkTileBorderRole : TileColor.TileBorderRole {
        override val primary: Color = white
    }
}
