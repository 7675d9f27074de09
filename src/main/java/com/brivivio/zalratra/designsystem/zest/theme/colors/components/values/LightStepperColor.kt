/*
 * Supplies light-theme colours for a stepper: background colours for the enabled and disabled
 * states, and border colours for the enabled, focused and disabled states. LightStepperColor
 * builds both roles at construction, and each holds only palette references.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.StepperColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.StepperColor.StepperBackgroundRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.StepperColor.StepperBorderRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

@Stable
internal class LightStepperColor : StepperColor {

    override val background: StepperBackgroundRole = LightStepperBackgroundRole()

    override val border: StepperBorderRole = LightStepperBorderRole()

    @Stable
    internal class LightStepperBackgroundRole : StepperBackgroundRole {

        // The enabled background is pure white, and disabled switches to graphite3.
        override val primary = white

        override val disabled = graphite3

    }

    @Stable
    internal class LightStepperBorderRole : StepperBorderRole {

        /**
         * The border runs from graphite7 at rest to graphite12 on focus. The disabled state drops
         * to graphite6, below the resting step.
         */
        override val primary = graphite7

        override val focus = graphite12

        override val disabled = graphite6

    }

}
