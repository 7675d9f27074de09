/*
 * Declares slider colors: track background with disabled, primary, active, hover and secondary
 * values, a single border color, and a knob with its own background and border roles.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface SliderColor {
    val background: SliderBackgroundRole
    val border: SliderBorderRole
    val knob: SliderKnobRole

    interface SliderBackgroundRole {
        val disabled: Color
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val secondary: Color
    }
    interface SliderBorderRole {
        val primary: Color
    }

    /**
     * Both knob roles carry disabled, primary, active and hover variants, so an implementation
     * supplies four colors each for the knob fill and outline.
     */
    interface SliderKnobRole {
        val background: SliderKnobBackgroundRole
        val border: SliderKnobBorderRole

        interface SliderKnobBackgroundRole {
            val disabled: Color
            val primary: Color
            val primaryActive: Color
            val primaryHover: Color
        }
        interface SliderKnobBorderRole {
            val disabled: Color
            val primary: Color
            val primaryActive: Color
            val primaryHover: Color
        }
    }
}
