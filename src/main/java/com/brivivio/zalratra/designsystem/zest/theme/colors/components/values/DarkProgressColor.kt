/*
 * Maps progress-indicator backgrounds to status meanings by implementing ProgressColor. One nested
 * role covers the background and a further nested role covers the primary fill, and all values are
 * fixed at construction.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ProgressColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.green9
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris3
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris9
import com.brivivio.zalratra.designsystem.zest.theme.colors.red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow9

class DarkProgressColor: ProgressColor {
    override val background: ProgressColor.ProgressBackgroundRole = DarkProgressBackgroundRole()

    class DarkProgressBackgroundRole: ProgressColor.ProgressBackgroundRole {
        override val attention: Color = yellow9
        override val critical: Color = red9
        override val default: Color = iris9
        override val defaultLight: Color = iris3
        // Unlike its sibling members, primary is a nested role object rather than a Color, so
        // callers reach its value through background.primary.gradient00.
        override val primary: ProgressColor.ProgressBackgroundRole.ProgressBackgroundPrimaryRole = DarkProgressBackgroundPrimaryRole()
        override val neutral: Color = graphite4
        override val positive: Color = green9

        class DarkProgressBackgroundPrimaryRole: ProgressColor.ProgressBackgroundRole.ProgressBackgroundPrimaryRole {
            /**
             * This is a literal Color rather than a palette entry, so changes to the palette do
             * not affect it.
             */
            override val gradient00: Color = Color(0x001C6CCB)
        }
    }
}
