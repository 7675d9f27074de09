/*
 * Fixes the colors for input-field roles by implementing the InputColor interface hierarchy with
 * nested classes, each property holding one constant palette entry. A caller reads from a
 * DarkInputColor instance down through role properties to a Color, for example
 * datePicker.date.background.selected.primary. Each role object is built once when its parent is
 * constructed and holds only vals, so the order of reads never changes the values returned.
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
 * The role classes are nested without the inner modifier, so each can be instantiated on its own
 * without a DarkInputColor.
 */
class DarkInputColor: InputColor {
    /**
     * All four role objects are created eagerly in the constructor and never replaced, because
     * each property is a val with an initializer.
     */
    override val background: InputColor.InputBackgroundRole = DarkInputBackgroundRole()
    override val border: InputColor.InputBorderRole = DarkInputBorderRole()
    override val datePicker: InputColor.InputDatePickerRole = DarkInputDatePickerRole()
    override val select: InputColor.InputSelectRole = DarkInputSelectRole()

    class DarkInputBackgroundRole: InputColor.InputBackgroundRole {
        override val disabled: Color = graphite3
        override val primary: Color = white
    }

    /**
     * Focus uses graphite12, the same entry as the date-picker and select icons below, so changing
     * that palette entry moves all three together.
     */
    class DarkInputBorderRole: InputColor.InputBorderRole {
        override val disabled: Color = graphite6
        override val error: Color = red8
        override val focus: Color = graphite12
        override val primary: Color = graphite7
    }

    class DarkInputDatePickerRole: InputColor.InputDatePickerRole {
        override val date: InputColor.InputDatePickerRole.InputDatePickerDateRole = DarkInputDatePickerDateRole()
        override val icon: InputColor.InputDatePickerRole.InputDatePickerIconRole = DarkInputDatePickerIconRole()

        class DarkInputDatePickerDateRole: InputColor.InputDatePickerRole.InputDatePickerDateRole {
            override val background: InputColor.InputDatePickerRole.InputDatePickerDateRole.InputDatePickerDateBackgroundRole = DarkInputDatePickerDateBackgroundRole()

            class DarkInputDatePickerDateBackgroundRole: InputColor.InputDatePickerRole
            .InputDatePickerDateRole
            .InputDatePickerDateBackgroundRole {
                // This is the same white as the enabled input background, so unselected dates
                // match the field fill.
                override val primary: Color = white
                override val selected: InputColor.InputDatePickerRole.InputDatePickerDateRole
                    .InputDatePickerDateBackgroundRole
                    .InputDatePickerDateBackgroundSelectedRole
                = DarkInputDatePickerDateBackgroundSelectedRole()

                // These three primary values repeat the graphiteDark4, graphiteDark7 and
                // graphiteDark6 used for the selected pagination background; they are separate
                // assignments, so keeping the two sets matched means editing both.
                class DarkInputDatePickerDateBackgroundSelectedRole: InputColor.InputDatePickerRole
                .InputDatePickerDateRole
                .InputDatePickerDateBackgroundRole
                .InputDatePickerDateBackgroundSelectedRole {
                    override val primary: Color = graphiteDark4
                    override val primaryActive: Color = graphiteDark7
                    override val primaryHover: Color = graphiteDark6
                    // Secondary and secondaryHover are both graphite4, so hovering a
                    // secondary-selected date shows no color change and only secondaryActive
                    // differs.
                    override val secondary: Color = graphite4
                    override val secondaryActive: Color = graphite5
                    override val secondaryHover: Color = graphite4
                    // Tertiary reuses graphiteDark7, the same value as primaryActive.
                    override val tertiary: Color = graphiteDark7
                }
            }
        }

        class DarkInputDatePickerIconRole: InputColor.InputDatePickerRole.InputDatePickerIconRole {
            override val primary: Color = graphite12
        }
    }

    class DarkInputSelectRole: InputColor.InputSelectRole {
        override val icon: InputColor.InputSelectRole.InputSelectIconRole = DarkInputSelectIconRole()

        class DarkInputSelectIconRole: InputColor.InputSelectRole.InputSelectIconRole {
            override val primary: Color = graphite12
        }
    }
}
