/*
 * Supplies the dark-theme time text colours through the TimeColor interface. It builds one
 * text-role object each time a DarkTimeColor is constructed.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TimeColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12

class DarkTimeColor : TimeColor {

    override val text: TimeColor.TimeTextRole = DarkTimeTextRole()

    class DarkTimeTextRole : TimeColor.TimeTextRole {
        // Primary and secondary share graphite12; only tertiary steps down to graphite11.
        override val primary = graphite12
        override val secondary = graphite12
        override val tertiary = graphite11
    }
}
