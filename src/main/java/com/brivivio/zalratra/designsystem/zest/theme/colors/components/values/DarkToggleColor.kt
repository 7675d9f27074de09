/*
 * Maps the dark-theme toggle colours onto ToggleColor as background, content and text roles.
 * Background and text each split again into interactive and selected sub-roles. Property
 * initializers build the whole tree of role objects once when DarkToggleColor is constructed, and
 * every value is a fixed palette import afterward. Callers reach a value by walking the chain: for
 * example, background.selected.primaryActive gives graphite5.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ToggleColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

class DarkToggleColor : ToggleColor {

    override val background: ToggleColor.ToggleBackgroundRole = DarkToggleBackgroundRole()
    override val content: ToggleColor.ToggleContentRole = DarkToggleContentRole()
    override val text: ToggleColor.ToggleTextRole = DarkToggleTextRole()

    class DarkToggleBackgroundRole : ToggleColor.ToggleBackgroundRole {

        override val interactive: ToggleColor.ToggleBackgroundRole.ToggleBackgroundInteractiveRole =
            DarkToggleBackgroundInteractiveRole()
        override val selected: ToggleColor.ToggleBackgroundRole.ToggleBackgroundSelectedRole =
            DarkToggleBackgroundSelectedRole()

        class DarkToggleBackgroundInteractiveRole : ToggleColor.ToggleBackgroundRole.ToggleBackgroundInteractiveRole {
            override val primary = white
            // The interactive active value is graphite4, the same value the selected state uses as
            // its resting primary.
            override val primaryActive = graphite4
            override val primaryHover = graphite3
        }

        class DarkToggleBackgroundSelectedRole : ToggleColor.ToggleBackgroundRole.ToggleBackgroundSelectedRole {
            override val primary = graphite4
            /**
             * Selected active and hover share graphite5, so a selected toggle gets no separate
             * hover shade.
             */
            override val primaryActive = graphite5
            override val primaryHover = graphite5
        }
    }

    class DarkToggleContentRole : ToggleColor.ToggleContentRole {
        override val primary = graphite12
        override val secondary = graphite12
    }

    class DarkToggleTextRole : ToggleColor.ToggleTextRole {

        override val interactive: ToggleColor.ToggleTextRole.ToggleTextInteractiveRole =
            DarkToggleTextInteractiveRole()
        override val selected: ToggleColor.ToggleTextRole.ToggleTextSelectedRole =
            DarkToggleTextSelectedRole()

        class DarkToggleTextInteractiveRole : ToggleColor.ToggleTextRole.ToggleTextInteractiveRole {
            // Interactive and selected text both use graphite12, as do both content entries.
            override val primary = graphite12
        }

        class DarkToggleTextSelectedRole : ToggleColor.ToggleTextRole.ToggleTextSelectedRole {
            override val primary = graphite12
        }
    }
}
