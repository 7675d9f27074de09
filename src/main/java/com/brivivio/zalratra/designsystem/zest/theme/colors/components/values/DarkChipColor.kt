/*
 * Implements ChipColor with nested role classes, each created once when its parent is constructed.
 * Background and border expose only a selected sub-role, so callers reach those colors three
 * levels deep, as background.selected.primary or border.selected.primary.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.*
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ChipColor

class DarkChipColor : ChipColor {
    override val background: ChipColor.ChipBackgroundRole = DarkChipBackgroundRole()
    class DarkChipBackgroundRole : ChipColor.ChipBackgroundRole {
        override val selected: ChipColor.ChipBackgroundRole.ChipBackgroundSelectedRole = DarkChipBackgroundSelectedRole()
        class DarkChipBackgroundSelectedRole : ChipColor.ChipBackgroundRole.ChipBackgroundSelectedRole {
            override val primary = graphite4
            // Hover sits one palette step above the selected primary, going from graphite4 to
            // graphite5.
            override val primaryHover = graphite5
        }


    }


    override val border: ChipColor.ChipBorderRole = DarkChipBorderRole()
    class DarkChipBorderRole : ChipColor.ChipBorderRole {
        override val selected: ChipColor.ChipBorderRole.ChipBorderSelectedRole = DarkChipBorderSelectedRole()
        class DarkChipBorderSelectedRole : ChipColor.ChipBorderRole.ChipBorderSelectedRole {
            override val primary = graphite12
        }


    }


    override val icon: ChipColor.ChipIconRole = DarkChipIconRole()
    class DarkChipIconRole : ChipColor.ChipIconRole {
        // Both icon slots use graphite12, the same token as the selected border, so all three
        // change together.
        override val primary = graphite12
        override val secondary = graphite12
    }


}
