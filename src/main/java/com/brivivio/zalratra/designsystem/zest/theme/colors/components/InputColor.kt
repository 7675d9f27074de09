/*
 * Declares input color tokens for background, border, date picker and select. The date picker is
 * nested deepest, where it reaches its selected date colors.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface InputColor {
    val background: InputBackgroundRole
    val border: InputBorderRole
    val datePicker: InputDatePickerRole
    val select: InputSelectRole

    interface InputBackgroundRole {
        val disabled: Color
        val primary: Color
    }

    /**
     * Border has separate disabled, error, focus and primary colors as flat values with no Hover
     * or Active variants.
     */
    interface InputBorderRole {
        val disabled: Color
        val error: Color
        val focus: Color
        val primary: Color
    }

    /**
     * Example path: datePicker.date.background.selected.tertiary reaches the only tertiary value
     * declared among these input roles.
     */
    interface InputDatePickerRole {
        val date: InputDatePickerDateRole
        val icon: InputDatePickerIconRole

        interface InputDatePickerDateRole {
            val background: InputDatePickerDateBackgroundRole

            interface InputDatePickerDateBackgroundRole {
                val primary: Color
                val selected: InputDatePickerDateBackgroundSelectedRole

                /**
                 * Selected date backgrounds carry primary and secondary with Active and Hover
                 * variants of each, plus a tertiary color that has no variants.
                 */
                interface InputDatePickerDateBackgroundSelectedRole {
                    val primary: Color
                    val primaryActive: Color
                    val primaryHover: Color
                    val secondary: Color
                    val secondaryActive: Color
                    val secondaryHover: Color
                    val tertiary: Color
                }
            }
        }

        interface InputDatePickerIconRole {
            val primary: Color
        }
    }

    interface InputSelectRole {
        val icon: InputSelectIconRole

        interface InputSelectIconRole {
            val primary: Color
        }
    }
}
