/*
 * Supplies dark-theme table text colours through TableColor.text: graphite12 for primary text and
 * graphite11 for secondary text. Both come from the shared graphite palette, so they change along
 * with it.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TableColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12

class DarkTableColor: TableColor {
    override val text: TableColor.TableTextRole = DarkTableTextRole()

    class DarkTableTextRole: TableColor.TableTextRole {
        override val primary: Color = graphite12
        override val secondary: Color = graphite11
    }
}
