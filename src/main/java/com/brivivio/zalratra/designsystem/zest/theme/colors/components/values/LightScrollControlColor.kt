/*
 * Supplies the light-theme background colours for a scroll control in four roles, primary through
 * quaternary, each with a 60 percent, a full and a fully transparent shade. Constructing
 * LightScrollControlColor builds one LightScrollControlBackgroundRole, which builds one instance
 * of each nested role right away. Every property is a val fixed at construction, which keeps the
 * @Stable contract with Compose. Callers read these values through the ScrollControlColor
 * interfaces, not the concrete classes.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ScrollControlColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ScrollControlColor.ScrollControlBackgroundRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundPrimaryRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundQuaternaryRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundSecondaryRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ScrollControlColor.ScrollControlBackgroundRole.ScrollControlBackgroundTertiaryRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite2
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

@Stable
internal class LightScrollControlColor : ScrollControlColor {

    /**
     * Each LightScrollControlColor instance gets its own role tree, and no role objects are shared
     * between instances.
     */
    override val background: ScrollControlBackgroundRole = LightScrollControlBackgroundRole()

    @Stable
    internal class LightScrollControlBackgroundRole : ScrollControlBackgroundRole {

        override val primary: ScrollControlBackgroundPrimaryRole = LightScrollControlBackgroundPrimaryRole()

        override val secondary: ScrollControlBackgroundSecondaryRole = LightScrollControlBackgroundSecondaryRole()

        override val tertiary: ScrollControlBackgroundTertiaryRole = LightScrollControlBackgroundTertiaryRole()

        override val quaternary: ScrollControlBackgroundQuaternaryRole = LightScrollControlBackgroundQuaternaryRole()

        @Stable
        internal class LightScrollControlBackgroundPrimaryRole : ScrollControlBackgroundPrimaryRole {

            // Shifting 0x99 left by 24 bits puts it in the alpha byte of an ARGB value: 0x99000000
            // + 0xFFFFFF = 0x99FFFFFF, with alpha 153/255 ≈ 0.6. The Long literal is needed
            // because 0x99000000 exceeds Int.MAX_VALUE.
            override val opacity60 = Color(0x99L.shl(24) + 0xFFFFFF)

            // The full-opacity shade comes straight from the palette and is not built from this
            // role's RGB base, so editing that base does not change it.
            override val opacity100 = white

            // An alpha byte of 0 gives a fully transparent colour with the same RGB as opacity60,
            // so fading between them changes only alpha. The sum fits in an Int, so Color's Int
            // overload is used here.
            override val opacity00 = Color(0x00.shl(24) + 0xFFFFFF)

        }

        @Stable
        internal class LightScrollControlBackgroundSecondaryRole : ScrollControlBackgroundSecondaryRole {

            /**
             * Uses the same alpha-shift scheme as the primary role over a different RGB base.
             * opacity00 below must reuse that base so a fade to transparent keeps its hue.
             */
            override val opacity60 = Color(0x99L.shl(24) + 0xF5F8FA)

            override val opacity100 = graphite3

            override val opacity00 = Color(0x00.shl(24) + 0xF5F8FA)

        }

        @Stable
        internal class LightScrollControlBackgroundTertiaryRole : ScrollControlBackgroundTertiaryRole {

            /**
             * Same pattern again, and this base is repeated in opacity00, so a change here must be
             * made in both places.
             */
            override val opacity60 = Color(0x99L.shl(24) + 0xFAFCFD)

            override val opacity100 = graphite2

            override val opacity00 = Color(0x00.shl(24) + 0xFAFCFD)

        }

        @Stable
        internal class LightScrollControlBackgroundQuaternaryRole : ScrollControlBackgroundQuaternaryRole {

            /**
             * Same pattern with its own base, which opacity00 must match as well.
             */
            override val opacity60 = Color(0x99L.shl(24) + 0xE8EEF3)

            override val opacity100 = graphite4

            override val opacity00 = Color(0x00.shl(24) + 0xE8EEF3)

        }

    }

}
