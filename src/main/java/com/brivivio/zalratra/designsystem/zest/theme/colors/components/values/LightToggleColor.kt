/*
 * Provides every ToggleColor role as a tree of nested objects built when the instance is
 * constructed. Background and text each split into an interactive branch and a selected branch,
 * while content is a flat pair. Every leaf is a fixed imported color, so reading a value is a
 * plain property access with no state to track.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ToggleColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

class LightToggleColor : ToggleColor {
    override val background: ToggleColor.ToggleBackgroundRole =
        LightToggleBackgroundRole()
    override val content: ToggleColor.ToggleContentRole =
        LightToggleContentRole()
    override val text: ToggleColor.ToggleTextRole =
        LightToggleTextRole()

    class LightToggleBackgroundRole : ToggleColor.ToggleBackgroundRole {
        override
        val interactive: ToggleColor.ToggleBackgroundRole.ToggleBackgroundInteractiveRole =
            LightToggleBackgroundInteractiveRole()
        override val selected: ToggleColor.ToggleBackgroundRole.ToggleBackgroundSelectedRole =
            LightToggleBackgroundSelectedRole()

        // An unselected background is white at rest, graphite3 on hover and graphite4 when active.
        class LightToggleBackgroundInteractiveRole  : ToggleColor.ToggleBackgroundRole.ToggleBackgroundInteractiveRole {
            override val primary: Color = white
            override val primaryActive: Color = graphite4
            override val primaryHover: Color = graphite3
        }

        class LightToggleBackgroundSelectedRole : ToggleColor.ToggleBackgroundRole.ToggleBackgroundSelectedRole {
            /**
             * The selected rest color reuses graphite4, the same value as the unselected active
             * state, so a pressed toggle already shows the selected shade; hover and active on a
             * selected toggle both move to graphite5.
             */
            override val primary: Color = graphite4
            override val primaryActive: Color = graphite5
            override val primaryHover: Color = graphite5
        }
    }

    class LightToggleContentRole : ToggleColor.ToggleContentRole {
        override val primary: Color = graphite12
        override val secondary: Color = graphite12
    }

    class LightToggleTextRole : ToggleColor.ToggleTextRole {
        override
        val interactive: ToggleColor.ToggleTextRole.ToggleTextInteractiveRole =
            LightToggleTextInteractiveRole()
        override val selected: ToggleColor.ToggleTextRole.ToggleTextSelectedRole =
            LightToggleTextSelectedRole()

        /**
         * Text is graphite12 in both branches, so selecting a toggle changes only its background
         * and never its label color.
         */
        class LightToggleTextInteractiveRole : ToggleColor.ToggleTextRole.ToggleTextInteractiveRole {
            override val primary: Color = graphite12
        }

        class LightToggleTextSelectedRole : ToggleColor.ToggleTextRole.ToggleTextSelectedRole {
            override val primary: Color = graphite12
        }
    }
}
