/*
 * Supplies the dark-theme colours for a segmented control as a SegmentedControlColor split into
 * background, border and content roles. Callers reach a colour by property path, such as
 * border.selected.primary. Each role is a nested class created once per DarkSegmentedControlColor,
 * and every leaf value comes from the graphite palette, so the look follows that palette's
 * definitions.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SegmentedControlColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6

class DarkSegmentedControlColor : SegmentedControlColor {
    override val background: SegmentedControlColor.SegmentedControlBackgroundRole = DarkSegmentedControlBackgroundRole()
    override val border: SegmentedControlColor.SegmentedControlBorderRole = DarkSegmentedControlBorderRole()

    override val content: SegmentedControlColor.SegmentedControlContentRole = DarkSegmentedControlContentRole()

    class DarkSegmentedControlBackgroundRole : SegmentedControlColor.SegmentedControlBackgroundRole {
        override val selected: SegmentedControlColor.SegmentedControlBackgroundRole.SegmentedControlBackgroundSelectedRole = DarkSegmentedControlBackgroundSelectedRole()

        // Only the selected segment gets a background here. Its rest, hover and pressed states use
        // three different graphite steps: graphite3, graphite4 and graphite5.
        class DarkSegmentedControlBackgroundSelectedRole : SegmentedControlColor.SegmentedControlBackgroundRole.SegmentedControlBackgroundSelectedRole {
            override val primary: Color = graphite3
            override val primaryActive: Color = graphite5
            override val primaryHover: Color = graphite4
        }
    }

    /**
     * The container border outlines the whole control, and the selected border marks the chosen
     * segment. The selected border uses the same graphite12 as the content colour.
     */
    class DarkSegmentedControlBorderRole : SegmentedControlColor.SegmentedControlBorderRole {
        override val container: SegmentedControlColor.SegmentedControlBorderRole.SegmentedControlBorderContainerRole = DarkSegmentedControlBorderContainerRole()
        override val selected: SegmentedControlColor.SegmentedControlBorderRole.SegmentedControlBorderSelectedRole = DarkSegmentedControlBorderSelectedRole()

        class DarkSegmentedControlBorderContainerRole : SegmentedControlColor.SegmentedControlBorderRole.SegmentedControlBorderContainerRole {
            override val primary: Color = graphite6
        }

        class DarkSegmentedControlBorderSelectedRole : SegmentedControlColor.SegmentedControlBorderRole.SegmentedControlBorderSelectedRole {
            override val primary: Color = graphite12
        }

    }

    class DarkSegmentedControlContentRole : SegmentedControlColor.SegmentedControlContentRole {
        /**
         * Content has a single colour with no selected or unselected variant, so this role does
         * not tell segment labels apart by colour.
         */
        override val primary: Color = graphite12
    }
}
