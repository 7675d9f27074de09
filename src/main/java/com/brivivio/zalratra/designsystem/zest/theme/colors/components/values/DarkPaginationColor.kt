/*
 * Supplies the background of the selected page indicator in resting, hover and active states. It
 * implements PaginationColor through nested role classes that are built once at construction.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.PaginationColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark7

class DarkPaginationColor: PaginationColor {
    override val background: PaginationColor.PaginationBackgroundRole = DarkPaginationBackgroundRole()

    class DarkPaginationBackgroundRole: PaginationColor.PaginationBackgroundRole {
        override val selected: PaginationColor.PaginationBackgroundRole.PaginationBackgroundSelectedRole = DarkPaginationBackgroundSelectedRole()

        // These are the same graphiteDark4, graphiteDark7 and graphiteDark6 as the selected date
        // background in DarkInputColor. The two are separate assignments, so keeping them matched
        // means editing both.
        class DarkPaginationBackgroundSelectedRole: PaginationColor.PaginationBackgroundRole.PaginationBackgroundSelectedRole {
            override val primary: Color = graphiteDark4
            override val primaryActive: Color = graphiteDark7
            override val primaryHover: Color = graphiteDark6
        }
    }
}
