/*
 * Declares the colors a segmented control takes from the theme: a background and border for the
 * selected segment, a border for the container, and one content color. Only the selected
 * background has separate primary, active and hover values.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface SegmentedControlColor {
    val background: SegmentedControlBackgroundRole
    val border: SegmentedControlBorderRole
    val content: SegmentedControlContentRole

    interface SegmentedControlBackgroundRole {
        val selected: SegmentedControlBackgroundSelectedRole
        interface SegmentedControlBackgroundSelectedRole {
            val primary: Color
            val primaryActive: Color
            val primaryHover: Color
        }
    }

    interface SegmentedControlBorderRole {
        val container: SegmentedControlBorderContainerRole
        val selected: SegmentedControlBorderSelectedRole
        /**
         * Container and selected borders are separate roles, so the outline of the whole control
         * can differ from that of the chosen segment.
         */
        interface SegmentedControlBorderContainerRole {
            val primary: Color
        }
        interface SegmentedControlBorderSelectedRole {
            val primary: Color
        }
    }

    interface SegmentedControlContentRole {
        val primary: Color
    }
}
