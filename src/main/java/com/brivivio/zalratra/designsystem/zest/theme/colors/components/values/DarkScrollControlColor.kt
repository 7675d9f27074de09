/*
 * Supplies the dark-theme colours for a scroll control by implementing ScrollControlColor as a
 * tree of nested role objects: the outer class holds a background role, which holds four
 * sub-roles, each giving three opacity steps. Callers reach a colour by walking the properties,
 * for example background.secondary.opacity60. Each role object is created once, when its parent is
 * constructed, and only exposes fixed vals, so there is no shared mutable state and no call order
 * to respect.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ScrollControlColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite2
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

class DarkScrollControlColor : ScrollControlColor {
    override val background: ScrollControlColor.ScrollControlBackgroundRole = DarkScrollControlBackgroundRole()

    class DarkScrollControlBackgroundRole : ScrollControlColor.ScrollControlBackgroundRole {
        override val primary: ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundPrimaryRole = DarkScrollControlBackgroundPrimaryRole()
        override val quaternary: ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundQuaternaryRole = DarkScrollControlBackgroundQuaternaryRole()
        override val secondary: ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundSecondaryRole = DarkScrollControlBackgroundSecondaryRole()
        override val tertiary: ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundTertiaryRole = DarkScrollControlBackgroundTertiaryRole()

        class DarkScrollControlBackgroundPrimaryRole : ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundPrimaryRole {
            override val opacity00 = Color(0x00000000)
            // Compose reads this literal as ARGB, so the leading 0x99 byte is the alpha: 153/255 =
            // 0.6, which matches the opacity60 name. The 0x00 alpha in opacity00 makes that colour
            // fully transparent whatever its RGB bytes are.
            override val opacity60 = Color(0x99000000)
            override val opacity100 = white
        }

        class DarkScrollControlBackgroundQuaternaryRole : ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundQuaternaryRole {
            /**
             * Each translucent pair shares the same RGB bytes and differs only in alpha. The
             * opaque step instead comes from the shared graphite palette, so changing the palette
             * does not change these two literals.
             */
            override val opacity00: Color = Color(0x002B2B2E)
            override val opacity60: Color = Color(0x992B2B2E)
            override val opacity100: Color = graphite4
        }

        class DarkScrollControlBackgroundSecondaryRole : ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundSecondaryRole {
            override val opacity00 = Color(0x00202427)
            override val opacity60 = Color(0x99202427)
            override val opacity100 = graphite3
        }

        class DarkScrollControlBackgroundTertiaryRole : ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundTertiaryRole {
            override val opacity00 = Color(0x0014181B)
            override val opacity60 = Color(0x9914181B)
            override val opacity100 = graphite2
        }
    }
}
