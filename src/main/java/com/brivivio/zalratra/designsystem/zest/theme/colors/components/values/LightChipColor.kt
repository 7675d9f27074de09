/*
 * Defines light-theme chip colours as a tree of role objects. Background and border each nest a
 * selected role, while icon holds its colours directly, so a selected chip's fill is read as
 * background.selected.primary. All values are palette tokens fixed at construction.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ChipColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5
import androidx.compose.ui.graphics.Color

class LightChipColor : ChipColor {
    override val background: ChipColor.ChipBackgroundRole = LightChipBackgroundRole()
    override val border: ChipColor.ChipBorderRole = LightChipBorderRole()
    override val icon: ChipColor.ChipIconRole = LightChipIconRole()

    class LightChipBackgroundRole : ChipColor.ChipBackgroundRole {
        // Only a selected sub-role is exposed on this background role; it has no slot for the
        // unselected state.
        override val selected: ChipColor.ChipBackgroundRole.ChipBackgroundSelectedRole =
            LightChipBackgroundSelectedRole()

        class LightChipBackgroundSelectedRole :
            ChipColor.ChipBackgroundRole.ChipBackgroundSelectedRole {
            override val primary: Color = graphite4
            override val primaryHover: Color = graphite5
        }
    }

    class LightChipBorderRole : ChipColor.ChipBorderRole {
        override val selected: ChipColor.ChipBorderRole.ChipBorderSelectedRole =
            LightChipBorderSelectedRole()

        class LightChipBorderSelectedRole : ChipColor.ChipBorderRole.ChipBorderSelectedRole {
            // The selected border uses graphite12, the same token as both icon slots, so the
            // outline and the icons follow one value.
            override val primary: Color = graphite12
        }
    }

    class LightChipIconRole : ChipColor.ChipIconRole {
        override val primary: Color = graphite12
        override val secondary: Color = graphite12
    }
}
