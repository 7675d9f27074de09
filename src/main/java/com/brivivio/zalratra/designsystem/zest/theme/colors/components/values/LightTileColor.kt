/*
 * Supplies a single light-theme border colour, white, for tiles through one border role built when
 * LightTileColor is constructed.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TileColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TileColor.TileBorderRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

@Stable
internal class LightTileColor : TileColor {

    override val border: TileBorderRole = LightTileBorderRole()

    @Stable
    internal class LightTileBorderRole : TileBorderRole {

        override val primary = white

    }

}
