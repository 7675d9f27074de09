/*
 * Declares control color tokens across background, border, icon and knob roles, mixing flat Color
 * values with nested selected and knob-background roles.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface ControlColor {
    val background: ControlBackgroundRole
    val border: ControlBorderRole
    val icon: ControlIconRole
    val knob: ControlKnobRole

    /**
     * Background holds flat disabled and primary colors beside a nested selected role, so the
     * selected color is read as background.selected.primary.
     */
    interface ControlBackgroundRole {
        val disabled: Color
        val primary: Color
        val selected: ControlBackgroundSelectedRole

        interface ControlBackgroundSelectedRole {
            val primary: Color
        }
    }

    interface ControlBorderRole {
        val primary: Color
        val selected: ControlBorderSelectedRole

        interface ControlBorderSelectedRole {
            val primary: Color
        }
    }

    interface ControlIconRole {
        val disabled: Color
        val primary: Color
    }

    /**
     * The knob declares only a disabled background color.
     */
    interface ControlKnobRole {
        val background: ControlKnobBackgroundRole

        interface ControlKnobBackgroundRole {
            val disabled: Color
        }
    }
}
