/*
 * Supplies two light-theme text colours for tables, a primary and a secondary, through one text
 * role built when LightTableColor is constructed.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TableColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TableColor.TableTextRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12

@Stable
internal class LightTableColor : TableColor {

    override val text: TableTextRole = LightTableTextRole()

    @Stable
    internal class LightTableTextRole : TableTextRole {

        // Primary and secondary are adjacent palette steps, graphite12 and graphite11.
        override val primary = graphite12

        override val secondary = graphite11

    }

}
