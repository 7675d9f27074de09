/*
 * Implements ControlColor as a tree of nested role classes that are built when a DarkControlColor
 * is constructed. Background and border each have a primary color plus a selected sub-role. Icon
 * has primary and disabled colors, and knob exposes only a background sub-role with a disabled
 * color. Every value is a palette token.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.*
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ControlColor

class DarkControlColor : ControlColor {
    override val background: ControlColor.ControlBackgroundRole = DarkControlBackgroundRole()
    class DarkControlBackgroundRole : ControlColor.ControlBackgroundRole {
        override val primary = graphite8
        override val selected: ControlColor.ControlBackgroundRole.ControlBackgroundSelectedRole = DarkControlBackgroundSelectedRole()
        class DarkControlBackgroundSelectedRole : ControlColor.ControlBackgroundRole.ControlBackgroundSelectedRole {
            // Selected background, selected border and icon primary all use graphiteDark4, so they
            // change together whenever that token changes.
            override val primary = graphiteDark4
        }


        override val disabled = graphite4
    }


    override val border: ControlColor.ControlBorderRole = DarkControlBorderRole()
    class DarkControlBorderRole : ControlColor.ControlBorderRole {
        override val primary = graphite7
        override val selected: ControlColor.ControlBorderRole.ControlBorderSelectedRole = DarkControlBorderSelectedRole()
        class DarkControlBorderSelectedRole : ControlColor.ControlBorderRole.ControlBorderSelectedRole {
            override val primary = graphiteDark4
        }


    }


    override val icon: ControlColor.ControlIconRole = DarkControlIconRole()
    class DarkControlIconRole : ControlColor.ControlIconRole {
        override val primary = graphiteDark4
        // The disabled icon uses graphite8, the same token as the unselected background, while the
        // disabled background uses graphite4.
        override val disabled = graphite8
    }


    override val knob: ControlColor.ControlKnobRole = DarkControlKnobRole()
    class DarkControlKnobRole : ControlColor.ControlKnobRole {
        override val background: ControlColor.ControlKnobRole.ControlKnobBackgroundRole = DarkControlKnobBackgroundRole()
        class DarkControlKnobBackgroundRole : ControlColor.ControlKnobRole.ControlKnobBackgroundRole {
            // The knob role defines only this disabled background color.
            override val disabled = white
        }


    }


}
