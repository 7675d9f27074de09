/*
 * Supplies the light-theme colors for input controls as a tree of nested role objects that
 * implement the InputColor interface hierarchy. Constructing LightInputColor builds the border,
 * background, select and date-picker roles, and each of those builds its own children. A caller
 * reads a color by walking properties, for example datePicker.date.background.selected.primary.
 * Every leaf is a fixed palette token imported from the colors package, with no runtime state.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.InputColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.red8
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

/**
 * Each top-level property is a val initialized once during construction, so repeated reads return
 * the same role objects rather than new ones.
 */
class LightInputColor : InputColor {
    override val border: InputColor.InputBorderRole = LightInputBorderRole()

    override val background: InputColor.InputBackgroundRole = LightInputBackgroundRole()

    override val select: InputColor.InputSelectRole = LightInputSelectRole()

    override val datePicker: InputColor.InputDatePickerRole = LightInputDatePickerRole()

    class LightInputDatePickerRole : InputColor.InputDatePickerRole {
        override val date: InputColor.InputDatePickerRole.InputDatePickerDateRole = LightInputDatePickerDateRole()

        override val icon: InputColor.InputDatePickerRole.InputDatePickerIconRole = LightInputDatePickerIconRole()

        class LightInputDatePickerDateRole : InputColor.InputDatePickerRole.InputDatePickerDateRole {
            override val background: InputColor.InputDatePickerRole.InputDatePickerDateRole.InputDatePickerDateBackgroundRole =
                LightInputDatePickerDateBackgroundRole()

            class LightInputDatePickerDateBackgroundRole : InputColor.InputDatePickerRole.InputDatePickerDateRole.InputDatePickerDateBackgroundRole {
                // Unselected day cells use white, the same color as the field's primary background
                // in LightInputBackgroundRole.
                override val primary: Color = white

                override val selected: InputColor.InputDatePickerRole.InputDatePickerDateRole.InputDatePickerDateBackgroundRole.InputDatePickerDateBackgroundSelectedRole =
                    LightInputDatePickerDateBackgroundSelectedRole()

                // Selected days reuse the graphiteDark4, graphiteDark6 and graphiteDark7 trio that
                // LightPaginationColor uses for its selected background, but as separate
                // assignments, so editing one does not change the other.
                class LightInputDatePickerDateBackgroundSelectedRole : InputColor.InputDatePickerRole.InputDatePickerDateRole.InputDatePickerDateBackgroundRole.InputDatePickerDateBackgroundSelectedRole {
                    override val primary: Color = graphiteDark4
                    override val primaryActive: Color = graphiteDark7
                    override val primaryHover: Color = graphiteDark6
                    override val secondary: Color = graphite4
                    override val secondaryActive: Color = graphite5
                    // secondaryHover repeats secondary's graphite4, so hovering a
                    // secondary-selected day shows no change; only the active state, graphite5,
                    // differs.
                    override val secondaryHover: Color = graphite4
                    // tertiary shares graphiteDark7 with primaryActive.
                    override val tertiary: Color = graphiteDark7
                }
            }
        }

        class LightInputDatePickerIconRole : InputColor.InputDatePickerRole.InputDatePickerIconRole {
            override val primary: Color = graphite12
        }
    }

    /**
     * Border states map to graphite7 at rest, red8 for error, graphite6 when disabled and
     * graphite12 on focus; the focus color matches both icon colors in this file.
     */
    class LightInputBorderRole : InputColor.InputBorderRole {
        override val primary: Color = graphite7

        override val error: Color = red8

        override val disabled: Color = graphite6

        override val focus: Color = graphite12
    }

    class LightInputBackgroundRole : InputColor.InputBackgroundRole {
        override val primary: Color = white

        /**
         * A disabled field switches its background from white to graphite3.
         */
        override val disabled: Color = graphite3
    }

    class LightInputSelectRole : InputColor.InputSelectRole {
        override val icon: InputColor.InputSelectRole.InputSelectIconRole = LightInputSelectIconRole()

        class LightInputSelectIconRole : InputColor.InputSelectRole.InputSelectIconRole {
            override val primary: Color = graphite12
        }
    }
}
