/*
 * Names the two kinds of selection control: checkbox and radio button.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

enum class PctySelectableListItemType {
    Checkbox,
    RadioButton
}
