/*
 * Supplies the dark-theme stepper colours as a StepperColor with a background role and a border
 * role, each a nested class created once with the outer object.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.StepperColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

class DarkStepperColor: StepperColor {
    override val background: StepperColor.StepperBackgroundRole = DarkStepperBackgroundRole()
    override val border: StepperColor.StepperBorderRole = DarkStepperBorderRole()

    class DarkStepperBackgroundRole : StepperColor.StepperBackgroundRole {
        override val disabled: Color = graphite3
        // The enabled background is white rather than a graphite step.
        override val primary: Color = white
    }

    /**
     * Unlike the background, the border defines a focus colour as well as enabled and disabled
     * ones.
     */
    class DarkStepperBorderRole : StepperColor.StepperBorderRole {
        override val disabled: Color = graphite6
        override val focus: Color = graphite12
        override val primary: Color = graphite7
    }
}
