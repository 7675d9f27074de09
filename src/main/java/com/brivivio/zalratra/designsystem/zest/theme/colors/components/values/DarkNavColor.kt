/*
 * Supplies the background of a selected navigation item in its resting, hover and active states.
 * It implements NavColor through two nested role levels, and every value is a fixed palette entry
 * set at construction.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.NavColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5

class DarkNavColor: NavColor {
    override val background: NavColor.NavBackgroundRole = DarkNavBackgroundRole()

    class DarkNavBackgroundRole: NavColor.NavBackgroundRole {
        override val selected: NavColor.NavBackgroundRole.NavBackgroundSelectedRole = DarkNavBackgroundSelectedRole()

        // The states climb from graphite3 at rest to graphite4 on hover to graphite5 when active.
        class DarkNavBackgroundSelectedRole: NavColor.NavBackgroundRole.NavBackgroundSelectedRole {
            override val primary: Color = graphite3
            override val primaryActive: Color = graphite5
            override val primaryHover: Color = graphite4
        }
    }
}
