/*
 * Supplies the dark-theme visual picker text colours through VisualPickerColor. It creates its one
 * text-role object when the outer class is constructed.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.components.VisualPickerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12

class DarkVisualPickerColor : VisualPickerColor {

    override val text: VisualPickerColor.VisualPickerTextRole = DarkVisualPickerTextRole()

    class DarkVisualPickerTextRole : VisualPickerColor.VisualPickerTextRole {
        override val primary = graphite12
        // Secondary text steps down from graphite12 to graphite11.
        override val secondary = graphite11
    }
}
