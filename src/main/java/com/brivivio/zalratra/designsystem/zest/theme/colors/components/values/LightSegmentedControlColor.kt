/*
 * Supplies light-theme colours for a segmented control: the selected segment's background in
 * resting, hover and active states, border colours for the outer container and the selected
 * segment, and one content colour. Constructing LightSegmentedControlColor builds its three
 * top-level roles, and the background and border roles build their own nested roles, so the whole
 * tree exists at once. Every value is a reference to a palette constant, and the objects hold no
 * other state.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SegmentedControlColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SegmentedControlColor.SegmentedControlBackgroundRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SegmentedControlColor.SegmentedControlBackgroundRole.SegmentedControlBackgroundSelectedRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SegmentedControlColor.SegmentedControlBorderRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SegmentedControlColor.SegmentedControlBorderRole.SegmentedControlBorderContainerRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SegmentedControlColor.SegmentedControlBorderRole.SegmentedControlBorderSelectedRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SegmentedControlColor.SegmentedControlContentRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6

@Stable
internal class LightSegmentedControlColor : SegmentedControlColor {

    override val background: SegmentedControlBackgroundRole = LightSegmentedControlBackgroundRole()

    override val border: SegmentedControlBorderRole = LightSegmentedControlBorderRole()

    override val content: SegmentedControlContentRole = LightSegmentedControlContentRole()

    @Stable
    internal class LightSegmentedControlBackgroundRole : SegmentedControlBackgroundRole {

        // This role exposes only a selected variant, so unselected segments take their background
        // from somewhere outside this role.
        override val selected: SegmentedControlBackgroundSelectedRole = LightSegmentedControlBackgroundSelectedRole()

        @Stable
        internal class LightSegmentedControlBackgroundSelectedRole : SegmentedControlBackgroundSelectedRole {

            // The resting, hover and active steps move one palette index at a time (graphite3,
            // graphite4, graphite5). Keep them distinct so every interaction state still shows.
            override val primary = graphite3

            override val primaryHover = graphite4

            override val primaryActive = graphite5

        }

    }

    @Stable
    internal class LightSegmentedControlBorderRole : SegmentedControlBorderRole {

        override val container: SegmentedControlBorderContainerRole = LightSegmentedControlBorderContainerRole()

        override val selected: SegmentedControlBorderSelectedRole = LightSegmentedControlBorderSelectedRole()

        @Stable
        internal class LightSegmentedControlBorderContainerRole : SegmentedControlBorderContainerRole {

            // The container outline uses a different palette step from the selected-segment
            // outline below, which keeps the selected segment visible against its frame.
            override val primary = graphite6

        }

        @Stable
        internal class LightSegmentedControlBorderSelectedRole : SegmentedControlBorderSelectedRole {

            /**
             * The selected border shares graphite12 with content.primary. Each is assigned
             * separately, so changing one leaves the other as it is.
             */
            override val primary = graphite12

        }

    }

    @Stable
    internal class LightSegmentedControlContentRole : SegmentedControlContentRole {

        override val primary = graphite12

    }

}
