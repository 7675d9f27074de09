/*
 * Supplies the light-theme background colors for a selected pagination item through
 * background.selected on LightPaginationColor. Each nested role is created once, when its parent
 * is constructed.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.PaginationColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark7

class LightPaginationColor : PaginationColor {
    override val background: PaginationColor.PaginationBackgroundRole = LightPaginationBackgroundRole()

    class LightPaginationBackgroundRole : PaginationColor.PaginationBackgroundRole {
        override val selected: PaginationColor.PaginationBackgroundRole.PaginationBackgroundSelectedRole =
            LightPaginationBackgroundSelectedRole()

        // These three states match the date picker's selected-day primary colors: graphiteDark4 at
        // rest, graphiteDark6 on hover and graphiteDark7 while active.
        class LightPaginationBackgroundSelectedRole : PaginationColor.PaginationBackgroundRole.PaginationBackgroundSelectedRole {
            override val primary: Color = graphiteDark4

            override val primaryActive: Color = graphiteDark7

            override val primaryHover: Color = graphiteDark6
        }
    }
}
