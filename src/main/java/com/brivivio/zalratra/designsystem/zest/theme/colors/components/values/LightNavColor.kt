/*
 * Gives the light-theme background colors for a selected navigation item, reached through
 * background.selected on a LightNavColor instance.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.NavColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5

class LightNavColor : NavColor {
    override val background: NavColor.NavBackgroundRole = LightNavBackgroundRole()

    class LightNavBackgroundRole : NavColor.NavBackgroundRole {
        override val selected: NavColor.NavBackgroundRole.NavBackgroundSelectedRole = LightNavBackgroundSelectedRole()

        // The selected item moves up the graphite scale by state: graphite3 at rest, graphite4 on
        // hover and graphite5 while active, so the three states stay distinct.
        class LightNavBackgroundSelectedRole : NavColor.NavBackgroundRole.NavBackgroundSelectedRole {
            override val primary: Color = graphite3

            override val primaryActive: Color = graphite5

            override val primaryHover: Color = graphite4
        }
    }
}
