/*
 * Provides light-theme backgrounds for progress indicators: status colors on the background role,
 * plus a nested primary role that holds a gradient stop. LightProgressColor builds the background
 * role, which builds its primary role during construction.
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

class LightProgressColor : ProgressColor {
    override val background: ProgressColor.ProgressBackgroundRole = LightProgressBackgroundRole()

    class LightProgressBackgroundRole : ProgressColor.ProgressBackgroundRole {
        override val primary: ProgressColor.ProgressBackgroundRole.ProgressBackgroundPrimaryRole =
            LightProgressBackgroundPrimaryRole()

        // defaultLight pairs iris3 with default's iris9; positive, attention and critical also sit
        // at step 9 of their palettes, while neutral uses graphite4.
        override val defaultLight: Color = iris3
        override val default: Color = iris9
        override val neutral: Color = graphite4
        override val positive: Color = green9
        override val attention: Color = yellow9
        override val critical: Color = red9

        class LightProgressBackgroundPrimaryRole : ProgressColor.ProgressBackgroundRole.ProgressBackgroundPrimaryRole {
            /**
             * gradient00 is the only value in this file written as a raw hex literal rather than
             * an imported palette token.
             */
            override val gradient00: Color = Color(0x1C6CCB)
        }
    }
}
